package pl.norririo.treespot.application_core.app

/**
 * Implemented by objects that hand out the app's AppNavigation.
 */
interface AppNavigationProvider {
    val appNavigation: AppNavigation
}
