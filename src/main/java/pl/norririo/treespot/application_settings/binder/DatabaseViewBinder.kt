/*
 * Drives the database status section of settings: a loading indicator with its text, one message
 * line, and one action button used for both retry and update. Views are looked up once at
 * construction, so the given view must contain all four ids. Because the message and button are
 * shared, the last call to showError or showDbInfo decides what they show, and hideError hides
 * both whichever call set them.
 */
package pl.norririo.treespot.application_settings.binder

import android.view.View
import android.widget.Button
import android.widget.TextView
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.LoadingType
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.application_settings.R

class DatabaseViewBinder(view: View) {
    private val loading = view.findViewById<View>(R.id.database_loading)
    private val loadingText = view.findViewById<TextView>(R.id.database_loading_text)
    private val message = view.findViewById<TextView>(R.id.database_message)
    private val action = view.findViewById<Button>(R.id.database_action)

    fun showLoading(loadingType: LoadingType) {
        // Only UPDATING gets the updating text; every other loading type shows the checking text.
        loadingText.setText(if (loadingType == LoadingType.UPDATING) R.string.settings_database_updating else R.string.settings_database_checking)
        loading.showView()
    }

    fun hideLoading() = loading.hideView()

    /**
     * Turns the action button into a retry calling onRetry. The loading indicator is left for the
     * caller to hide.
     */
    fun showError(errorMessage: String, onRetry: () -> Unit) {
        message.text = errorMessage
        message.showView()
        showAction(R.string.settings_retry, onRetry)
    }

    fun hideError() {
        message.hideView()
        action.hideView()
    }

    /**
     * Up to date hides the button; outdated turns it into an update button calling onUpdate.
     */
    fun showDbInfo(isDatabaseActual: Boolean, onUpdate: () -> Unit) {
        message.setText(if (isDatabaseActual) R.string.settings_database_actual else R.string.settings_database_outdated)
        message.showView()
        if (isDatabaseActual) action.hideView() else showAction(R.string.settings_database_update, onUpdate)
    }

    /**
     * Label and click handler are set before the button is made visible.
     */
    private fun showAction(text: Int, onAction: () -> Unit) {
        action.setText(text)
        action.onClick { onAction() }
        action.showView()
    }
}
