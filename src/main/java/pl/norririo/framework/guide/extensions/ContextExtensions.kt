/*
 * Context extensions that start activities with a category id, category type or item id packed
 * into a Bundle, and that share an item link through the system chooser. shareItem builds a slug
 * URL from the item name and hands it to share, which reports whether any activity accepted the
 * intent.
 */
package pl.norririo.framework.guide.extensions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import java.text.Normalizer

import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.extensions.putItemId
import pl.norririo.treespot.coretreespotbridge.category.CategoryType

inline fun <reified T : AppCompatActivity> Context.startWithCategoryId(id: Int) {
    (this as? FragmentActivity)?.overridePendingTransition(0, 0)
    val intent = Intent(this, T::class.java).apply {
        putExtras(Bundle().putCategoryId(id))
    }
    startWithDefaultAnimation(intent)
}

fun Context.startWithCategoryType(
    type: CategoryType,
    activityClass: Class<*>
) {
    val intent = Intent(this, activityClass).apply {
        putExtras(Bundle().putCategoryType(type))
    }
    startWithDefaultAnimation(intent)
}

fun Context.startWithItemId(
    id: Int,
    activityClass: Class<*>
) {
    val intent = Intent(this, activityClass).apply {
        putExtras(Bundle().putItemId(id))
    }
    startWithDefaultAnimation(intent)
}

fun Context.shareItem(
    itemId: Int,
    itemName: String,
    citySlug: String,
    baseUrl: String = TreespotApplication.baseUrl
) {
    // Builds the slug, e.g. name "Zamek Królewski", id 5 and city "krakow" give
    // "${baseUrl}5-krakow-zamek-krolewski".
    itemName
        .let { name -> Normalizer.normalize(name, Normalizer.Form.NFD) }
        .let { string ->
            val pattern = "\\p{InCombiningDiacriticalMarks}+".toPattern()
            val matcher = pattern.matcher(string)
            matcher.replaceAll("")
        }
        .toLowerCase()
        .replace("ł", "l")
        .replace(" ", "-")
        .replace("[^A-Za-z0-9 ]".toRegex(), "-")
        .let { unitedName ->
            "$baseUrl$itemId-$citySlug-$unitedName"
        }
        .apply {
            // The original name, not the slug, becomes the share subject, and the Boolean returned
            // by share is dropped.
            share(this, itemName)
        }
}

fun Context.share(text: String, subject: String = ""): Boolean {
    return try {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(sharingIntent, null))
        true
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
        false
    }
}
