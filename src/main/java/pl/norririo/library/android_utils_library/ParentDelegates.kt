/*
 * Read-only fragment delegates that fetch the parent fragment or the host activity on every read
 * and cast it to T.
 */
package pl.norririo.library.android_utils_library

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ParentFragmentDelegate<T> : ReadOnlyProperty<Fragment, T> {
    /**
     * The cast to T is erased, so a wrong type fails where the value is used; a detached fragment
     * throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T = thisRef.requireParentFragment() as T
}

class ParentActivityDelegate<T> : ReadOnlyProperty<Fragment, T> {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T = thisRef.requireActivity() as T
}
