/*
 * Application base that builds settings, file settings and components once in onCreate and exposes
 * them statically; reading any of them before onCreate throws
 * UninitializedPropertyAccessException.
 */
package pl.norririo.framework.core_treespot_framework.configuration

import android.app.Application
import androidx.annotation.StringRes
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent

abstract class TreespotApplication : Application() {

    protected abstract fun createSettings(): TreespotSettings

    protected abstract fun createComponents(): List<ApplicationComponent>

    override fun onCreate() {
        super.onCreate()
        // Set first so that createSettings and createComponents can already reach the static
        // application.
        instance = this
        settings = createSettings()
        fileSettings = FileSettings(this)
        components = createComponents()
    }

    companion object {
        private lateinit var instance: TreespotApplication

        val application: Application get() = instance

        lateinit var settings: TreespotSettings
            private set
        lateinit var fileSettings: FileSettings
            private set
        lateinit var components: List<ApplicationComponent>
            private set

        /**
         * Valid only after onCreate has assigned settings.
         */
        val baseUrl: String get() = settings.baseUrl

        val controlledRouter by lazy { ControlledRouter() }

        /**
         * Renamed because the getter of the application property already compiles to
         * getApplication.
         */
        @JvmName("applicationInstance")
        fun getApplication(): Application = instance

        fun getString(@StringRes id: Int): String = instance.getString(id)
    }
}
