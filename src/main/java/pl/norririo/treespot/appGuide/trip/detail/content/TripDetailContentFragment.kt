/*
 * Renders the content part of a trip detail screen: trip name, duration, length, distance from the
 * user, an HTML description, a photo pager and a list of related places. State comes from a view
 * model scoped to the trip_detail_feature navigation graph. Clicks are forwarded to a
 * TripDetailPort resolved through ParentFragmentDelegate. Click handlers and the places list are
 * set up in onViewCreated before observation starts. Each non-null state then passes through
 * renderViewState, which stores it as lastState after drawing, so the photo and description steps
 * can skip work when nothing changed.
 */
package pl.norririo.treespot.appGuide.trip.detail.content

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import pl.norririo.library.android_utils_library.ParentFragmentDelegate
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.photopager.PagerBuilder
import pl.norririo.library.units_library.distance.Meter
import pl.norririo.library.units_library.time.Second
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuide.place.recommended.recyclerView.ThumbnailPlaceViewHolderManager
import pl.norririo.treespot.appGuide.trip.detail.content.viewData.TripContentViewState
import pl.norririo.treespot.appGuideUi.placeList.PlaceList
import pl.norririo.treespot.application_core.viewModelFactory.KoinViewModelFactory
import pl.norririo.treespot.coretreespotbridge.multimedia.PhotoDescription
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.gallery.GalleryScreen
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

class TripDetailContentFragment : Fragment(R.layout.fragment_trip_content) {

    private val contentPort: TripDetailPort by ParentFragmentDelegate()
    /**
     * Scoped to the navigation graph, so other destinations inside trip_detail_feature get this
     * same view model instance and state.
     */
    private val contentViewModel: TripContentViewModel by navGraphViewModels(R.id.trip_detail_feature) { KoinViewModelFactory }

    // Last rendered state, used to skip re-rendering unchanged photos and description
    private var lastState: TripContentViewState? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeRelatedPlacesList()
        initializeClicks()
        // The fragment object, and this field, can outlive its view. Without this reset, an equal
        // state arriving after the view is recreated would make renderPhotos and renderDescription
        // return early and leave the new view empty.
        lastState = null
        contentViewModel.stateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
    }

    private fun initializeClicks() {
        // The location info block and the navigate-to-start button both call navigateByGoogle.
        // navigateOnTrip is only reachable from trip_detail_navigate.
        requireView().findViewById<View>(R.id.item_location_info).onClick { contentPort.navigateByGoogle() }
        requireView().findViewById<TextView>(R.id.trip_detail_navigate).onClick { contentPort.navigateOnTrip() }
        requireView().findViewById<TextView>(R.id.trip_detail_navigate_to_start).onClick { contentPort.navigateByGoogle() }
    }

    private fun initializeRelatedPlacesList() {
        requireView().findViewById<PlaceList>(R.id.trip_places_label_recycler_view).initialize(
            ThumbnailPlaceViewHolderManager(),
            GravitySnapHelper(Gravity.START)
        )

        // Only the place id is passed on, not the Place object.
        requireView().findViewById<PlaceList>(R.id.trip_places_label_recycler_view).onRowClickedListener { place ->
            contentPort.startPlaceDetail(place.id)
        }
    }

    /**
     * lastState must be assigned after all render calls. Assigning it first would make the photo
     * and description checks compare the state with itself and skip every update.
     */
    private fun renderViewState(tripContentViewState: TripContentViewState) {
        renderTrip(tripContentViewState.trip, tripContentViewState.distanceFromUser)
        renderDescription(tripContentViewState.description, requireView().findViewById(R.id.item_description_web_view))
        renderPhotos(tripContentViewState.photos)
        renderPlaces(tripContentViewState.places)
        lastState = tripContentViewState
    }

    private fun renderPlaces(placeList: List<Place>) {
        if (placeList.isEmpty()) {
            requireView().findViewById<TextView>(R.id.trip_places_label).hideView()
        } else {
            requireView().findViewById<TextView>(R.id.trip_places_label).showView()
        }
        // The list is submitted even when it is empty. Only the label visibility depends on
        // emptiness.
        requireView().findViewById<PlaceList>(R.id.trip_places_label_recycler_view).submitList(placeList.toMutableList())
    }

    private fun renderPhotos(photoList: List<Photo>) {
        // Photos are compared by list equality with the previous render. If a new state differs
        // only in distanceFromUser, the existing pager and the visibility of the photo views stay
        // as they are.
        if (lastState?.photos == photoList) return
        val pager = PagerBuilder()
            .setScrollable(true, 5000L)
            .setPlaceholder(R.drawable.no_photo)
            .build()
        when {
            photoList.isNotEmpty() -> {
                requireView().findViewById<TextView>(R.id.trip_pictures_label).showView()
                requireView().findViewById<CardView>(R.id.item_image_layout).showView()
                requireView().findViewById<FrameLayout>(R.id.trip_photo_pager_container).showView()
                pager.load(photoList)
                // The new pager replaces any pager already in the container. Each changed photo
                // list therefore discards the previous pager fragment.
                childFragmentManager.beginTransaction().replace(R.id.trip_photo_pager_container, pager).commit()
            }
            photoList.isEmpty() -> {
                requireView().findViewById<TextView>(R.id.trip_pictures_label).hideView()
                requireView().findViewById<CardView>(R.id.item_image_layout).hideView()
                requireView().findViewById<FrameLayout>(R.id.trip_photo_pager_container).hideView()
            }
        }

        // The listener captures this render's photoList. Each photo is wrapped with a
        // PhotoDescription built from two empty strings before the gallery opens.
        pager.setOnItemClick {
            val images = photoList.map { photo -> PhotoWithDescription(photo, PhotoDescription("", "")) }
            startGallery(images)
        }
    }

    private fun renderTrip(trip: Trip?, distanceFromUser: Meter?) {
        // A null trip changes nothing here, so the views keep whatever was rendered for the
        // previous trip.
        if (trip != null) {
            requireView().findViewById<TextView>(R.id.item_name).text = trip.name
            // The duration is shown only when its value is above zero. A zero duration hides the
            // view instead of printing an empty time.
            if (trip.duration.value > 0) requireView().findViewById<AppCompatTextView>(R.id.trip_duration)?.apply { showView() }?.text = trip.duration.toString(Second.textMinuteFormatter)
            else {
                requireView().findViewById<AppCompatTextView>(R.id.trip_duration)?.hideView()
            }
            // The same rule applies to length. A distance value of 0 hides trip_length, and a
            // positive value is formatted with textKmMeterFormatter.
            if (trip.distance.value > 0) requireView().findViewById<AppCompatTextView>(R.id.trip_length)?.apply { showView() }?.text = trip.distance.toString(Meter.textKmMeterFormatter)
            else {
                requireView().findViewById<AppCompatTextView>(R.id.trip_length)?.hideView()
            }
            requireView().findViewById<TextView>(R.id.item_name).text = trip.name
            // When distanceFromUser is null, the whole location info block is hidden. That block
            // is also the tap target for navigateByGoogle.
            if (distanceFromUser != null) {
                requireView().findViewById<TextView>(R.id.item_distance_text).text = distanceFromUser.toString(Meter.textKmMeterFormatter)
                requireView().findViewById<View>(R.id.item_location_info).showView()
            } else {
                requireView().findViewById<View>(R.id.item_location_info).hideView()
            }
        }
    }

    private fun renderDescription(description: HtmlDescription?, textView: TextView) {
        if (description == null) return
        // A null description, or one equal to the last rendered description, leaves the text view
        // unchanged. After a null, the previous description stays visible.
        if (lastState?.description == description) return
        description.loadToTextView(textView)
    }

    private fun startGallery(images: List<PhotoWithDescription>) {
        GalleryScreen(images).show(requireContext())
    }
}
