package pl.norririo.treespot.appGuide.trip.detail.map

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.navGraphViewModels
import pl.norririo.framework.core_treespot_framework.router.style.RouterStylist
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuide.location.locationButton.UserLocationViewModel
import pl.norririo.treespot.appGuide.map.BaseMapFragment
import pl.norririo.treespot.appGuide.map.SegmentDraftsman
import pl.norririo.treespot.appGuide.map.TripStartPoiCreator
import pl.norririo.treespot.appGuide.poi.Poi
import pl.norririo.treespot.appGuide.poi.PoiIconGenerator
import pl.norririo.treespot.appGuide.poi.PoiInfoWindowAdapter
import pl.norririo.treespot.appGuide.trip.detail.content.TripDetailPort
import pl.norririo.treespot.application_core.viewModelFactory.KoinViewModelFactory
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.segment.StylableSegment

/** The map of the trip detail (a child of TripDetailFeatureFragment), drawn from TripMapViewModel. */
class TripMapFragment : BaseMapFragment() {

    private val viewModel: TripMapViewModel by navGraphViewModels(R.id.trip_detail_feature) { KoinViewModelFactory }
    private val userLocationViewModel: UserLocationViewModel by navGraphViewModels(R.id.trip_detail_feature) { KoinViewModelFactory }
    private lateinit var draftsman: SegmentDraftsman
    private lateinit var poiCreator: TripStartPoiCreator

    override fun getBaseMapLayoutId(): Int = R.layout.fragment_trip_map

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prepareUserLocationPosition(userLocationViewModel)
        draftsman = SegmentDraftsman(mapView)
        poiCreator = TripStartPoiCreator(
            mapView,
            requireContext(),
            PoiInfoWindowAdapter(requireContext()),
            onInfoWindowClickListener = { poi, _ -> (parentFragment as? TripDetailPort)?.startPlaceDetail(poi.item.id) },
            iconGenerator = PoiIconGenerator(requireContext())
        )
        viewModel.stateData.observeSkipNull(viewLifecycleOwner, ::render)
        viewModel.effectData.observeEvent(viewLifecycleOwner, ::onEffect)
    }

    private fun render(state: TripMapViewModel.State) {
        val start = state.trace.firstOrNull()?.let { Poi(Place(ItemId(-1), it, "", -1, -1, "", "", "", null)) }
        poiCreator.items = state.shownPlaces.map(::Poi) + listOfNotNull(start)
        draftsman.draw(listOf(StylableSegment(0, state.trace)), RouterStylist.ParamStyling(emptyMap()))
    }

    private fun onEffect(effect: TripMapViewModel.Effect) {
        when (effect) {
            is TripMapViewModel.Effect.MoveToPosition -> mapView.runOnMap { moveMap(effect.cameraPositionUpdate, it) }
            is TripMapViewModel.Effect.OpenLayerDialog -> showLayerDialog(effect.layers)
        }
    }

    private fun showLayerDialog(shown: Set<TripMapViewModel.Layer>) {
        val layers = TripMapViewModel.Layer.values()
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.map_layers)
            .setMultiChoiceItems(
                layers.map { getString(it.nameRes) }.toTypedArray(),
                layers.map { it in shown }.toBooleanArray()
            ) { _, which, isChecked -> viewModel.setLayerShown(layers[which], isChecked) }
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
