/*
 * Snapshot rendered by the database settings screen; the defaults describe an idle, error-free,
 * not-current state.
 */
package pl.norririo.framework.core_treespot_framework.settings.viewModel.database

data class SettingsViewState(
    val loadingType: LoadingType = LoadingType.NONE,
    val showError: Boolean = false,
    val errorMessage: String = "",
    val isDatabaseActual: Boolean = false
)
