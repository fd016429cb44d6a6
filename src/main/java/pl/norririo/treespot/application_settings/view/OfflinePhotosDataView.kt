/*
 * Offline photos section whose info line shows stored count, total count and stored size, all
 * taken from the view state.
 */
package pl.norririo.treespot.application_settings.view

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewState
import pl.norririo.treespot.application_settings.R
import pl.norririo.treespot.application_settings.viewModels.OfflinePhotosViewModel

class OfflinePhotosDataView(context: Context, attrs: AttributeSet? = null) : OfflineDataView(context, attrs) {

    override fun titleRes() = R.string.settings_offline_photos

    override fun infoText(state: OfflineDataViewState): String {
        val info = state.info ?: return ""
        // Stored size comes in kilobytes and is multiplied by 1024, so 2048 becomes 2097152 bytes,
        // shown as about 2 MB. A missing total count shows as 0.
        return context.getString(R.string.settings_offline_photos_info, info.storedFiles, info.allFiles ?: 0, formatSize(info.storedKilobytes * 1024))
    }

    fun bindViewModel(viewModel: OfflinePhotosViewModel, lifecycleOwner: LifecycleOwner) = bind(viewModel, lifecycleOwner)
}
