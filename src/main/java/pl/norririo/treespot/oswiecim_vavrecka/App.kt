/*
 * Application entry point: it supplies settings, registers the guide component and starts Koin
 * with all modules.
 */
package pl.norririo.treespot.oswiecim_vavrecka

import com.google.android.gms.maps.model.LatLng
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.configuration.TreespotSettings
import pl.norririo.treespot.appGuide.moduleConfiguration.GuideComponent
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize

class App : TreespotApplication() {

    /**
     * Base URL from resources, medium photos by default, and an initial camera center with zoom 8.
     */
    override fun createSettings() = TreespotSettings(
        baseUrl = getString(R.string.base_url),
        defaultPhotoSize = ImageSize.MEDIUM,
        webViewSettings = WebViewSettings,
        baseCameraUpdateIngredients = LatLng(49.71, 19.35) to 8f
    )

    override fun createComponents() = App.components

    override fun onCreate() {
        super.onCreate()
        // Each component gets its database manager hook with the base URL before Koin starts.
        App.components.forEach { it.onDatabaseManagerCreation(this, baseUrl) }
        // Stops any container already running, because startKoin fails while one is active.
        stopKoin()
        startKoin {
            androidContext(this@App)
            modules(App.components.flatMap { it.modules } + SettingsModule() + RepositoriesModule())
        }
    }

    companion object {
        /**
         * One list shared by createComponents and onCreate.
         */
        val components: List<ApplicationComponent> = listOf(GuideComponent)
    }
}
