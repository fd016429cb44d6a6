package pl.norririo.treespot.appGuide.place.viewModelStore

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import pl.norririo.treespot.appGuide.place.list.view.PlaceListViewModel

class PlaceListStoreDelegate(
    private val store: PlaceViewModelStore,
    private val viewName: String
) : ReadOnlyProperty<Any, PlaceListViewModel> {
    override fun getValue(thisRef: Any, property: KProperty<*>) = store.getListViewModel(viewName)
}
