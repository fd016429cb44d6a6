package pl.norririo.treespot.appGuideUi.checkableText

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckedTextView

/**
 * Looks come from the theme's checkedTextViewStyle, e.g. a ContextThemeWrapper with
 * DefaultSingleChoiceCheckableText.
 */
class CheckableText(contextThemeWrapper: Context, attributeSet: AttributeSet?) :
    AppCompatCheckedTextView(contextThemeWrapper, attributeSet)
