package pl.norririo.treespot.appGuide.place.viewModelStore

import kotlin.properties.ReadOnlyProperty
import pl.norririo.treespot.appGuide.place.list.view.PlaceListViewModel

fun PlaceListStoreDelegate(store: PlaceViewModelStore, viewName: String) =
    ReadOnlyProperty<Any, PlaceListViewModel> { _, _ -> store.getListViewModel(viewName) }
