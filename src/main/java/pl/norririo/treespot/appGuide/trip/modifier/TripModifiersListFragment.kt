package pl.norririo.treespot.appGuide.trip.modifier

import android.os.Bundle
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.navigation.fragment.findNavController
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
import pl.norririo.treespot.appGuideUi.tripDistancePicker.TripDistancePickerWidget
import pl.norririo.treespot.application_core.setDarkStatusBarIcons
import pl.norririo.treespot.application_core.setStatusBarColor
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation

class TripModifiersListFragment : ModifiersFragment(R.layout.fragment_trip_modifiers) {

    private val tripModifiersViewModel: TripModifiersViewModel
            by TripModificationStoreDelegate(getKoin().get(), TripListFragment.VIEW_NAME)

    private val tripListViewModel: TripListViewModel
            by TripListStoreDelegate(getKoin().get(), TripListFragment.VIEW_NAME)

    private var distancePickerWidget: TripDistancePickerWidget? = null

    private val categoriesView get() = requireView().findViewById<CategoryHierarchyView>(R.id.trip_modifiers_categories_layout)
    private val sortView get() = requireView().findViewById<CheckableTextGroup>(R.id.trip_modifiers_sort_layout)

    override fun loadForModifiers(modifiersToLoad: List<ItemModifier>) = tripModifiersViewModel.loadForModifiers(modifiersToLoad)

    override fun getSnapshot() = tripModifiersViewModel.snapshot

    override fun saveSnapshot(snapshot: List<ItemModifier>) {
        tripModifiersViewModel.snapshot = snapshot
    }

    override fun getDefaults() = tripListViewModel.currentModifiers

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        activity?.setDarkStatusBarIcons()
        activity?.setStatusBarColor(loadColor(R.color.white))
        tripModifiersViewModel.viewStateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
        requireView().findViewById<View>(R.id.trip_modifiers_confirm).onClick {
            tripListViewModel.loadWithModifiers(gatherModifiers())
            findNavController().popBackStack()
        }
        requireView().findViewById<View>(R.id.trip_modifiers_clear_button).onClick {
            tripModifiersViewModel.clearModifiers(tripListViewModel.defaultModifiers)
            categoriesView.clearCategories()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        distancePickerWidget = null
    }

    override fun gatherModifiers() = listOfNotNull(
        ItemModifier.Category(categoriesView.checkedCategories),
        sortView.checked?.tag as? ItemModifier,
        distancePickerWidget?.getItemModifier()
    )

    private fun renderViewState(viewState: ModifierViewState) {
        sortView.removeAllViews()
        viewState.modifiers.forEach {
            when (it) {
                is ModifierViewRepresentation.Category -> {
                    categoriesView.removeAllViews()
                    when (val hierarchy = it.categoryHierarchy) {
                        is CategoryHierarchy.Single -> hierarchy.categories.forEach { category ->
                            categoriesView.addCategory(category, category in it.selectedCategories)
                        }
                        is CategoryHierarchy.Double -> throw NotImplementedError()
                    }
                }
                is ModifierViewRepresentation.Simple -> if (it.itemModifier is ItemModifier.Sort) sortView.addView(
                    CheckableText(ContextThemeWrapper(requireContext(), R.style.DefaultSingleChoiceCheckableText), null).apply {
                        setText(it.nameResource)
                        isChecked = it.isApplied
                        tag = it.itemModifier
                    }
                )
                is ModifierViewRepresentation.TripDistance -> {
                    listOf(R.id.trip_modifiers_distance_label, R.id.trip_modifiers_distance_text, R.id.trip_modifiers_distance_picker)
                        .forEach { id -> requireView().findViewById<View>(id).showView() }
                    distancePickerWidget = TripDistancePickerWidget(
                        requireView().findViewById(R.id.trip_modifiers_distance_picker),
                        requireView().findViewById(R.id.trip_modifiers_distance_text),
                        it
                    )
                }
            }
        }
        requireView().findViewById<View>(R.id.trip_modifiers_confirm).showView()
    }
}
