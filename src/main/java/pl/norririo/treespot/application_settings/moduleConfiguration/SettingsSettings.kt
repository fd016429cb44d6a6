/*
 * Offline map zoom bounds for the settings module, from 10 to 14 inclusive.
 */
package pl.norririo.treespot.application_settings.moduleConfiguration

object SettingsSettings {
    const val minOfflineMapsZoom = 10
    const val maxOfflineMapsZoom = 14
}
