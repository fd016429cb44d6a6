/*
 * A filter screen for the cumulative map that lists place categories as checkable rows and sends
 * the checked ones back to the map. It shares two view models with the map's navigation graph.
 * MapModifiersViewModel emits view states, which are drawn into the CategoryHierarchyView. Confirm
 * reloads the map's points with the gathered modifiers and pops this screen. Clear resets the view
 * model to the map loader's current modifiers and unchecks the view. Snapshots are kept in the
 * shared view model, so they outlive this fragment's view while the map graph stays on the back
 * stack.
 */
package pl.norririo.treespot.appGuide.map.modifier

import android.os.Bundle
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuide.base.ModifiersFragment
import pl.norririo.treespot.appGuide.map.cumulative.CumulativeMapViewModel
import pl.norririo.treespot.appGuide.modifier.viewData.ModifierViewState
import pl.norririo.treespot.appGuideUi.categoryHierarchy.CategoryHierarchyView
import pl.norririo.treespot.application_core.setDarkStatusBarIcons
import pl.norririo.treespot.application_core.setStatusBarColor
import pl.norririo.treespot.application_core.viewModelFactory.KoinViewModelFactory
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation

class MapModifiersListFragment : ModifiersFragment(R.layout.fragment_map_modifiers) {

    // Both view models are scoped to the cumulative map navigation graph
    private val mapModifiersViewModel: MapModifiersViewModel by createViewModelLazy(
        MapModifiersViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.cumulative_map_feature).viewModelStore },
        { KoinViewModelFactory }
    )

    private val mapViewModel: CumulativeMapViewModel by createViewModelLazy(
        CumulativeMapViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.cumulative_map_feature).viewModelStore },
        { KoinViewModelFactory }
    )

    /**
     * Hands loading to the shared view model; the result arrives later through viewStateData and
     * renderViewState.
     */
    override fun loadForModifiers(modifiersToLoad: List<ItemModifier>) {
        mapModifiersViewModel.loadForModifiers(modifiersToLoad)
    }

    override fun getSnapshot(): List<ItemModifier> {
        return mapModifiersViewModel.snapshot
    }

    override fun saveSnapshot(snapshot: List<ItemModifier>) {
        mapModifiersViewModel.snapshot = snapshot
    }

    /**
     * Defaults are the modifiers the map is currently using, not an empty selection.
     */
    override fun getDefaults(): List<ItemModifier> {
        return mapViewModel.placeLoader.currentModifiers
    }

    /**
     * Observers and click handlers are registered against viewLifecycleOwner and the current view,
     * so each recreated view gets fresh bindings.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        activity?.setDarkStatusBarIcons()
        activity?.setStatusBarColor(loadColor(R.color.white))
        mapModifiersViewModel.viewStateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
        requireView().findViewById<MaterialButton>(R.id.map_modifiers_confirm)
            .onClick {
                // Modifiers must be gathered before popBackStack, because gathering reads views
                // through requireView.
                val modifiers = gatherModifiers()
                mapViewModel.reloadPois(modifiers)
                findNavController().popBackStack()
            }

        requireView().findViewById<MaterialButton>(R.id.map_modifiers_clear_button)
            .onClick {
                // The view model is reset to the map's active modifiers, and the checked rows are
                // also cleared directly on the hierarchy view.
                mapModifiersViewModel.clearModifiers(mapViewModel.placeLoader.currentModifiers)
                requireView().findViewById<CategoryHierarchyView>(R.id.map_modifiers_categories_layout).clearCategories()
            }
    }

    /**
     * Always returns a list of exactly one Category modifier built from whatever checkedCategories
     * holds, even when nothing is checked.
     */
    override fun gatherModifiers(): ArrayList<ItemModifier> {
        val modifiers = arrayListOf<ItemModifier>()
        requireView().findViewById<CategoryHierarchyView>(R.id.map_modifiers_categories_layout)
            .checkedCategories
            .let(ItemModifier::Category)
            .let(modifiers::add)
        return modifiers
    }

    private fun renderViewState(viewState: ModifierViewState) {
        // Only Category representations produce rows; any other subtype falls through the when
        // without effect.
        viewState.modifiers.forEach {
            when (it) {
                is ModifierViewRepresentation.Category -> {
                    renderCategoryView(it)
                }
            }
        }

        // The confirm button is revealed only once a view state has been rendered.
        requireView().findViewById<MaterialButton>(R.id.map_modifiers_confirm).run {
            showView()
        }
    }

    private fun renderCategoryView(categoryView: ModifierViewRepresentation.Category) {
        // Clearing before each rebuild stops rows from piling up across repeated states; with
        // several Category representations, only the last one's rows remain.
        requireView().findViewById<CategoryHierarchyView>(R.id.map_modifiers_categories_layout).removeAllViews()
        when (val hierarchy = categoryView.categoryHierarchy) {
            is CategoryHierarchy.Single -> {
                renderSingleHierarchy(hierarchy, categoryView.selectedCategories)
            }
            is CategoryHierarchy.Double -> {
                TODO()
            }
        }
    }

    private fun renderSingleHierarchy(
        hierarchy: CategoryHierarchy.Single,
        selectedCategories: List<Category.Child>,
    ) {
        addToFilterView(hierarchy, selectedCategories)
    }

    private fun addToFilterView(
        hierarchy: CategoryHierarchy.Single,
        selectedCategories: List<Category.Child>,
    ) {
        // A row starts checked when its category equals an entry of selectedCategories, for
        // example a hierarchy of three categories with one of them selected gives three rows, one
        // checked.
        hierarchy.categories.forEach { category ->
            requireView().findViewById<CategoryHierarchyView>(R.id.map_modifiers_categories_layout)
                .addCategory(
                    category = category,
                    isSelected = category in selectedCategories
                )
        }
    }
}
