/*
 * Base view for an offline data section, inflated from view_offline_data: a title, an info line, a
 * progress indicator and a download button. Subclasses supply the title resource and turn a view
 * state into info text. They then call bind with their view model, and from then on each non-null
 * state rewrites the info, shows progress while loading, and disables the button.
 */
package pl.norririo.treespot.application_settings.view

import android.content.Context
import android.text.format.Formatter
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewModel
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewState
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.treespot.application_settings.R

abstract class OfflineDataView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.view_offline_data, this)
        // titleRes runs inside the superclass constructor, before subclass fields are initialized,
        // so overrides must not read subclass state.
        findViewById<TextView>(R.id.offline_data_title).setText(titleRes())
    }

    protected abstract fun titleRes(): Int

    protected abstract fun infoText(state: OfflineDataViewState): String

    /**
     * Clicks on download go straight to the view model. Calling bind again adds another observer.
     */
    protected fun bind(viewModel: OfflineDataViewModel, lifecycleOwner: LifecycleOwner) {
        findViewById<View>(R.id.offline_data_download).onClick { viewModel.onDownloadClicked() }
        viewModel.viewStateData.observeSkipNull(lifecycleOwner) { state ->
            findViewById<TextView>(R.id.offline_data_info).text = infoText(state)
            findViewById<View>(R.id.offline_data_progress).setVisibilityBoolean(state.isLoading)
            findViewById<View>(R.id.offline_data_download).isEnabled = !state.isLoading
        }
    }

    /**
     * Formats a byte count with Android's short file size formatter for the view's context.
     */
    protected fun formatSize(bytes: Long): String = Formatter.formatShortFileSize(context, bytes)
}
