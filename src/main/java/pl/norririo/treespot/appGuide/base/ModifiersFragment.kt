/*
 * A fragment base that restores item modifiers when its view is created and saves them as the view
 * is destroyed. Subclasses supply storage, defaults and how to read the current values.
 */
package pl.norririo.treespot.appGuide.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

abstract class ModifiersFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    abstract fun loadForModifiers(modifiersToLoad: List<ItemModifier>)
    abstract fun getSnapshot(): List<ItemModifier>
    abstract fun saveSnapshot(snapshot: List<ItemModifier>)
    abstract fun getDefaults(): List<ItemModifier>
    abstract fun gatherModifiers(): List<ItemModifier>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty snapshot counts as nothing saved, so defaults load instead.
        loadForModifiers(getSnapshot().ifEmpty { getDefaults() })
    }

    override fun onDestroyView() {
        // Gathered before super, while the views still exist.
        saveSnapshot(gatherModifiers())
        super.onDestroyView()
    }
}
