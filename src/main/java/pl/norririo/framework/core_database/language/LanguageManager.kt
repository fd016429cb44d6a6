/*
 * Switches the app language. The chosen locale becomes the JVM default and is written into the
 * resources of the given context, the activity and the application context, and the companion
 * keeps it in currentLocale.
 */
package pl.norririo.framework.core_database.language

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import java.util.Locale

class LanguageManager(private val activity: AppCompatActivity) {

    fun setLanguage(context: Context?, language: String) {
        val locale = Locale(language)
        currentLocale = locale
        Locale.setDefault(locale)
        // setOfNotNull drops a null context and any duplicate, such as a context that is the
        // activity itself.
        setOfNotNull(context, activity, activity.applicationContext).forEach { it.applyLocale(locale) }
    }

    @Suppress("DEPRECATION")
    private fun Context.applyLocale(locale: Locale) {
        val configuration = Configuration(resources.configuration).apply { setLocale(locale) }
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    companion object {
        /**
         * Starts as the device default only when its language is sk; any other device language
         * gives pl.
         */
        var currentLocale: Locale = Locale.getDefault().takeIf { it.language == "sk" } ?: Locale("pl")
    }
}
