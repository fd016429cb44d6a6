/*
 * Reads the installed versionName on every access and falls back to an empty string; it needs
 * TreespotApplication to have run onCreate.
 */
package pl.norririo.framework.core.init

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication

object Core {
    val APP_VERSION: String
        get() = TreespotApplication.application.let {
            it.packageManager.getPackageInfo(it.packageName, 0).versionName ?: ""
        }
}
