/*
 * Base fragment that inflates the subclass layout into the container without attaching it, leaving
 * attachment to the fragment manager.
 */
package pl.norririo.framework.core_treespot_framework.baseFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class ArgumentProcessorFragment : Fragment() {

    abstract val layoutId: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)
}
