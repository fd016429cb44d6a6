/*
 * Vertical list of check boxes, one per child category, each holding its Category.Child in its
 * tag. Selection is read back by scanning the children, so the view keeps no separate selection
 * state.
 */
package pl.norririo.treespot.appGuideUi.categoryHierarchy

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.LinearLayout
import pl.norririo.treespot.guideCommon.category.Category

class CategoryHierarchyView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    /**
     * Recomputed on each access from the current children; non-CheckBox children are skipped.
     */
    private val boxes: List<CheckBox>
        get() = (0 until childCount).mapNotNull { getChildAt(it) as? CheckBox }

    /**
     * Boxes whose tag is not a Category.Child are dropped. Order follows the order in which
     * categories were added.
     */
    val checkedCategories: List<Category.Child>
        get() = boxes.filter { it.isChecked }.mapNotNull { it.tag as? Category.Child }

    fun addCategory(category: Category.Child, isSelected: Boolean) {
        addView(CheckBox(context).apply {
            text = category.name
            tag = category
            isChecked = isSelected
        })
    }

    /**
     * Only unchecks the boxes and leaves them in place, so calling addCategory again for the same
     * categories adds duplicate boxes.
     */
    fun clearCategories() = boxes.forEach { it.isChecked = false }
}
