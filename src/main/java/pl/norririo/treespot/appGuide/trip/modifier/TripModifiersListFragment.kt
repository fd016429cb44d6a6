package pl.norririo.treespot.appGuide.trip.modifier

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import org.koin.android.ext.android.getKoin
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuide.base.ModifiersFragment
import pl.norririo.treespot.appGuide.modifier.viewData.ModifierViewState
import pl.norririo.treespot.appGuide.trip.list.view.TripListFragment
import pl.norririo.treespot.appGuide.trip.list.view.TripListViewModel
import pl.norririo.treespot.appGuide.trip.viewModelStore.TripListStoreDelegate
import pl.norririo.treespot.appGuide.trip.viewModelStore.TripModificationStoreDelegate
import pl.norririo.treespot.appGuideUi.categoryHierarchy.CategoryHierarchyView
import pl.norririo.treespot.appGuideUi.checkableText.CheckableText
import pl.norririo.treespot.appGuideUi.checkableText.CheckableTextGroup
import pl.norririo.treespot.appGuideUi.tripDistancePicker.ProgressRangePicker
import pl.norririo.treespot.appGuideUi.tripDistancePicker.TripDistancePickerWidget
import pl.norririo.treespot.application_core.setDarkStatusBarIcons
import pl.norririo.treespot.application_core.setStatusBarColor
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation

/**
 * Filter screen of the trip list: categories, sort and the distance range. It shares the list's
 * view models through the trip store, so confirming reloads the list it returns to.
 */
class TripModifiersListFragment : ModifiersFragment(R.layout.fragment_trip_modifiers) {

    private val tripModifiersViewModel: TripModifiersViewModel
            by TripModificationStoreDelegate(getKoin().get(), TripListFragment.VIEW_NAME)

    private val tripListViewModel: TripListViewModel
            by TripListStoreDelegate(getKoin().get(), TripListFragment.VIEW_NAME)

    private var distancePickerWidget: TripDistancePickerWidget? = null

    override fun loadForModifiers(modifiersToLoad: List<ItemModifier>) {
        tripModifiersViewModel.loadForModifiers(modifiersToLoad)
    }

    override fun getSnapshot(): List<ItemModifier> = tripModifiersViewModel.snapshot

    override fun saveSnapshot(snapshot: List<ItemModifier>) {
        tripModifiersViewModel.snapshot = snapshot
    }

    override fun getDefaults(): List<ItemModifier> = tripListViewModel.currentModifiers

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        activity?.setDarkStatusBarIcons()
        activity?.setStatusBarColor(loadColor(R.color.white))
        tripModifiersViewModel.viewStateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)

        requireView().findViewById<MaterialButton>(R.id.trip_modifiers_confirm).onClick {
            tripListViewModel.loadWithModifiers(gatherModifiers())
            findNavController().popBackStack()
        }
        requireView().findViewById<MaterialButton>(R.id.trip_modifiers_clear_button).onClick {
            tripModifiersViewModel.clearModifiers(tripListViewModel.defaultModifiers)
            requireView().findViewById<CategoryHierarchyView>(R.id.trip_modifiers_categories_layout).clearCategories()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        distancePickerWidget = null
    }

    override fun gatherModifiers(): ArrayList<ItemModifier> {
        val modifiers = arrayListOf<ItemModifier>()
        val selectedSort =
            requireView().findViewById<CheckableTextGroup>(R.id.trip_modifiers_sort_layout).checked?.tag as? ItemModifier
        modifiers.add(
            ItemModifier.Category(
                requireView().findViewById<CategoryHierarchyView>(R.id.trip_modifiers_categories_layout).checkedCategories
            )
        )
        selectedSort?.let { modifiers.add(it) }
        distancePickerWidget?.let { modifiers.add(it.getItemModifier()) }
        return modifiers
    }

    private fun renderViewState(viewState: ModifierViewState) {
        requireView().findViewById<CheckableTextGroup>(R.id.trip_modifiers_sort_layout).removeAllViews()
        viewState.modifiers.forEach {
            when (it) {
                is ModifierViewRepresentation.Category -> renderCategoryView(it)
                is ModifierViewRepresentation.Simple -> if (it.itemModifier is ItemModifier.Sort) addSortView(it)
                is ModifierViewRepresentation.TripDistance -> renderDistanceView(it)
            }
        }
        requireView().findViewById<MaterialButton>(R.id.trip_modifiers_confirm).showView()
    }

    private fun renderCategoryView(categoryView: ModifierViewRepresentation.Category) {
        val categoriesView = requireView().findViewById<CategoryHierarchyView>(R.id.trip_modifiers_categories_layout)
        categoriesView.removeAllViews()
        when (val categoryHierarchy = categoryView.categoryHierarchy) {
            is CategoryHierarchy.Single -> categoryHierarchy.categories.forEach {
                categoriesView.addCategory(it, categoryView.selectedCategories.contains(it))
            }
            is CategoryHierarchy.Double -> throw NotImplementedError()
        }
    }

    private fun renderDistanceView(distanceView: ModifierViewRepresentation.TripDistance) {
        requireView().findViewById<TextView>(R.id.trip_modifiers_distance_label).showView()
        requireView().findViewById<TextView>(R.id.trip_modifiers_distance_text).showView()
        requireView().findViewById<ProgressRangePicker>(R.id.trip_modifiers_distance_picker).showView()
        distancePickerWidget = TripDistancePickerWidget(
            requireView().findViewById(R.id.trip_modifiers_distance_picker),
            requireView().findViewById(R.id.trip_modifiers_distance_text),
            distanceView
        )
    }

    private fun addSortView(sortView: ModifierViewRepresentation.Simple) {
        CheckableText(
            contextThemeWrapper = ContextThemeWrapper(requireContext(), R.style.DefaultSingleChoiceCheckableText),
            attributeSet = null
        ).apply {
            setText(sortView.nameResource)
            isChecked = sortView.isApplied
            tag = sortView.itemModifier
        }.let { requireView().findViewById<CheckableTextGroup>(R.id.trip_modifiers_sort_layout).addView(it) }
    }
}
