package pl.norririo.treespot.appGuide.trip.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.github.coneys.coroutineLocation.provider.getLastCachedLocation
import com.github.coneys.coroutineLocation.state.LocationState
import kotlinx.coroutines.launch
import pl.norririo.library.latlngalt.latLngAlt.LatLngAlt
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.appGuide.favourites.widget.FavouritesWidgetModel
import pl.norririo.treespot.appGuide.trip.detail.viewData.TripDetailFeatureViewEffect
import pl.norririo.treespot.appGuide.trip.detail.viewData.TripDetailFeatureViewResult
import pl.norririo.treespot.appGuide.trip.detail.viewData.TripDetailFeatureViewState
import pl.norririo.treespot.appGuideUi.navigation.NavigationState
import pl.norririo.treespot.coretreespotbridge.extensions.toLatLngAlt
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.trip.TripDetail
import pl.norririo.treespot.guideCommon.trip.repository.TripDetailRepository
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

class TripDetailFeatureViewModel(
    private val tripDetailRepository: TripDetailRepository,
    favouritesRepository: FavouritesRepository
) : BaseCoroutineViewModel() {

    private val functionBlock = LoggingFunctionBlock()

    private val resultData = MutableLiveData<TripDetailFeatureViewResult>()
    private val mutableViewStateData = MediatorLiveData<TripDetailFeatureViewState>()
    val viewStateData: LiveData<TripDetailFeatureViewState> = mutableViewStateData

    private val mutableViewEffectData = MutableLiveData<LifecycledObject<TripDetailFeatureViewEffect>>()
    val viewEffectData: LiveData<LifecycledObject<TripDetailFeatureViewEffect>> = mutableViewEffectData

    val tripFavouritesWidgetModel = FavouritesWidgetModel(favouritesRepository, this)

    private var tripDetail: TripDetail? = null
    private var isFullScreen = false

    init {
        mutableViewStateData.scanMap(TripDetailFeatureViewState(), resultData) { s, r -> r.toViewState(s) }
    }

    fun load(itemId: ItemId) {
        tripDetail?.let { return mutableViewEffectData.postEvent(TripDetailFeatureViewEffect.DetailLoaded(it)) }
        functionBlock.executeOnce("load") {
            launch {
                val detail = tripDetailRepository.getTripDetail(itemId)
                tripDetail = detail
                resultData.changeValue(TripDetailFeatureViewResult.DetailLoaded(detail))
                mutableViewEffectData.postEvent(TripDetailFeatureViewEffect.DetailLoaded(detail))
            }
        }
    }

    fun onGalleryClicked() {
        tripDetail?.let { mutableViewEffectData.postEvent(TripDetailFeatureViewEffect.OpenGallery(it.photos)) }
    }

    fun onShowPoiClicked() = resultData.changeValue(TripDetailFeatureViewResult.PlacesMenu(true))

    fun closePoiMenu() = resultData.changeValue(TripDetailFeatureViewResult.PlacesMenu(false))

    fun fullScreenStateChanged(isFullScreen: Boolean) {
        if (this.isFullScreen == isFullScreen) return
        this.isFullScreen = isFullScreen
        resultData.changeValue(TripDetailFeatureViewResult.FullScreen(isFullScreen))
    }

    fun tryToNavigateByGoogle() {
        val trip = tripDetail?.trip ?: return
        withUserPosition { mutableViewEffectData.postEvent(TripDetailFeatureViewEffect.NavigateByGoogle(it, trip.position)) }
    }

    fun tryToNavigateByRoute() {
        val trip = tripDetail?.trip ?: return
        withUserPosition {
            resultData.changeValue(TripDetailFeatureViewResult.Navigation(NavigationState(trip.name, trip.distance)))
            mutableViewEffectData.postEvent(TripDetailFeatureViewEffect.NavigationStarted)
        }
    }

    fun stopNavigation() = resultData.changeValue(TripDetailFeatureViewResult.Navigation(null))

    private fun withUserPosition(action: (LatLngAlt) -> Unit) {
        val state = getLastCachedLocation()
        (state as? LocationState.Success)?.location?.toLatLngAlt()?.let(action)
            ?: mutableViewEffectData.postEvent(TripDetailFeatureViewEffect.NoLocationMessage(state))
    }
}
