/*
 * Wraps an email string. It checks the string against the platform email pattern and opens a mail
 * composer addressed to it through a mailto URI.
 */
package pl.norririo.treespot.treespotCommon.baseItem

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Patterns

data class EmailAddress(val value: String) {
    fun isValid() = Patterns.EMAIL_ADDRESS.matcher(value).matches()

    fun writeTo(context: Context) {
        context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$value")))
    }
}
