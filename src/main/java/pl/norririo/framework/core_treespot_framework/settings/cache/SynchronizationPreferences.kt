/*
 * Keeps the Wi-Fi-only sync flag, off by default, in private shared preferences and combines it
 * with current connectivity to decide whether syncing may start.
 */
package pl.norririo.framework.core_treespot_framework.settings.cache

import android.content.Context
import android.net.ConnectivityManager

class SynchronizationPreferences(context: Context) {
    private val preferences = context.getSharedPreferences("SYNCHRONIZATION_PREFERENCES", Context.MODE_PRIVATE)

    fun synchronizeOverWifiOnly(): Boolean = preferences.getBoolean(OVER_WIFI_ONLY, false)

    fun putSynchronizeOverWifi(overWifiOnly: Boolean) =
        preferences.edit().putBoolean(OVER_WIFI_ONLY, overWifiOnly).apply()

    @Suppress("DEPRECATION")
    fun canSynchronize(context: Context): Boolean {
        val network = context.getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo
        if (network == null || !network.isConnected) return false
        // When connected with the flag off, the result is true; with the flag on, it is true only
        // on Wi-Fi, so mobile data gives false.
        return !synchronizeOverWifiOnly() || network.type == ConnectivityManager.TYPE_WIFI
    }

    private companion object {
        const val OVER_WIFI_ONLY = "OVER_WIFI_ONLY"
    }
}
