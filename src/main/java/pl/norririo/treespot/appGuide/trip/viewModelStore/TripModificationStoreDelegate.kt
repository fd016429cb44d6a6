package pl.norririo.treespot.appGuide.trip.viewModelStore

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import pl.norririo.treespot.appGuide.trip.modifier.TripModifiersViewModel

class TripModificationStoreDelegate(
    private val store: TripViewModelStore,
    private val viewName: String
) : ReadOnlyProperty<Any, TripModifiersViewModel> {
    override fun getValue(thisRef: Any, property: KProperty<*>) = store.getModifiersViewModel(viewName)
}
