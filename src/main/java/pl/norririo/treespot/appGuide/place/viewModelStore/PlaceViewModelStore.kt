package pl.norririo.treespot.appGuide.place.viewModelStore

import org.koin.core.context.GlobalContext
import pl.norririo.treespot.appGuide.place.list.view.PlaceListViewModel
import pl.norririo.treespot.appGuide.place.modifier.PlaceModifiersViewModel

class PlaceViewModelStore {
    private val listViewModels = mutableMapOf<String, PlaceListViewModel>()
    private val modifiersViewModels = mutableMapOf<String, PlaceModifiersViewModel>()

    fun getListViewModel(viewName: String) = listViewModels.getOrPut(viewName) { PlaceListViewModel(GlobalContext.get().get()) }

    fun getModifiersViewModel(viewName: String) = modifiersViewModels.getOrPut(viewName) { GlobalContext.get().get() }
}
