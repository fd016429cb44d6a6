/*
 * Keeps one trip list view model and one trip modifiers view model per view name. Each is created
 * lazily on first request and the cached instance is returned afterwards. Both are resolved from
 * Koin's global context, so Koin must be started before the first lookup.
 */
package pl.norririo.treespot.appGuide.trip.viewModelStore

import org.koin.core.context.GlobalContext
import pl.norririo.treespot.appGuide.trip.list.view.TripListViewModel
import pl.norririo.treespot.appGuide.trip.modifier.TripModifiersViewModel

class TripViewModelStore {
    private val listViewModels = mutableMapOf<String, TripListViewModel>()
    private val modifiersViewModels = mutableMapOf<String, TripModifiersViewModel>()

    /**
     * The list view model is built here with its one dependency taken from Koin, while the
     * modifiers view model is taken from Koin whole.
     */
    fun getListViewModel(viewName: String) = listViewModels.getOrPut(viewName) { TripListViewModel(GlobalContext.get().get()) }

    fun getModifiersViewModel(viewName: String) = modifiersViewModels.getOrPut(viewName) { GlobalContext.get().get() }
}
