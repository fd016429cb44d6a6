/*
 * Backs Boolean properties with a private SharedPreferences file of the given name. Subclasses
 * declare fields delegated to BoolPref, which read from the store and write back asynchronously.
 */
package pl.norririo.library.android_shared_preferences_library

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

open class Preferences(name: String, context: Context) {

    val sharedPreferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * Inner so each delegate uses its enclosing instance's store; delegates given the same key
     * share one entry.
     */
    inner class BoolPref(private val key: String, private val defaultValue: Boolean) : ReadWriteProperty<Any, Boolean> {
        override fun getValue(thisRef: Any, property: KProperty<*>) = sharedPreferences.getBoolean(key, defaultValue)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) =
            sharedPreferences.edit().putBoolean(key, value).apply()
    }
}
