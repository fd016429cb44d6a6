package pl.norririo.treespot.appGuide.place.viewModelStore

import org.koin.core.context.GlobalContext
import pl.norririo.treespot.appGuide.place.list.view.PlaceListViewModel
import pl.norririo.treespot.appGuide.place.modifier.PlaceModifiersViewModel

/**
 * Keeps one list view model and one modifiers view model per view name, so a list and its
 * filter screen share them.
 */
class PlaceViewModelStore {
    private val listViewModels = mutableMapOf<String, PlaceListViewModel>()
    private val modifiersViewModels = mutableMapOf<String, PlaceModifiersViewModel>()

    fun getListViewModel(viewName: String): PlaceListViewModel =
        listViewModels.getOrPut(viewName) { PlaceListViewModel(GlobalContext.get().get()) }

    fun getModifiersViewModel(viewName: String): PlaceModifiersViewModel =
        modifiersViewModels.getOrPut(viewName) { GlobalContext.get().get() }
}
