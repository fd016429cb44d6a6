/*
 * Shows the user's favourite places and trips under two tabs, with a view model scoped to the
 * favourites navigation graph. onViewCreated builds the tabs and lists, then starts observing the
 * view model. Selecting a tab calls startLoading, which asks the view model for places or trips.
 * Each emitted FavouritesListViewState is drawn as loading, empty or success; success also
 * reselects the matching tab and shows only that type's list. Row clicks, the map icon and the
 * drawer button lead out of the screen.
 */
package pl.norririo.treespot.appGuide.favourites

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import kotlinx.android.synthetic.main.fragment_favourites.view.*
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.library.view_utils_library.dip
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuide.favourites.FavouritesSettings.FavouriteType
import pl.norririo.treespot.appGuide.favourites.viewData.FavouritesListViewState
import pl.norririo.treespot.appGuide.place.list.recyclerView.PlaceViewHolderManager
import pl.norririo.treespot.appGuide.trip.list.recyclerView.TripViewHolderManager
import pl.norririo.treespot.appGuideUi.extensions.addOnSelectedListener
import pl.norririo.treespot.application_core.ApplicationPreferences
import pl.norririo.treespot.application_core.DrawerMenuView
import pl.norririo.treespot.application_core.setStatusBarColor
import pl.norririo.treespot.application_core.setWhiteStatusBarIcons
import pl.norririo.treespot.application_core.viewModelFactory.KoinViewModelFactory
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.putCumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

class FavouritesFragment : Fragment(R.layout.fragment_favourites) {

    /**
     * Scoped to the R.id.favourites_feature graph, so fragments inside that graph share this
     * instance; it is created through KoinViewModelFactory.
     */
    private val viewModel by navGraphViewModels<FavouritesViewModel>(R.id.favourites_feature) { KoinViewModelFactory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.setWhiteStatusBarIcons()
        activity?.setStatusBarColor(loadColor(R.color.colorPrimary))
        // Tabs and lists are set up before prepareViewModel, so the first rendered state finds
        // tabs for moveTab and initialized lists for submitList.
        initializeTabs()
        initializeLists()
        prepareViewModel()
        setTutorialView()
        initializeClicks()
        prepareBottomAppbar()
    }

    private fun prepareBottomAppbar() {
        requireView().map_icon.onClick { startMap() }
        // With the safe call, nothing is wired when the layout has no bottom_app_bar; the drawer
        // opens only if the context implements DrawerMenuView.
        requireView().bottom_app_bar?.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }
    }

    private fun startMap() {
        // The map loads both favourite trips and favourite places; the animate policy gets 20 dp
        // converted to pixels.
        val mapPolicy = CumulativeMapPolicy(
            CumulativeMapAnimatePolicy.ToTripsAndPlaces(this.dip(20), false),
            listOf(CumulativeMapLoadPolicy.Trip(ItemModifier.Favourites), CumulativeMapLoadPolicy.Places(ItemModifier.Favourites))
        )
        val args = Bundle().putCumulativeMapPolicy(mapPolicy)
        findNavController().navigate(R.id.action_favouritesFragment_to_cumulativeMapFeature, args)
    }

    private fun initializeTabs() {
        // Tabs are added in the order of FavouritesSettings.types, so tab position i stands for
        // types[i]; the pairs built here are used only for their tab.
        FavouritesSettings.types.map { favouriteType ->
            val tab = requireView().tab_layout.newTab().setText(favouriteType.titleRes)
            favouriteType to tab
        }.forEach { requireView().tab_layout.addTab(it.second) }
        // A null tab falls back to position 0, which is PLACE.
        requireView().tab_layout.addOnSelectedListener { startLoading(FavouritesSettings.types[it?.position ?: 0]) }
    }

    private fun prepareViewModel() {
        // Observation uses viewLifecycleOwner, so states stop arriving once the view is destroyed,
        // since every render step calls requireView.
        viewModel.loadInitial()
        viewModel.stateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
    }

    private fun initializeClicks() {
        requireView().tip_view.onClick {
            // Records that the tip was seen, then hides it.
            ApplicationPreferences().wasTutorialSeen = true
            setTutorialView()
        }
    }

    /**
     * Called on tab selection; the when covers both enum values.
     */
    fun startLoading(favouriteType: FavouriteType) {
        when (favouriteType) {
            FavouriteType.PLACE -> viewModel.loadPlaces()
            FavouriteType.TRIP -> viewModel.loadTrips()
        }
    }

    private fun initializeLists() {
        // Both lists are single-column, and a row click passes that row's id to the detail screen.
        requireView().favourites_place_list.initialize(PlaceViewHolderManager(), spanCount = 1)
        requireView().favourites_place_list.onRowClickedListener { startPlaceDetail(it.id) }
        requireView().favourites_trip_list.initialize(TripViewHolderManager(), spanCount = 1)
        requireView().favourites_trip_list.onRowClickedListener { startTripDetail(it.id) }
    }

    private fun renderViewState(viewState: FavouritesListViewState) {
        // Branch order gives empty priority over success, and success over loading; if no flag is
        // set, the content views keep their previous state.
        when {
            viewState.showEmpty -> renderEmpty(viewState.type)
            viewState.showSuccess -> renderSuccess(viewState)
            viewState.showLoading -> renderLoading()
        }
        // The map icon depends on both lists whatever the branch, e.g. 0 trips and 3 places still
        // shows it.
        if (viewState.trips.isEmpty() && viewState.places.isEmpty()) {
            requireView().map_icon.hide()
        } else requireView().map_icon.show()
    }

    private fun renderLoading() {
        requireView().favourites_progress.showView()
        requireView().favourites_place_list.hideView()
        requireView().favourites_trip_list.hideView()
        requireView().fav_empty_message.hideView()
        requireView().fav_empty_image.hideView()
        requireView().empty_text.hideView()
    }

    private fun renderEmpty(type: FavouriteType) {
        requireView().favourites_progress.hideView()
        requireView().favourites_place_list.hideView()
        requireView().favourites_trip_list.hideView()
        // The empty message differs per type, so one layout serves both tabs.
        requireView().fav_empty_message.text = type.getEmptyMessage(requireContext())
        requireView().fav_empty_message.showView()
        requireView().fav_empty_image.showView()
        requireView().empty_text.showView()
    }

    private fun renderSuccess(viewState: FavouritesListViewState) {
        // Keeps the selected tab in step with the state's type, for instance after loadInitial.
        moveTab(viewState.type)
        showList(viewState.type)
        // Both lists get fresh copies, even the hidden one, so switching tabs shows current data.
        requireView().favourites_place_list.submitList(viewState.places.toMutableList())
        requireView().favourites_trip_list.submitList(viewState.trips.toMutableList())
        requireView().favourites_progress.hideView()
        requireView().fav_empty_message.hideView()
        requireView().fav_empty_image.hideView()
        requireView().empty_text.hideView()
    }

    private fun showList(type: FavouriteType) {
        when (type) {
            FavouriteType.PLACE -> {
                requireView().favourites_place_list.showView()
                requireView().favourites_trip_list.hideView()
            }
            FavouriteType.TRIP -> {
                requireView().favourites_place_list.hideView()
                requireView().favourites_trip_list.showView()
            }
        }
    }

    private fun moveTab(type: FavouriteType) {
        // This mapping relies on PLACE being first in FavouritesSettings.types.
        val tabIndex = if (type == FavouriteType.PLACE) 0 else 1
        requireView().tab_layout.selectTab(requireView().tab_layout.getTabAt(tabIndex))
    }

    /**
     * Hides the tip view every time; runs at start and after the tip is tapped.
     */
    private fun setTutorialView() {
        requireView().tip_view.visibility = View.GONE
    }

    private fun startTripDetail(itemId: ItemId) {
        // The ItemId travels in the argument Bundle to the destination.
        findNavController().navigate(R.id.action_favouritesFragment_to_tripDetailFeature, Bundle().putItemId(itemId))
    }

    private fun startPlaceDetail(itemId: ItemId) {
        findNavController().navigate(R.id.action_favouritesFragment_to_placeDetailFeature, Bundle().putItemId(itemId))
    }
}
