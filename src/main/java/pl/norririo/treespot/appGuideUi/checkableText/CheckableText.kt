/*
 * Plain AppCompatCheckedTextView subclass with the context-and-attributes constructor used for
 * inflation from XML.
 */
package pl.norririo.treespot.appGuideUi.checkableText

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckedTextView

class CheckableText(contextThemeWrapper: Context, attributeSet: AttributeSet?) :
    AppCompatCheckedTextView(contextThemeWrapper, attributeSet)
