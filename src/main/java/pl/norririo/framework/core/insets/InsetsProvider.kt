/*
 * Contract for anything that exposes system-bar insets as observable LiveData.
 */
package pl.norririo.framework.core.insets

import androidx.lifecycle.LiveData

interface InsetsProvider {
    val insetsLiveData: LiveData<Insets>
}
