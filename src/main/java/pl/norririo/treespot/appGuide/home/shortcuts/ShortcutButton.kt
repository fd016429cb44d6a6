/*
 * A compound view that inflates the shortcut_button layout into itself. When it is built from XML,
 * it copies the buttonImage drawable and the buttonText string from the ShortcutMenuButton
 * styleable onto its image and text children.
 */
package pl.norririo.treespot.appGuide.home.shortcuts

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.treespot.appGuide.R

class ShortcutButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // The view inflates its children before reading attributes, because the findViewById
        // lookups below only find children that this call has already attached.
        inflate(context, R.layout.shortcut_button, this)
        // A view built in code passes null attrs, so its children keep whatever the layout file
        // gives them.
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.ShortcutMenuButton)
                .apply {
                    try {
                        // If an attribute is not set, its getter returns null, and the null is
                        // passed on, which leaves the image or text empty.
                        val image = getDrawable(R.styleable.ShortcutMenuButton_buttonImage)
                        val text = getString(R.styleable.ShortcutMenuButton_buttonText)

                        findViewById<ImageView>(R.id.shortcut_drawable).apply {
                            setImageDrawable(image)
                        }

                        findViewById<TextView>(R.id.shortcut_text).apply {
                            this.text = text
                        }
                    } finally {
                        // The view recycles the TypedArray in finally, so it is released even when
                        // a lookup or setter throws.
                        recycle()
                    }
                }
        }
    }
}
