/*
 * Fragment that shows an article through the place detail ViewModel shared via the article
 * navigation graph's back stack entry. On view creation it hides the bottom sheet, reads the item
 * id from its arguments, starts loading and renders each observed state: the progress bar for
 * loading and error, and for success the name, an HTML description in a WebView and a photo pager
 * that opens a gallery. The bottom app bar's navigation button opens the drawer of a host that
 * implements DrawerMenuView.
 */
package pl.norririo.treespot.appGuide.article.detail

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController

import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomsheet.BottomSheetBehavior

import pl.norririo.framework.core.extensions.getBottomSheetBehavior
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.photopager.PagerBuilder
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.appGuide.R
import pl.norririo.treespot.appGuide.place.detail.PlaceDetailViewModel
import pl.norririo.treespot.appGuide.place.detail.viewData.PlaceDetailViewState
import pl.norririo.treespot.appGuideUi.extensions.collapseSheet
import pl.norririo.treespot.appGuideUi.extensions.hideSheet
import pl.norririo.treespot.application_core.DrawerMenuView
import pl.norririo.treespot.application_core.setStatusBarColor
import pl.norririo.treespot.application_core.setWhiteStatusBarIcons
import pl.norririo.treespot.application_core.viewModelFactory.KoinViewModelFactory
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.getItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.filterNoRole
import pl.norririo.treespot.guideCommon.place.PlaceDetail
import pl.norririo.treespot.treespotCommon.gallery.GalleryScreen
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

class ArticleDetailFragment : Fragment(R.layout.fragment_article_detail) {

    /**
     * Set from the arguments in onViewCreated; reading it earlier throws.
     */
    private lateinit var itemId: ItemId

    // View model scoped to the article detail navigation graph
    private val viewModel: PlaceDetailViewModel by createViewModelLazy(
        PlaceDetailViewModel::class,
        { findNavController().getBackStackEntry(R.id.feature_article_detail).viewModelStore },
        { KoinViewModelFactory }
    )

    /**
     * Looked up again on each access through requireView, so it may only be used while the
     * fragment's view exists.
     */
    private val bottomSheet: BottomSheetBehavior<View>
        get() {
            return requireView().findViewById<FrameLayout>(R.id.article_detail_scroll_panel)
                .getBottomSheetBehavior()
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setWhiteStatusBarIcons()
        activity?.setStatusBarColor(loadColor(R.color.colorPrimary))
        setupInitialViews()
        // Throws when the fragment has no arguments or getItemId yields null, so whoever navigates
        // here must supply the id.
        itemId = arguments?.getItemId()!!
        setupViewModel(itemId)
        prepareBottomAppbar()
    }

    private fun setupViewModel(itemId: ItemId) {
        // Runs on every view creation, so loadPlace is called again whenever the view is
        // recreated.
        viewModel.loadPlace(itemId)
        viewModel.stateData.observeSkipNull(viewLifecycleOwner) { viewState -> renderViewState(viewState) }
    }

    private fun setupInitialViews() = bottomSheet.hideSheet()

    private fun renderViewState(viewState: PlaceDetailViewState) {
        val placeDetail = viewState.placeDetail
        // Branch order sets priority: success wins only with a non-null placeDetail, otherwise the
        // error flag beats loading, and a state with no flag set changes nothing.
        when {
            viewState.showSuccess && placeDetail != null -> renderSuccess(viewState, placeDetail)
            viewState.showError -> renderError()
            viewState.showLoading -> renderLoading()
        }
    }

    private fun renderLoading() {
        requireView().findViewById<ProgressBar>(R.id.article_detail_progress).showView()
    }

    private fun renderError() {
        // No error message is shown; the progress bar is only hidden and any earlier content
        // stays.
        requireView().findViewById<ProgressBar>(R.id.article_detail_progress).hideView()
    }

    private fun renderSuccess(viewState: PlaceDetailViewState, placeDetail: PlaceDetail) {
        requireView().findViewById<ProgressBar>(R.id.article_detail_progress).hideView()

        // Only when the flag is set is the sheet hidden in setupInitialViews collapsed; otherwise
        // it keeps its current state.
        if (viewState.showBottomPanel) {
            bottomSheet.collapseSheet()
        }
        requireView().findViewById<TextView>(R.id.item_name).text = placeDetail.place.name

        val description = placeDetail.description
        val descriptionView = requireView().findViewById<WebView>(R.id.article_description)
        description.loadToWebView(
            descriptionView,
            TreespotApplication.settings.webViewSettings
        )

        // The flag lets a repeated success state update the text without rebuilding the photo
        // pager.
        if (viewState.reloadMultimedia) renderMultimedia(placeDetail.multimedia)
    }

    private fun renderMultimedia(multimedia: List<ItemMultimedia>) {
        // Only Image entries are kept, so other multimedia types are dropped before each photo is
        // paired with its medium-size description.
        multimedia
            .filterNoRole()
            .filterIsInstance<ItemMultimedia.ScaledPhoto.Image>()
            .let { photos ->
                val items = photos.map { it.getWithDescription(ImageSize.MEDIUM) }
                renderImages(items)
            }
    }

    private fun renderImages(images: List<PhotoWithDescription>) {
        images.map { it.photo }.run {
            val pager = PagerBuilder()
                .setPlaceholder(R.drawable.no_photo)
                .setScrollable(true, 5000)
                .build()
            pager.load(this)
            // replace swaps out any pager added by an earlier render to the same container.
            childFragmentManager.beginTransaction()
                .replace(R.id.article_photo_pager_container, pager)
                .commit()
            // A click on any photo opens the gallery with the full list, descriptions included.
            pager.setOnItemClick { startGallery(images) }
        }
    }

    private fun startGallery(images: List<PhotoWithDescription>) =
        GalleryScreen(images).show(requireContext())

    private fun prepareBottomAppbar() {
        requireView().findViewById<BottomAppBar>(R.id.bottom_app_bar)
            ?.setNavigationOnClickListener {
                (context as? DrawerMenuView)?.openMenu()
            }
    }
}
