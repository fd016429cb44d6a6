package pl.norririo.treespot.appGuide.trip.viewModelStore

import org.koin.core.context.GlobalContext
import pl.norririo.treespot.appGuide.trip.list.view.TripListViewModel
import pl.norririo.treespot.appGuide.trip.modifier.TripModifiersViewModel

/**
 * Keeps one list view model and one modifiers view model per view name, so a list and its filter
 * screen share them while the app runs.
 */
class TripViewModelStore {
    private val listViewModels = mutableMapOf<String, TripListViewModel>()
    private val modifiersViewModels = mutableMapOf<String, TripModifiersViewModel>()

    fun getListViewModel(viewName: String): TripListViewModel =
        listViewModels.getOrPut(viewName) { TripListViewModel(GlobalContext.get().get()) }

    fun getModifiersViewModel(viewName: String): TripModifiersViewModel =
        modifiersViewModels.getOrPut(viewName) { GlobalContext.get().get() }
}
