/*
 * Property delegate that asks the given store for the modifiers view model of viewName on every
 * read. The owner and property are ignored.
 */
package pl.norririo.treespot.appGuide.trip.viewModelStore

import kotlin.properties.ReadOnlyProperty
import pl.norririo.treespot.appGuide.trip.modifier.TripModifiersViewModel

fun TripModificationStoreDelegate(store: TripViewModelStore, viewName: String) =
    ReadOnlyProperty<Any, TripModifiersViewModel> { _, _ -> store.getModifiersViewModel(viewName) }
