/*
 * Hosts the navigation graph and the drawer, and exposes insets, an AppNavigation and drawer
 * open/close through the interfaces it implements. On creation it reads a destination id from the
 * launching intent and, while the graph sits on homeFragment, navigates there and removes home
 * from the back stack. The drawer rows are wired to the same AppNavigation, which starts this
 * activity again with the new destination.
 */
package pl.norririo.treespot.oswiecim_vavrecka.newIntro

import android.os.Bundle
import android.view.Gravity

import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import pl.norririo.framework.core.insets.Insets
import pl.norririo.framework.core.insets.InsetsProvider
import pl.norririo.framework.core.insets.ViewInsetsProvider
import pl.norririo.treespot.application_core.DrawerMenuView
import pl.norririo.treespot.application_core.app.AppNavigation
import pl.norririo.treespot.application_core.app.AppNavigationProvider
import pl.norririo.treespot.oswiecim_vavrecka.R

class AppActivity : AppCompatActivity(), AppNavigationProvider, InsetsProvider,
    DrawerMenuView {

    /**
     * Lazy so the nav host fragment is looked up only after setContentView has inflated it; an
     * earlier access throws on the !!.
     */
    private val navigationController: NavController by lazy {
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.findNavController()
    }

    private val viewInsetsProvider by lazy { ViewInsetsProvider(findViewById<DrawerLayout>(R.id.drawer_layout)) }

    override val insetsLiveData: LiveData<Insets> by lazy { viewInsetsProvider }
    override val appNavigation: AppNavigation by lazy { ActivityAppNavigation(this) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_app)

        // -1 is getNavigationDestination's default when no id was stored, so it maps to null and
        // no navigation happens.
        val destination: Int? =
            intent?.extras?.getNavigationDestination()?.takeIf { it != -1 }


        destination?.let { dest ->

            val currentDest: NavDestination? = navigationController.currentDestination

            // Most ids passed in are actions from homeFragment, so navigation is attempted only
            // there. The inclusive popUpTo drops home, so Back leaves the target screen rather
            // than returning home. The same extras go along as destination arguments.
            if (currentDest != null && currentDest.id == R.id.homeFragment) {
                navigationController.navigate(
                    dest,
                    intent.extras,
                    NavOptions.Builder().setPopUpTo(R.id.homeFragment, true).build()
                )
            }
        }

        DrawerNavigation(appNavigation, this).also { it.initClicks(findViewById(R.id.layout_drawer)) }
    }

    override fun openMenu() {
        findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(Gravity.START, true)
    }

    override fun closeMenu() {
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.START, true)
    }
}
