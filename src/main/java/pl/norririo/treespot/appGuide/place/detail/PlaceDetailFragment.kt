/*
 * Shows one place's detail screen and routes its user actions to other screens. onViewCreated
 * prepares the static views and info callbacks, reads the ItemId from the arguments, asks the view
 * model to load that place and observes its state and effects. renderViewState picks a success,
 * error or loading rendering, and renderSuccess fills names, crest, description, related trips,
 * photos, info pager, bottom bar and distance. Navigation to trip detail, the cumulative map and
 * favourites goes through findNavController, while email, phone, web and route clicks are handed
 * to ItemDetailInfo value objects or Google Maps.
 */
package pl.norririo.treespot.appGuide.place.detail

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.github.coneys.coroutineLocation.provider.getLastCachedLocation
import com.github.coneys.coroutineLocation.state.LocationState
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.google.android.material.bottomappbar.BottomAppBar
import pl.norririo.framework.core.extensions.getBottomSheetBehavior
import pl.norririo.framework.core.extensions.startGoogleMapNavigation
import pl.norririo.framework.guide.extensions.shareItem
import pl.norririo.library.info_pager_library.VerticalInfoPager
import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.photopager.PagerBuilder
import pl.norririo.library.units_library.distance.Meter
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuide.favourites.widget.FavouritesStateListener
import pl.norririo.treespot.appGuide.favourites.widget.FavouritesWidget
import pl.norririo.treespot.appGuide.param.City
import pl.norririo.treespot.appGuide.place.detail.viewData.PlaceDetailViewEffect
import pl.norririo.treespot.appGuide.place.detail.viewData.PlaceDetailViewState
import pl.norririo.treespot.appGuide.trip.recommended.recyclerView.ThumbnailTripViewHolderManager
import pl.norririo.treespot.appGuideUi.extensions.collapseSheet
import pl.norririo.treespot.appGuideUi.extensions.hideSheet
import pl.norririo.treespot.appGuideUi.favourites.FavouritesSnackbar
import pl.norririo.treespot.appGuideUi.info.ItemDetailInfo
import pl.norririo.treespot.appGuideUi.tripList.TripList
import pl.norririo.treespot.application_core.DrawerMenuView
import pl.norririo.treespot.application_core.setStatusBarColor
import pl.norririo.treespot.application_core.setWhiteStatusBarIcons
import pl.norririo.treespot.application_core.viewModelFactory.KoinViewModelFactory
import pl.norririo.treespot.coretreespotbridge.extensions.toLatLng
import pl.norririo.treespot.coretreespotbridge.extensions.toLatLngAlt
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.putCumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.getItemId
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.filterNoRole
import pl.norririo.treespot.guideCommon.place.PlaceDetail
import pl.norririo.treespot.treespotCommon.gallery.GalleryScreen
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

/**
 * Open so that a subclass can supply its own viewModel or renderLocation. startTripDetail is the
 * PlaceDetailPort entry point, and related-trip row clicks call it too.
 */
open class PlaceDetailFragment : Fragment(R.layout.fragment_place_detail), PlaceDetailPort {

    /**
     * Scoped to the place_detail_feature navigation graph, so destinations inside that graph share
     * one instance while the graph stays on the back stack. KoinViewModelFactory builds it.
     */
    protected open val viewModel: PlaceDetailViewModel by navGraphViewModels(R.id.place_detail_feature) { KoinViewModelFactory }
    /**
     * Lazy, so requireContext runs only on first use, which is setupPlaceDetailInfo inside
     * onViewCreated, when the fragment is attached.
     */
    private val detailInfo by lazy { ItemDetailInfo(requireContext()) }
    /**
     * Assigned in onViewCreated after setupPlaceDetailInfo has stored its lambdas. This works
     * because the lambdas read it only when clicked. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var itemId: ItemId

    /**
     * Resolved again on every access, so it always targets the current view hierarchy. requireView
     * throws if the view is gone.
     */
    private val bottomSheet
        get() = requireView().findViewById<FrameLayout>(R.id.place_detail_scroll_panel).getBottomSheetBehavior()

    /**
     * The bottom sheet is hidden before any data arrives, and renderSuccess later collapses it
     * into view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.setWhiteStatusBarIcons()
        activity?.setStatusBarColor(loadColor(R.color.colorPrimary))
        setupInitialViews()
        setupPlaceDetailInfo()

        // Throws NullPointerException if the fragment has no arguments or getItemId yields null.
        itemId = arguments?.getItemId()!!
        setupViewModel(itemId)
        prepareFavourites(itemId)
    }

    /**
     * loadPlace is called before the observers are attached, and both observers are bound to
     * viewLifecycleOwner so they stop with the view, not with the fragment.
     */
    private fun setupViewModel(itemId: ItemId) {
        viewModel.loadPlace(itemId)
        viewModel.stateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
        viewModel.effectData.observeEvent(viewLifecycleOwner, ::resolveEffect)
    }

    private fun resolveEffect(effect: PlaceDetailViewEffect) {
        when (effect) {
            is PlaceDetailViewEffect.OpenCumulativeMap -> openCumulativeMap(effect.policy)
        }
    }

    /**
     * Packs the policy into a new Bundle and navigates through the cumulative-map action.
     */
    private fun openCumulativeMap(policy: CumulativeMapPolicy) {
        val args = Bundle().putCumulativeMapPolicy(policy)
        findNavController().navigate(
            R.id.action_placeDetailFragment_to_cumulativeMapFeature,
            args
        )
    }

    /**
     * Runs on every successful render, so the menu listeners are replaced each time and always
     * capture the latest placeDetail.
     */
    private fun prepareBottomAppbar(placeDetail: PlaceDetail) {
        val bar = requireView().findViewById<BottomAppBar>(R.id.bottom_app_bar)
        val menu = bar.menu
        val shareItem = menu.findItem(R.id.app_bar_share)
        val mapItem = menu.findItem(R.id.app_bar_map)

        // Shares the place's raw id, name and city name. Returning true marks the click as
        // handled.
        shareItem.setOnMenuItemClickListener {
            val place = placeDetail.place
            context?.shareItem(place.id.rawValue, place.name, place.cityName)
            true
        }

        // Goes through the view model instead of navigating directly, using the fragment's itemId.
        mapItem.setOnMenuItemClickListener {
            viewModel.navigateToCumulativeMap(itemId)
            true
        }

        // The navigation icon opens the drawer only when the hosting context implements
        // DrawerMenuView; otherwise the click does nothing.
        requireView().findViewById<BottomAppBar>(R.id.bottom_app_bar)?.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }
    }

    /**
     * Email, phone and web clicks are delegated to the clicked value object. The map click reads
     * itemId at click time, so it is set by then.
     */
    private fun setupPlaceDetailInfo() {
        detailInfo.apply {
            onEmailInfoClick = { value -> value.writeTo(requireContext()) }
            onMapInfoClick = { viewModel.navigateToCumulativeMap(itemId) }
            onNavigateInfoClick = ::navigateByGoogleMaps
            onPhoneInfoClick = { value -> value.openDialer(requireContext(), childFragmentManager) }
            onWwwInfoClick = { value -> value.openInBrowser(requireContext()) }
        }
    }

    /**
     * Converts both points to LatLng before starting Google Maps navigation from the user to the
     * destination.
     */
    private fun navigateByGoogleMaps(userPosition: LatLngAlt, destination: LatLngAlt) {
        requireContext().startGoogleMapNavigation(userPosition.toLatLng(), destination.toLatLng())
    }

    /**
     * The listener argument is ignored; the snackbar action always opens the favourites feature
     * graph.
     */
    private fun onAddedAction(@Suppress("UNUSED_PARAMETER") listener: FavouritesStateListener) {
        findNavController().navigate(R.id.favourites_feature)
    }

    /**
     * Each callback builds a fresh FavouritesSnackbar from the current root view, bottom bar and
     * favourites view. Only the "added" snackbar gets an action, which opens favourites.
     */
    private fun prepareFavourites(itemId: ItemId) {
        val favouritesStateListener = object :
            FavouritesStateListener {
            override fun onAdded(itemId: ItemId) {
                FavouritesSnackbar(
                    context = requireContext(),
                    rootView = view,
                    bottomAppBar = requireView().findViewById(R.id.bottom_app_bar),
                    favouritesView = requireView().findViewById(R.id.place_favourites_view)
                ).showAdded { onAddedAction(this) }
            }

            override fun onRemoved(itemId: ItemId) {
                FavouritesSnackbar(
                    context = requireContext(),
                    rootView = view,
                    bottomAppBar = requireView().findViewById(R.id.bottom_app_bar),
                    favouritesView = requireView().findViewById(R.id.place_favourites_view)
                ).showRemoved()
            }
        }

        // startListening is tied to viewLifecycleOwner, so the widget follows the view's lifetime
        // rather than the fragment's.
        FavouritesWidget(
            view = requireView().findViewById(R.id.place_favourites_view),
            model = viewModel.favouritesWidgetModel,
            itemId = itemId,
            listener = favouritesStateListener
        ).startListening(viewLifecycleOwner)
    }

    /**
     * Configures the related-trips list once, with thumbnail view holders and start-aligned
     * snapping. renderSuccess only submits data to it.
     */
    private fun setupInitialViews() {
        bottomSheet.hideSheet()
        requireView().findViewById<TripList>(R.id.place_related_trips).initialize(
            initializedRecyclerViewManager = ThumbnailTripViewHolderManager(),
            gravitySnapHelper = GravitySnapHelper(Gravity.START)
        )
        // A row click opens that trip's detail through startTripDetail.
        requireView().findViewById<TripList>(R.id.place_related_trips).onRowClickedListener {
            startTripDetail(it.id)
        }
    }

    /**
     * Passes the trip's ItemId in a new Bundle through the trip-detail action.
     */
    override fun startTripDetail(itemId: ItemId) {
        findNavController().navigate(
            R.id.action_placeDetailFragment_to_trip_detail_feature,
            Bundle().putItemId(itemId)
        )
    }

    /**
     * Success wins only when placeDetail is non-null; otherwise error beats loading. Example:
     * showSuccess true, placeDetail null, showError false, showLoading true renders loading. If no
     * branch matches, the screen stays as it was.
     */
    private fun renderViewState(viewState: PlaceDetailViewState) {
        when {
            viewState.showSuccess && viewState.placeDetail != null -> renderSuccess(
                viewState,
                viewState.placeDetail,
                viewState.city
            )
            viewState.showError -> renderError()
            viewState.showLoading -> renderLoading()
            else -> Unit
        }
    }

    private fun renderLoading() {
        requireView().findViewById<ProgressBar>(R.id.place_detail_progress).showView()
    }

    /**
     * Only hides the progress bar and leaves everything else on screen unchanged.
     */
    private fun renderError() {
        requireView().findViewById<ProgressBar>(R.id.place_detail_progress).hideView()
    }

    /**
     * Everything is looked up through requireView, so this must run while the view exists, which
     * the view-lifecycle observer ensures.
     */
    private fun renderSuccess(
        viewState: PlaceDetailViewState,
        placeDetail: PlaceDetail,
        city: City
    ) {
        requireView().findViewById<ProgressBar>(R.id.place_detail_progress).hideView()
        // The sheet is collapsed only when the state asks for the bottom panel; otherwise it keeps
        // its current state.
        if (viewState.showBottomPanel) bottomSheet.collapseSheet()

        requireView().findViewById<TextView>(R.id.item_name).text = placeDetail.place.name
        val address = prepareAddress(placeDetail)
        requireView().findViewById<TextView>(R.id.item_address).text = address

        // Known cities show the name text and a crest drawable; UNKNOWN hides both views.
        when (city) {
            is City.OSWIECIM -> {
                requireView().findViewById<TextView>(R.id.community_text).showView()
                requireView().findViewById<ImageView>(R.id.blazon).showView()
                requireView().findViewById<TextView>(R.id.community_text).text = city.name
                requireView().findViewById<ImageView>(R.id.blazon)
                    .setImageResource(R.drawable.ic_blazon_oswiecim)
            }

            is City.VAVRECKA -> {
                requireView().findViewById<TextView>(R.id.community_text).showView()
                requireView().findViewById<ImageView>(R.id.blazon).showView()
                requireView().findViewById<TextView>(R.id.community_text).text = city.name
                requireView().findViewById<ImageView>(R.id.blazon)
                    .setImageResource(R.drawable.ic_blazon_vavrecka)
            }

            City.UNKNOWN -> {
                requireView().findViewById<TextView>(R.id.community_text).hideView()
                requireView().findViewById<ImageView>(R.id.blazon).hideView()
            }
        }

        placeDetail.description.loadToTextView(requireView().findViewById(R.id.place_description))

        requireView().findViewById<TripList>(R.id.place_related_trips)
            .setVisibilityBoolean(viewState.showRelatedTrips)

        // The count serves both to choose the plural form and as its format argument, e.g. 3 trips
        // picks the plural for 3 and prints "3".
        val tripsCounter = placeDetail.relatedTrips.size
        requireView().findViewById<TextView>(R.id.place_related_routes_label).text =
            resources.getQuantityString(R.plurals.msg_trips_on_place, tripsCounter, tripsCounter)
        requireView().findViewById<TextView>(R.id.place_related_routes_label)
            .setVisibilityBoolean(viewState.showRelatedTrips)
        // toMutableList hands the list a new list instance rather than the one held by
        // placeDetail.
        requireView().findViewById<TripList>(R.id.place_related_trips)
            .submitList(placeDetail.relatedTrips.toMutableList())

        requireView().findViewById<VerticalInfoPager>(R.id.place_info_pager)
            .setItemLayout(R.layout.place_info_layout)

        // Multimedia is rebuilt only when the state requests it, since renderImages replaces the
        // photo pager fragment each time.
        if (viewState.reloadMultimedia) renderMultimedia(placeDetail.multimedia)

        val detailedInfo = detailInfo.getDetailedItems(placeDetail)
        prepareBottomAppbar(placeDetail)
        renderLocation(placeDetail.position)

        val placementInfo = detailInfo.getPlacementableItems(placeDetail)

        // Detailed items come first, then placement items, which is the order the pager shows them
        // in.
        val infoItems = detailedInfo.plus(placementInfo)
        requireView().findViewById<VerticalInfoPager>(R.id.place_info_pager).setInfoItems(infoItems)
    }

    /**
     * Example: address "Street 5", postal code "12-345", city "Town" gives "Street 5, 12-345
     * Town". An empty address gives "12-345 Town".
     */
    private fun prepareAddress(placeDetail: PlaceDetail) =
        if (placeDetail.address.isNotEmpty()) {
            placeDetail.address + ", " + placeDetail.postalCode + " " + placeDetail.cityName
        } else {
            placeDetail.postalCode + " " + placeDetail.cityName
        }

    /**
     * Uses only the last cached location and requests no new fix. Any state other than Success
     * hides the distance row. The distance is truncated by toLong, e.g. 1234.9 becomes
     * Meter(1234), then formatted with textKmMeterFormatter.
     */
    protected open fun renderLocation(position: LatLngAlt) {
        val location = (getLastCachedLocation() as? LocationState.Success)?.location?.toLatLngAlt()

        if (location != null) {
            requireView().findViewById<View>(R.id.item_location_info).showView()
            val distance = Meter(position.distanceToPoint(location).toLong())
            requireView().findViewById<TextView>(R.id.item_distance_text).text =
                distance.toString(Meter.textKmMeterFormatter)
        } else {
            requireView().findViewById<View>(R.id.item_location_info).hideView()
        }
    }

    /**
     * Keeps the items that pass filterNoRole and are ScaledPhoto.Image, each converted at MEDIUM
     * size with its description.
     */
    private fun renderMultimedia(multimedia: List<ItemMultimedia>) {
        val images = multimedia.filterNoRole()
            .filterIsInstance<ItemMultimedia.ScaledPhoto.Image>()
            .map { it.getWithDescription(ImageSize.MEDIUM) }

        renderImages(images)
    }

    /**
     * Each call builds a new pager with the no_photo placeholder and scrolling enabled, then
     * replaces whatever fragment sits in the container. The pager receives photos only, while the
     * gallery gets the full list with descriptions.
     */
    private fun renderImages(images: List<PhotoWithDescription>) {
        val photos = images.map { it.photo }
        val imagePager = PagerBuilder()
            .setPlaceholder(R.drawable.no_photo)
            .setScrollable(true, 5000)
            .build()

        imagePager.load(photos)

        childFragmentManager.beginTransaction()
            .replace(R.id.place_photo_pager_container, imagePager)
            .commit()

        imagePager.setOnItemClick { startGallery(images) }
    }

    /**
     * Opens a gallery over all the given images, whichever photo was clicked.
     */
    private fun startGallery(images: List<PhotoWithDescription>) {
        GalleryScreen(images).show(requireContext())
    }
}
