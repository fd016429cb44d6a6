/*
 * Shows a screen where the user picks a sort order and place categories, then sends the chosen
 * modifiers back to the place list. Both view models come from the shared place view-model store
 * under the place list's key. The modifiers view model supplies the view state and keeps a
 * snapshot, while the list view model supplies defaults and receives the result. Each emitted
 * state rebuilds the sort group from scratch. gatherModifiers reads selections straight from the
 * views, so it relies on the tags and checked flags set during rendering.
 */
package pl.norririo.treespot.appGuide.place.modifier

import android.os.Bundle
import androidx.appcompat.view.ContextThemeWrapper
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import kotlin.properties.ReadOnlyProperty
import org.koin.android.ext.android.getKoin
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuide.base.ModifiersFragment
import pl.norririo.treespot.appGuide.modifier.viewData.ModifierViewState
import pl.norririo.treespot.appGuide.place.list.view.PlaceListFragment
import pl.norririo.treespot.appGuide.place.list.view.PlaceListViewModel
import pl.norririo.treespot.appGuide.place.viewModelStore.PlaceListStoreDelegate
import pl.norririo.treespot.appGuide.place.viewModelStore.PlaceModificationStoreDelegate
import pl.norririo.treespot.appGuide.place.viewModelStore.PlaceViewModelStore
import pl.norririo.treespot.appGuideUi.categoryHierarchy.CategoryHierarchyView
import pl.norririo.treespot.appGuideUi.checkableText.CheckableText
import pl.norririo.treespot.appGuideUi.checkableText.CheckableTextGroup
import pl.norririo.treespot.application_core.setDarkStatusBarIcons
import pl.norririo.treespot.application_core.setStatusBarColor
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation

class PlaceModifiersListFragment : ModifiersFragment(R.layout.fragment_place_modifiers) {

    private val placeModifiersViewModel: PlaceModifiersViewModel by placeListStoreViewModel()

    private val placeListViewModel: PlaceListViewModel by placeListStoreViewModel()

    // Picks the store delegate that holds view models of the requested type
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T : Any> placeListStoreViewModel(): ReadOnlyProperty<PlaceModifiersListFragment, T> {
        val store = getKoin().get<PlaceViewModelStore>()
        // The type argument picks the delegate. Both delegates share the place list's key,
        // so this screen reads and writes the same list and modifier view models as the place list
        // it returns to. Any other type throws IllegalArgumentException when the property is
        // created.
        val property: Any = when (T::class) {
            PlaceListViewModel::class -> PlaceListStoreDelegate(store, PlaceListFragment.VIEW_NAME)
            PlaceModifiersViewModel::class -> PlaceModificationStoreDelegate(store, PlaceListFragment.VIEW_NAME)
            else -> throw IllegalArgumentException()
        }
        // The unchecked cast holds because each branch builds the delegate for the same type that
        // selected it.
        return property as ReadOnlyProperty<PlaceModifiersListFragment, T>
    }

    override fun loadForModifiers(modifiersToLoad: List<ItemModifier>) {
        placeModifiersViewModel.loadForModifiers(modifiersToLoad)
    }

    /**
     * The snapshot is held by the shared modifiers view model, not by this fragment.
     */
    override fun getSnapshot(): List<ItemModifier> {
        return placeModifiersViewModel.snapshot
    }

    override fun saveSnapshot(snapshot: List<ItemModifier>) {
        placeModifiersViewModel.snapshot = snapshot
    }

    /**
     * Defaults are the modifiers the list currently applies, not the list's defaultModifiers that
     * the clear button uses.
     */
    override fun getDefaults(): List<ItemModifier> {
        return placeListViewModel.currentModifiers
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        activity?.setDarkStatusBarIcons()
        activity?.setStatusBarColor(loadColor(R.color.white))
        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed and
        // is registered again on each new view.
        placeModifiersViewModel.viewStateData.observeSkipNull(
            owner = viewLifecycleOwner,
            onChanged = ::renderViewState
        )

        requireView().findViewById<MaterialButton>(R.id.place_modifiers_confirm).onClick {
            // The list reloads with the gathered modifiers before the back-stack pop, so it
            // already holds the new modifiers when it is shown again.
            placeListViewModel.loadWithModifiers(gatherModifiers())
            findNavController().popBackStack()
        }
        requireView().findViewById<MaterialButton>(R.id.place_modifiers_clear_button).onClick {
            // The view model is reset to the list's defaultModifiers, and the category view's
            // checks are also cleared directly on the view.
            placeModifiersViewModel.clearModifiers(placeListViewModel.defaultModifiers)
            requireView().findViewById<CategoryHierarchyView>(R.id.place_modifiers_categories_layout)
                .clearCategories()
        }
    }

    /**
     * The Category modifier is always added first, even when no category is checked. The sort
     * modifier is added only if the checked item's tag is an ItemModifier. Example: with Name
     * checked and no categories, the result is [Category(empty list), Name].
     */
    override fun gatherModifiers(): ArrayList<ItemModifier> {
        val modifiers = arrayListOf<ItemModifier>()
        val selectedSort =
            requireView().findViewById<CheckableTextGroup>(R.id.place_modifiers_sort_layout).checked?.tag as? ItemModifier
        val selectedCategory =
            requireView().findViewById<CategoryHierarchyView>(R.id.place_modifiers_categories_layout).checkedCategories
        modifiers.add(ItemModifier.Category(selectedCategory))
        selectedSort?.let { modifiers.add(it) }
        return modifiers
    }

    private fun renderViewState(viewState: ModifierViewState) {
        // Only the sort group is emptied here. The category layout is emptied in
        // renderCategoryView, so a state with no Category representation leaves the old categories
        // on screen.
        requireView().findViewById<CheckableTextGroup>(R.id.place_modifiers_sort_layout)
            .removeAllViews()
        viewState.modifiers.forEach {
            when (it) {
                is ModifierViewRepresentation.Category -> renderCategoryView(it)
                is ModifierViewRepresentation.Simple -> renderSimpleView(it)
            }
        }
        requireView().findViewById<MaterialButton>(R.id.place_modifiers_confirm).showView()
    }

    private fun renderCategoryView(categoryView: ModifierViewRepresentation.Category) {
        requireView().findViewById<CategoryHierarchyView>(R.id.place_modifiers_categories_layout)
            .removeAllViews()
        when (val categoryHierarchy = categoryView.categoryHierarchy) {
            is CategoryHierarchy.Single -> renderSingleHierarchy(
                categoryHierarchy,
                categoryView.selectedCategories
            )
            is CategoryHierarchy.Double -> throw NotImplementedError()
        }
    }

    private fun renderSingleHierarchy(
        categoryHierarchy: CategoryHierarchy.Single,
        selectedCategories: List<Category.Child>
    ) {
        addToFilterView(categoryHierarchy, selectedCategories)
    }

    private fun renderSimpleView(simpleView: ModifierViewRepresentation.Simple) {
        // Only Sort modifiers produce a view here.
        when (val modifier = simpleView.itemModifier) {
            is ItemModifier.Sort -> renderSortView(simpleView, modifier)
        }
    }

    private fun renderSortView(
        simpleView: ModifierViewRepresentation.Simple,
        modifier: ItemModifier.Sort
    ) {
        // All four sort variants render the same way, as one checkable entry in the sort group.
        when (modifier) {
            is ItemModifier.Sort.UserLocation -> addSortView(simpleView)
            is ItemModifier.Sort.Name -> addSortView(simpleView)
            is ItemModifier.Sort.StartDate -> addSortView(simpleView)
            is ItemModifier.Sort.Weight -> addSortView(simpleView)
        }
    }

    private fun addSortView(sortView: ModifierViewRepresentation.Simple) {
        // Uses the single-choice checkable style inside the sort group, so at most one sort option
        // is checked.
        CheckableText(
            contextThemeWrapper = ContextThemeWrapper(
                requireContext(),
                R.style.DefaultSingleChoiceCheckableText
            ),
            attributeSet = null
        ).apply {
            setText(sortView.nameResource)
            // isApplied restores the earlier selection when the group is rebuilt.
            isChecked = sortView.isApplied
            // The tag keeps the modifier itself, so gatherModifiers can read back which sort
            // option is checked.
            tag = sortView.itemModifier
        }.let { requireView().findViewById<CheckableTextGroup>(R.id.place_modifiers_sort_layout).addView(it) }
    }

    private fun addToFilterView(
        categoryHierarchy: CategoryHierarchy.Single,
        selectedCategories: List<Category.Child>
    ) {
        // Categories are added in hierarchy order. Each one starts checked if selectedCategories
        // contains an equal entry.
        categoryHierarchy.categories.forEach {
            requireView().findViewById<CategoryHierarchyView>(R.id.place_modifiers_categories_layout)
                .addCategory(it, selectedCategories.contains(it))
        }
    }
}
