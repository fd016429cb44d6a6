/*
 * Wraps a list of phone numbers. It joins them with commas for display and opens the dialer with
 * one of them.
 */
package pl.norririo.treespot.treespotCommon.baseItem

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager

data class PhoneNumbers(val numbers: List<String>) {
    fun isNotEmpty() = numbers.isNotEmpty()

    fun toPrettyString() = numbers.joinToString(", ")

    @Suppress("UNUSED_PARAMETER")
    fun openDialer(context: Context, fragmentManager: FragmentManager) {
        // ACTION_DIAL only fills in the number; the user still has to place the call.
        fun dial(number: String) =
            context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
        // An empty list does nothing and a single number is dialled at once. Two or more numbers
        // show a list dialog, and the tapped index picks the number to dial.
        when (numbers.size) {
            0 -> Unit
            1 -> dial(numbers.first())
            else -> AlertDialog.Builder(context)
                .setItems(numbers.toTypedArray()) { _, which -> dial(numbers[which]) }
                .show()
        }
    }
}
