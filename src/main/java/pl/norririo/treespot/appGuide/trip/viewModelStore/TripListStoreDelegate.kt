/*
 * Property delegate that asks the given store for the list view model of viewName on every read.
 * The owning object and property are ignored.
 */
package pl.norririo.treespot.appGuide.trip.viewModelStore

import kotlin.properties.ReadOnlyProperty
import pl.norririo.treespot.appGuide.trip.list.view.TripListViewModel

fun TripListStoreDelegate(store: TripViewModelStore, viewName: String) =
    ReadOnlyProperty<Any, TripListViewModel> { _, _ -> store.getListViewModel(viewName) }
