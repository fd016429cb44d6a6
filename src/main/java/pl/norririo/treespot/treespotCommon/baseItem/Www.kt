/*
 * Wraps a web address, validates it against the platform URL pattern, and opens it in a browser.
 */
package pl.norririo.treespot.treespotCommon.baseItem

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Patterns

data class Www(val value: String) {
    fun isValid() = Patterns.WEB_URL.matcher(value).matches()

    fun openInBrowser(context: Context) {
        val url = if (value.startsWith("http")) value else "http://$value"
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
