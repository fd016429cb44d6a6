/*
 * Offline maps section whose info line shows the stored file count from the view state and the
 * on-disk size of the map directory.
 */
package pl.norririo.treespot.application_settings.view

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import java.io.File
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewState
import pl.norririo.treespot.application_settings.R
import pl.norririo.treespot.application_settings.viewModels.OfflineMapViewModel

class OfflineMapDataView(context: Context, attrs: AttributeSet? = null) : OfflineDataView(context, attrs) {

    /**
     * Set by bindViewModel; while null the size is reported as 0 bytes.
     */
    private var mapDirectory: File? = null

    override fun titleRes() = R.string.settings_offline_maps

    override fun infoText(state: OfflineDataViewState): String {
        // No info yet gives an empty line.
        val info = state.info ?: return ""
        // Walks the whole directory tree and sums the lengths of regular files on every state
        // update, on the observing thread.
        val bytes = mapDirectory?.walk()?.filter { it.isFile }?.sumOf { it.length() } ?: 0L
        return context.getString(R.string.settings_offline_maps_info, info.storedFiles, formatSize(bytes))
    }

    fun bindViewModel(viewModel: OfflineMapViewModel, lifecycleOwner: LifecycleOwner, mapDirectory: File) {
        // Stored before bind so the first observed state already measures this directory.
        this.mapDirectory = mapDirectory
        bind(viewModel, lifecycleOwner)
    }
}
