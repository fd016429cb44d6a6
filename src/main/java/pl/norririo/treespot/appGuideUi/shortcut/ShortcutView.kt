/*
 * Builds one clickable row from a Shortcut by inflating view_shortcut into itself and filling its
 * text and icon from the shortcut's resource IDs.
 */
package pl.norririo.treespot.appGuideUi.shortcut

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.appGuideUi.R

class ShortcutView(context: Context, val shortcut: Shortcut) : ConstraintLayout(context, null) {
    init {
        layoutInflater.inflate(R.layout.view_shortcut, this, true)
        findViewById<TextView>(R.id.shortcut_name).setText(shortcut.nameRes)
        findViewById<ImageView>(R.id.shortcut_icon).setImageResource(shortcut.iconId)
        // The lambda is called on each click, so the shortcut's action runs every time the whole
        // view is tapped.
        onClick { shortcut.onClick() }
    }
}
