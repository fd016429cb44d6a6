/*
 * Shows a map that gathers places, events and trip segments chosen by a policy, which comes from
 * the fragment arguments or a default. On view creation it builds the marker creator, segment
 * drawer and trip cloud, asks the view model to load each kind of data the policy names, and
 * registers an animator. It then observes view state and view effects. Each state render replaces
 * the markers, redraws the segments in colors looked up from stored params, and rebinds the
 * clicked trips. Map clicks go to the view model together with the current zoom and the router.
 */
package pl.norririo.treespot.appGuide.map

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomappbar.BottomAppBar
import library.admistad.pl.map_library.CameraUpdate.getZoom
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.router.style.RouterStylist
import pl.norririo.framework.guide.entities.param.IntParam
import pl.norririo.framework.guide.repository.param.IntParamRepository
import pl.norririo.framework.treespot_database.colorParams.ColorParamMemory
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuide.location.locationButton.UserLocationViewModel
import pl.norririo.treespot.appGuide.map.cloud.TripCloudView
import pl.norririo.treespot.appGuide.map.cumulative.CumulativeMapViewModel
import pl.norririo.treespot.appGuide.map.cumulative.viewData.CumulativeMapViewEffect
import pl.norririo.treespot.appGuide.map.cumulative.viewData.CumulativeMapViewState
import pl.norririo.treespot.appGuide.poi.PoiIconGenerator
import pl.norririo.treespot.appGuide.poi.PoiInfoWindowAdapter
import pl.norririo.treespot.appGuideUi.listFilter.ListFilterView
import pl.norririo.treespot.appGuideUi.listFilter.ListFilterWidget
import pl.norririo.treespot.application_core.DrawerMenuView
import pl.norririo.treespot.application_core.setStatusBarColor
import pl.norririo.treespot.application_core.setWhiteStatusBarIcons
import pl.norririo.treespot.application_core.viewModelFactory.KoinViewModelFactory
import pl.norririo.treespot.coretreespotbridge.extensions.toLatLngAlt
import pl.norririo.treespot.coretreespotbridge.router.Router
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.DefaultCumulativeMapAnimator
import pl.norririo.treespot.guideCommon.cumulativeMap.getCumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.BaseItem
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.trip.Trip

/**
 * Cumulative map option relays on policy. Policies contain modifiers.
 * On view creation this fragment loads data matching the policies.
 */
class CumulativeMapFragment : BaseMapFragment() {

    /**
     * Both view models are scoped to the cumulative_map_feature navigation graph, so every
     * destination of that graph gets the same instances while the graph is on the back stack.
     */
    private val userLocationViewModel: UserLocationViewModel by navGraphViewModels(R.id.cumulative_map_feature) { KoinViewModelFactory }
    private val viewModel: CumulativeMapViewModel by navGraphViewModels(R.id.cumulative_map_feature) { KoinViewModelFactory }
    /**
     * The four lateinit fields below are assigned only in onViewCreated; reading them earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var policy: CumulativeMapPolicy
    private lateinit var draftsman: SegmentDraftsman
    private lateinit var poiCreator: TripStartPoiCreator
    private lateinit var cloudView: TripCloudView

    override fun getBaseMapLayoutId(): Int = R.layout.fragment_cumulative_map

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.setWhiteStatusBarIcons()
        activity?.setStatusBarColor(
            loadColor(R.color.colorPrimary)
        )

        prepareUserLocationPosition(userLocationViewModel)

        prepareUserLocationButton(requireView().findViewById(R.id.location_button), userLocationViewModel)

        // These three must exist before the view state observer is registered, because
        // renderViewState uses all of them.
        poiCreator = createStartTripPoiCreator()
        draftsman = createDraftsman()
        cloudView = createCloudView()

        // The default policy is built from dip(25), which is 25 dp converted to pixels.
        policy = arguments?.getCumulativeMapPolicy() ?: createDefaultPolicy()

        // Each load policy starts its own view model load, so a kind listed twice is loaded twice.
        policy.loadPolicies.forEach { loadPolicy ->
            when (loadPolicy) {
                is CumulativeMapLoadPolicy.Places -> viewModel.loadPois(loadPolicy.modifiers)
                is CumulativeMapLoadPolicy.Events -> viewModel.loadEvents(loadPolicy.modifiers)
                is CumulativeMapLoadPolicy.Trip -> viewModel.loadSegments(loadPolicy.modifiers)
            }
        }

        // The animator is configured from the policy's animatePolicy, so camera behaviour follows
        // the same policy as the loads.
        viewModel.registerAnimator(DefaultCumulativeMapAnimator(policy.animatePolicy))

        requireView().findViewById<ListFilterView>(R.id.toolbar_list_filter_view).setOnOpenFilterClick {
            findNavController().navigate(R.id.action_cumulativeMapFragment_to_placeModifiersListFragment)
        }

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again when it is recreated; null states are skipped.
        viewModel.viewStateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
        viewModel.viewEffectData.observeEvent(viewLifecycleOwner, ::renderViewEffect)

        prepareClicks()

        prepareBottomAppbar()

        // Keeps the toolbar filter view in step with the modifiers held by the view model's place
        // loader.
        ListFilterWidget(requireView().findViewById(R.id.toolbar_list_filter_view), viewModel.placeLoader.itemModifierData)
            .startListening(viewLifecycleOwner)
    }

    private fun prepareBottomAppbar() {
        requireView().findViewById<BottomAppBar>(R.id.bottom_app_bar).run {
            // The menu item leads to the same modifiers list as the toolbar filter, and returning
            // true marks the click as handled.
            menu.findItem(R.id.app_bar_filter).setOnMenuItemClickListener {
                findNavController().navigate(R.id.action_cumulativeMapFragment_to_placeModifiersListFragment)
                true
            }
        }

        // If the hosting context is not a DrawerMenuView, the safe cast yields null and the click
        // does nothing.
        requireView().findViewById<BottomAppBar>(R.id.bottom_app_bar)?.setNavigationOnClickListener { (context as? DrawerMenuView)?.openMenu() }
    }

    private fun createDefaultPolicy() =
        CumulativeMapPolicy.createDefault(dip(25))


    private fun prepareClicks() {
        // The map click listener is installed inside the router callback, so every click carries
        // that router to the view model.
        TreespotApplication.controlledRouter.post { router: Router ->
            mapView.runOnMap { map ->
                map.setOnMapClickListener { latLng -> onMapClicked(latLng, map, router) }
            }
        }
    }


    /**
     * Converts the tapped LatLng to the bridge's LatLngAlt type and adds the map's current zoom
     * before handing both to the view model.
     */
    internal fun onMapClicked(latLng: LatLng, map: GoogleMap, router: Router) {
        viewModel.onMapClicked(
            latLng.toLatLngAlt(),
            map.getZoom(),
            router
        )
    }

    private fun renderViewEffect(viewEffect: CumulativeMapViewEffect) {
        when (viewEffect) {
            is CumulativeMapViewEffect.MoveToPosition -> mapView.runOnMap {
                moveMap(
                    viewEffect.cameraPositionUpdate,
                    it
                )
            }
        }
    }

    private fun renderViewState(state: CumulativeMapViewState) {

        // Assigning a new list replaces all previous markers, and trip start markers share the
        // same creator as the POIs.
        poiCreator.items = state.pois + state.tripStartMarkers

        // Each segment is drawn in the first color of the color param stored for it
        val colorized = state.segments.associate { segment ->
            val param = IntParamRepository(segment.id).loadParam(2).blockingGet() as IntParam
            // first throws if no color param has an id equal to the stored value. For example, a
            // stored value of 4 picks the color param with id 4, and its firstColor is mapped to
            // the segment id as a one-element array.
            val colorParam = ColorParamMemory.colorParams.first { param.value == it.id }
            segment.id to intArrayOf(colorParam.colorValue.firstColor)
        }

        // Every segment in the state is drawn, styled by the segment id to color map built above.
        draftsman.draw(state.segments, RouterStylist.ParamStyling(colorized))
        // The cloud is rebound on every state, so it always reflects the current clicked trips.
        cloudView.bind(state.clickedTrips, mapView)
    }

    private fun startDetail(item: BaseItem) {
        // Only Place items open a detail screen; any other item is ignored.
        if (item is Place) {
            findNavController().navigate(
                R.id.action_cumulativeMapFragment_to_place_detail_feature,
                Bundle().putItemId(item.id)
            )
        }
    }

    private fun startTripDetail(trip: Trip) {
        findNavController().navigate(
            R.id.action_cumulativeMapFragment_to_trip_detail_feature,
            Bundle().putItemId(trip.id)
        )
    }

    /**
     * Tapping an info window opens the place detail, and the marker click lambda always returns
     * true.
     */
    private fun createStartTripPoiCreator() =
        TripStartPoiCreator(
            mapView,
            requireContext(),
            PoiInfoWindowAdapter(requireContext()),
            3,
            onInfoWindowClickListener = { poi, _ -> startDetail(poi.item) },
            onMarkerClickListener = { true },
            iconGenerator = PoiIconGenerator(requireContext())
        )

    private fun createCloudView() =
        TripCloudView(mapView.cloudContainer).apply {
            // Tapping a trip in the cloud opens that trip's detail screen.
            onTripClicked = ::startTripDetail
        }

    private fun createDraftsman() =
        SegmentDraftsman(mapView)

}
