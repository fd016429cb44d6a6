package pl.norririo.treespot.appGuide.place.viewModelStore

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import pl.norririo.treespot.appGuide.place.modifier.PlaceModifiersViewModel

class PlaceModificationStoreDelegate(
    private val store: PlaceViewModelStore,
    private val viewName: String
) : ReadOnlyProperty<Any, PlaceModifiersViewModel> {
    override fun getValue(thisRef: Any, property: KProperty<*>) = store.getModifiersViewModel(viewName)
}
