/*
 * Shows one trip on a map, with a sliding bottom sheet, a list of places on the trip, a navigation
 * panel and a favourites toggle. In onViewCreated the fragment reads an ItemId from its arguments,
 * wires up views and observers, and then asks TripDetailFeatureViewModel to load that item. The
 * fragment renders each published view state and dispatches one-shot view effects. When the detail
 * arrives, it hands the trip data on to the content and map view models. Changes in the sheet's
 * state feed back into the view model as a full-screen flag, and the back button reopens a hidden
 * sheet before it leaves the screen.
 */
package pl.norririo.treespot.appGuide.trip.detail

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.github.coneys.coroutineLocation.state.LocationState
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import pl.norririo.framework.core.extensions.startGoogleMapNavigation
import pl.norririo.framework.guide.extensions.shareItem
import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.library.view_utils_library.toast
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuide.favourites.widget.FavouritesStateListener
import pl.norririo.treespot.appGuide.favourites.widget.FavouritesWidget
import pl.norririo.treespot.appGuide.location.locationButton.UserLocationButton
import pl.norririo.treespot.appGuide.location.locationButton.UserLocationButtonState
import pl.norririo.treespot.appGuide.location.locationButton.UserLocationViewModel
import pl.norririo.treespot.appGuide.place.onTrip.OnTripPlaceViewHolderManager
import pl.norririo.treespot.appGuide.trip.detail.content.TripContentViewModel
import pl.norririo.treespot.appGuide.trip.detail.content.TripDetailPort
import pl.norririo.treespot.appGuide.trip.detail.map.TripMapViewModel
import pl.norririo.treespot.appGuide.trip.detail.view.TripSlideCallback
import pl.norririo.treespot.appGuide.trip.detail.viewData.TripDetailFeatureViewEffect
import pl.norririo.treespot.appGuide.trip.detail.viewData.TripDetailFeatureViewState
import pl.norririo.treespot.appGuideUi.extensions.hideSheet
import pl.norririo.treespot.appGuideUi.extensions.showIfHidden
import pl.norririo.treespot.appGuideUi.favourites.FavouritesSnackbar
import pl.norririo.treespot.appGuideUi.navigation.NavigationStateView
import pl.norririo.treespot.appGuideUi.placeList.PlaceList
import pl.norririo.treespot.application_core.DrawerMenuView
import pl.norririo.treespot.application_core.setStatusBarColor
import pl.norririo.treespot.application_core.setWhiteStatusBarIcons
import pl.norririo.treespot.application_core.viewModelFactory.KoinViewModelFactory
import pl.norririo.treespot.coretreespotbridge.extensions.toLatLng
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.getItemId
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideCommon.trip.TripDetail
import pl.norririo.treespot.treespotCommon.gallery.GalleryScreen

/**
 * Implements TripDetailPort, whose methods either open place detail directly or pass navigation
 * requests to featureViewModel.
 */
class TripDetailFeatureFragment :
    Fragment(R.layout.fragment_trip_detail),
    TripDetailPort {

    /**
     * All four view models are scoped to the R.id.trip_detail_feature navigation graph and built
     * by KoinViewModelFactory, so every fragment in that graph gets the same instances while the
     * graph stays on the back stack.
     */
    private val contentViewModel: TripContentViewModel by navGraphViewModels(R.id.trip_detail_feature) { KoinViewModelFactory }

    internal val featureViewModel: TripDetailFeatureViewModel by navGraphViewModels(R.id.trip_detail_feature) { KoinViewModelFactory }

    private val tripMapViewModel: TripMapViewModel by navGraphViewModels(R.id.trip_detail_feature) { KoinViewModelFactory }

    private val userLocationViewModel: UserLocationViewModel by navGraphViewModels(R.id.trip_detail_feature) { KoinViewModelFactory }

    /**
     * Assigned at the start of onViewCreated, before any prepare step reads it; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var itemId: ItemId

    /**
     * Looks up the sheet on every access, so it works only while the view exists, because
     * requireView throws otherwise.
     */
    private val sheetBehavior get() = BottomSheetBehavior.from(requireView().findViewById<FrameLayout>(R.id.sliding)!!)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setWhiteStatusBarIcons()
        activity?.setStatusBarColor(loadColor(R.color.colorPrimary))

        // The !! crashes the screen if the arguments or the item id are missing. This must run
        // before prepareViewModel and prepareFavourites, which both use itemId.
        itemId = arguments?.getItemId()!!
        prepareSlidingView()
        prepareViewModel()
        prepareClickListeners()
        prepareUserLocationButton()
        prepareFavourites()

        // The list is initialized with its view holder manager before the row listener is
        // attached; a row tap opens that place's detail.
        requireView().findViewById<PlaceList>(R.id.trip_pois_recycler_view)!!.initialize(OnTripPlaceViewHolderManager())
        requireView().findViewById<PlaceList>(R.id.trip_pois_recycler_view)!!.onRowClickedListener { startPlaceDetail(it.id) }

        // The callback is tied to viewLifecycleOwner, so it goes away with the view. When the
        // sheet is hidden (full screen), back only reopens it. Otherwise the callback disables
        // itself before re-dispatching, so the repeated press goes to the next handler and does
        // not loop back here.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            when {
                sheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN -> sheetBehavior.showIfHidden()
                else -> {
                    isEnabled = false
                    requireActivity().onBackPressed()
                }
            }
        }
    }

    /**
     * A new snackbar is built for each add or remove event, using the views present at that
     * moment. Only the "added" snackbar has an action, which opens the favourites feature.
     */
    private fun prepareFavourites() {
        val favouritesListener = object : FavouritesStateListener {
            override fun onAdded(itemId: ItemId) {
                FavouritesSnackbar(
                    context = requireContext(),
                    rootView = view,
                    bottomAppBar = requireView().findViewById(R.id.bottom_app_bar),
                    favouritesView = requireView().findViewById(R.id.trip_favourites_view),
                ).showAdded(
                    action = { findNavController().navigate(R.id.favourites_feature) },
                )
            }

            override fun onRemoved(itemId: ItemId) {
                FavouritesSnackbar(
                    context = requireContext(),
                    rootView = view,
                    bottomAppBar = requireView().findViewById(R.id.bottom_app_bar),
                    favouritesView = requireView().findViewById(R.id.trip_favourites_view),
                ).showRemoved()
            }
        }

        // The widget state comes from featureViewModel.tripFavouritesWidgetModel, and listening
        // stops with the view lifecycle.
        FavouritesWidget(
            view = requireView().findViewById(R.id.trip_favourites_view),
            model = featureViewModel.tripFavouritesWidgetModel,
            itemId = itemId,
            listener = favouritesListener,
        ).startListening(viewLifecycleOwner)
    }

    /**
     * A click only notifies the view model. The button's state and rotation are then redrawn from
     * stateData, and null states are skipped.
     */
    private fun prepareUserLocationButton() {
        requireView().findViewById<UserLocationButton>(R.id.trip_detail_location_button).onClick { userLocationViewModel.onUserLocationButtonClicked() }
        userLocationViewModel.stateData.observeSkipNull(viewLifecycleOwner) { state ->
            requireView().findViewById<UserLocationButton>(R.id.trip_detail_location_button).setState(state.buttonState)
            requireView().findViewById<UserLocationButton>(R.id.trip_detail_location_button).rotation = state.rotation
        }
    }

    /**
     * These listeners only forward to the view models; renderViewState decides whether each button
     * is visible.
     */
    private fun prepareClickListeners() {
        requireView().findViewById<ImageView>(R.id.trip_detail_gallery_button).onClick { featureViewModel.onGalleryClicked() }
        requireView().findViewById<ImageView>(R.id.trip_detail_poi_button).onClick { featureViewModel.onShowPoiClicked() }
        requireView().findViewById<ImageView>(R.id.trip_detail_places_close_button).onClick { featureViewModel.closePoiMenu() }
        requireView().findViewById<ImageView>(R.id.trip_detail_layers_button).onClick { tripMapViewModel.openLayerDialog() }
        requireView().findViewById<NavigationStateView>(R.id.trip_detail_navigation_state).setOnCloseClick { featureViewModel.stopNavigation() }
    }

    /**
     * Observers are attached before load is called. Since the view models outlive the view, load
     * runs again every time the view is recreated.
     */
    private fun prepareViewModel() {
        featureViewModel.viewEffectData.observeEvent(viewLifecycleOwner, ::resolveViewEffect)
        featureViewModel.viewStateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
        featureViewModel.load(itemId = itemId)
    }

    /**
     * Passes the place's ItemId in the arguments bundle of the navigation action.
     */
    override fun startPlaceDetail(itemId: ItemId) {
        findNavController().navigate(R.id.action_navTripDetailFragment_to_place_detail_feature, Bundle().putItemId(itemId))
    }

    /**
     * Whether the sheet is shown follows showFullScreen. For example, if false, the sheet is shown
     * and the full-screen icon reads false. A tap then sends true, the next state hides the sheet,
     * and the callback's STATE_HIDDEN sends true again with the same value.
     */
    private fun renderViewState(viewState: TripDetailFeatureViewState) {
        val bottomAppBar = requireView().findViewById<BottomAppBar>(R.id.bottom_app_bar)
        val fullScreenItem = bottomAppBar.menu.findItem(R.id.app_bar_full_screen)
        if (viewState.showFullScreen) {
            sheetBehavior.hideSheet()
            fullScreenItem.setIcon(R.drawable.map_full_screen_true_icon)
        } else {
            sheetBehavior.showIfHidden()
            fullScreenItem.setIcon(R.drawable.map_full_screen_false_icon)
        }
        // The listener is replaced on every render so that it captures the current viewState and
        // always sends the opposite of the flag now on screen.
        fullScreenItem.setOnMenuItemClickListener {
            featureViewModel.fullScreenStateChanged(!viewState.showFullScreen)
            true
        }

        requireView().findViewById<ImageView>(R.id.trip_detail_gallery_button).setVisibilityBoolean(viewState.showGalleryButton)
        requireView().findViewById<ImageView>(R.id.trip_detail_poi_button).setVisibilityBoolean(viewState.showPlacesButton)
        requireView().findViewById<ImageView>(R.id.trip_detail_layers_button).setVisibilityBoolean(viewState.showLayersButton)
        requireView().findViewById<UserLocationButton>(R.id.trip_detail_location_button).setVisibilityBoolean(viewState.showLocationButton)
        // The places list and its close button share the showPlacesMenu flag, so they always
        // appear and disappear together.
        requireView().findViewById<PlaceList>(R.id.trip_pois_recycler_view).setVisibilityBoolean(viewState.showPlacesMenu)
        requireView().findViewById<ImageView>(R.id.trip_detail_places_close_button).setVisibilityBoolean(viewState.showPlacesMenu)
        requireView().findViewById<NavigationStateView>(R.id.trip_detail_navigation_state).setVisibilityBoolean(viewState.showNavigationPanel)

        // Each render passes a fresh mutable copy of the places, not the state's own list.
        requireView().findViewById<PlaceList>(R.id.trip_pois_recycler_view)!!.submitList(viewState.places.toMutableList())
        requireView().findViewById<NavigationStateView>(R.id.trip_detail_navigation_state)!!.bind(viewState.navigationState)
    }

    /**
     * Maps each effect to a single UI action; NavigationStarted is an object, so it is matched
     * without is.
     */
    private fun resolveViewEffect(effect: TripDetailFeatureViewEffect) {
        when (effect) {
            is TripDetailFeatureViewEffect.DetailLoaded -> {
                onDetailLoaded(effect.tripDetail)
            }
            is TripDetailFeatureViewEffect.OpenGallery -> {
                GalleryScreen(effect.photos).show(requireContext())
            }
            is TripDetailFeatureViewEffect.NoLocationMessage -> {
                showNoLocationMessage(effect.state)
            }
            is TripDetailFeatureViewEffect.NavigateByGoogle -> {
                navigateToStartByGoogle(effect.userPosition, effect.tripPosition)
            }
            TripDetailFeatureViewEffect.NavigationStarted -> onNavigationStarted()
        }
    }

    /**
     * Starting navigation hides the sheet (full screen) and switches the location button to follow
     * the user.
     */
    private fun onNavigationStarted() {
        sheetBehavior.hideSheet()
        userLocationViewModel.setButtonState(UserLocationButtonState.FOLLOW_LOCATION)
    }

    /**
     * NoLocation and LocationDisabled show the same message; any other state shows nothing.
     */
    private fun showNoLocationMessage(state: LocationState) {
        if (state == LocationState.NoPermission) {
            toast(getString(R.string.location_permission_denied))
        } else if (state == LocationState.NoLocation) {
            toast(getString(R.string.location_disabled))
        } else if (state == LocationState.LocationDisabled) {
            toast(getString(R.string.location_disabled))
        }
    }

    /**
     * Splits the loaded detail. The content view model receives the trip, description, unwrapped
     * photos, places and favourite flag. The map receives the places, the trace and 20 dp
     * converted to pixels.
     */
    private fun onDetailLoaded(tripDetail: TripDetail) {
        val trip = tripDetail.trip
        val description = tripDetail.description
        val photos = tripDetail.photos.map { it.photo }
        contentViewModel.onContentLoaded(trip, description, photos, tripDetail.places, tripDetail.isInFavourites)
        tripMapViewModel.onMapContentLoaded(tripDetail.places, tripDetail.trace, dip(20))
        prepareBottomAppbar(tripDetail = tripDetail)
    }

    /**
     * Runs on each DetailLoaded effect and replaces the earlier share and navigation listeners.
     * The share text uses trip.position.toString() as the citySlug argument.
     */
    private fun prepareBottomAppbar(tripDetail: TripDetail) {
        fun shareTrip(trip: Trip) {
            context?.shareItem(
                itemId = trip.id.rawValue,
                itemName = trip.name,
                citySlug = trip.position.toString(),
            )
        }
        requireView().findViewById<BottomAppBar>(R.id.bottom_app_bar).menu.findItem(R.id.app_bar_share).setOnMenuItemClickListener {
            shareTrip(tripDetail.trip)
            true
        }

        // The navigation icon opens the drawer only if the context implements DrawerMenuView;
        // otherwise it does nothing.
        requireView().findViewById<BottomAppBar>(R.id.bottom_app_bar)?.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }
    }

    /**
     * TripSlideCallback receives onStateChanged, so sheet state changes come back to this
     * fragment.
     */
    private fun prepareSlidingView() {
        BottomSheetBehavior.from(
            requireView().findViewById<FrameLayout>(R.id.sliding)!!,
        ).setBottomSheetCallback(TripSlideCallback(::onStateChanged))
    }

    /**
     * Only collapsed and hidden are mapped, to not full screen and full screen. Expanded, dragging
     * and settling states leave the flag unchanged.
     */
    private fun onStateChanged(
        @BottomSheetBehavior.State state: Int,
    ) {
        when (state) {
            BottomSheetBehavior.STATE_COLLAPSED -> featureViewModel.fullScreenStateChanged(isFullScreen = false)
            BottomSheetBehavior.STATE_HIDDEN -> featureViewModel.fullScreenStateChanged(isFullScreen = true)
        }
    }

    /**
     * Both positions go through toLatLng before the external navigation app is started.
     */
    private fun navigateToStartByGoogle(
        userLocation: LatLngAlt,
        tripLocation: LatLngAlt,
    ) {
        requireContext().startGoogleMapNavigation(userLocation.toLatLng(), tripLocation.toLatLng())
    }

    /**
     * The fragment does not start navigation itself here; it reacts later to effects such as
     * NavigateByGoogle or NoLocationMessage, if the view model emits them.
     */
    override fun navigateByGoogle() {
        featureViewModel.tryToNavigateByGoogle()
    }

    /**
     * The route-based request also goes through the view model; NavigationStarted is the effect
     * that hides the sheet and makes the location button follow the user.
     */
    override fun navigateOnTrip() {
        featureViewModel.tryToNavigateByRoute()
    }
}
