package pl.norririo.treespot.appGuide.trip.viewModelStore

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import pl.norririo.treespot.appGuide.trip.list.view.TripListViewModel

class TripListStoreDelegate(
    private val store: TripViewModelStore,
    private val viewName: String
) : ReadOnlyProperty<Any, TripListViewModel> {
    override fun getValue(thisRef: Any, property: KProperty<*>) = store.getListViewModel(viewName)
}
