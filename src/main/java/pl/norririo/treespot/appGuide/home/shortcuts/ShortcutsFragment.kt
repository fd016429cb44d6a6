/*
 * Connects the home screen's shortcut buttons to navigation requests on a ShortcutsPort obtained
 * through ParentFragmentDelegate. The wiring happens in onViewCreated, once the layout exists. The
 * fragment looks up each button by id and gives it an onClick that calls one port method.
 */
package pl.norririo.treespot.appGuide.home.shortcuts

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import pl.norririo.library.android_utils_library.ParentFragmentDelegate
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.appGuide.R

class ShortcutsFragment : Fragment(R.layout.fragment_shortcuts) {

    /**
     * The property is only read inside the click lambdas, so it is resolved on a tap and not while
     * the view is being built.
     */
    private val shortcutsPort: ShortcutsPort by ParentFragmentDelegate()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The safe call lets a layout variant leave this button out, and then no handler is
        // attached. The guide button opens articles.
        requireView().findViewById<ShortcutButton>(R.id.guide)?.apply {
            onClick {
                shortcutsPort.openArticles()
            }
        }

        // The places button is expected in every layout variant
        requireView().findViewById<ShortcutButton>(R.id.places).apply {
            // Unlike the other lookups, this one has no safe call, so it relies on the places id
            // being present.
            onClick {
                shortcutsPort.openPlaces()
            }
        }

        requireView().findViewById<ShortcutButton>(R.id.trips)?.apply {
            onClick {
                shortcutsPort.openTrips()
            }
        }

        requireView().findViewById<ShortcutButton>(R.id.map)?.apply {
            onClick {
                shortcutsPort.openMap()
            }
        }

        requireView().findViewById<ShortcutButton>(R.id.favourites)?.apply {
            onClick {
                shortcutsPort.openFavourites()
            }
        }

        requireView().findViewById<ShortcutButton>(R.id.settings)?.apply {
            onClick {
                shortcutsPort.openSettings()
            }
        }
    }
}
