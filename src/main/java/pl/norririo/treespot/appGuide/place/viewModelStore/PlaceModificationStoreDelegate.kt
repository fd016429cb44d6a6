package pl.norririo.treespot.appGuide.place.viewModelStore

import kotlin.properties.ReadOnlyProperty
import pl.norririo.treespot.appGuide.place.modifier.PlaceModifiersViewModel

fun PlaceModificationStoreDelegate(store: PlaceViewModelStore, viewName: String) =
    ReadOnlyProperty<Any, PlaceModifiersViewModel> { _, _ -> store.getModifiersViewModel(viewName) }
