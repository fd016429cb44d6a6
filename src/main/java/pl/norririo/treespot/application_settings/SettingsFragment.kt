/*
 * Shows a settings screen that ties three activity-shared view models (database, offline photos,
 * offline maps) to its views and reacts to their state and one-shot effects. Database view state
 * drives DatabaseViewBinder into a loading, error or info mode. Synchronize effects from any of
 * the three are packed into a Bundle and passed to BackgroundTaskExecutor. All wiring happens in
 * onViewStateRestored, where observers are registered before each view model's start() is called.
 * The wifi-only switch reads and writes SynchronizationPreferences, and the language buttons
 * switch the locale and then pop and reopen this screen.
 */
package pl.norririo.treespot.application_settings

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionManager
import com.google.android.material.bottomappbar.BottomAppBar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pl.norririo.framework.core.base.lazyFragment
import pl.norririo.framework.core.extensions.putServiceTask
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_treespot_framework.backgroundTask.BackgroundTaskExecutor
import pl.norririo.framework.core_treespot_framework.baseFragment.ArgumentProcessorFragment
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.LoadingType
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.SettingsDatabaseViewEffect
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.SettingsDatabaseViewModel
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.SettingsViewState
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewEffect
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.application_core.DrawerMenuView
import pl.norririo.treespot.application_core.setStatusBarColor
import pl.norririo.treespot.application_core.setWhiteStatusBarIcons
import pl.norririo.treespot.application_core.app.AppNavigationProvider
import pl.norririo.treespot.application_settings.binder.DatabaseViewBinder
import pl.norririo.treespot.application_settings.map_area.MapAreaScreen
import pl.norririo.treespot.application_settings.moduleConfiguration.SettingsSettings
import pl.norririo.treespot.application_settings.view.OfflineMapDataView
import pl.norririo.treespot.application_settings.view.OfflinePhotosDataView
import pl.norririo.treespot.application_settings.viewModels.OfflineMapViewModel
import pl.norririo.treespot.application_settings.viewModels.OfflinePhotosViewModel

class SettingsFragment : ArgumentProcessorFragment() {

    override val layoutId: Int = R.layout.fragment_new_settings

    private val backgroundTaskExecutor: BackgroundTaskExecutor by inject()

    /**
     * Resolved from the hosting activity through ParentActivityDelegate and used only for the
     * privacy-policy and about-app navigation.
     */
    private val appNavigationProvider by ParentActivityDelegate<AppNavigationProvider>()
    private val synchronizationPreferences: SynchronizationPreferences by inject()
    /**
     * Koin's sharedViewModel scopes these to the activity, so the same instances and their state
     * outlive the pop-and-reopen done by recreateFragment.
     */
    private val databaseViewModel: SettingsDatabaseViewModel by sharedViewModel()
    private val offlinePhotosDataViewModel: OfflinePhotosViewModel by sharedViewModel()
    private val offlineMapsDataViewModel: OfflineMapViewModel by sharedViewModel()
    /**
     * Built on first use from the fragment's root view, so it must not be touched before the view
     * exists; view!! throws in that case.
     */
    private val databaseViewBinder: DatabaseViewBinder by lazyFragment { DatabaseViewBinder(view!!) }

    /**
     * Runs after onViewCreated, so every requireView() lookup here has a view, and every observer
     * is tied to viewLifecycleOwner so it stops when the view is destroyed.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        activity?.setWhiteStatusBarIcons()
        activity?.setStatusBarColor(loadColor(R.color.colorPrimary))
        databaseViewModel.viewStateData.observeSkipNull(viewLifecycleOwner){viewState->
            onNewDatabaseResponse(viewState)
        }
        requireView().findViewById<OfflinePhotosDataView>(R.id.offline_photos).bindViewModel(offlinePhotosDataViewModel,viewLifecycleOwner)

        requireView().findViewById<OfflineMapDataView>(R.id.offline_maps).bindViewModel(offlineMapsDataViewModel,viewLifecycleOwner,TreespotApplication.fileSettings.getFileProvider(FileType.MAP))

        databaseViewModel.viewEffectData.observeEvent(viewLifecycleOwner){offlineEffect->
            onNewSettingsDatabaseViewEffect(offlineEffect)
        }
        offlinePhotosDataViewModel.viewEffectData.observeEvent(viewLifecycleOwner){offlineEffect->
            onNewOfflineDataViewEffect(offlineEffect)
        }
        offlineMapsDataViewModel.viewEffectData.observeEvent(viewLifecycleOwner){offlineEffect->
            onNewOfflineDataViewEffect(offlineEffect)
        }
        databaseViewModel.start()
        offlinePhotosDataViewModel.start()
        offlineMapsDataViewModel.start()
        // The stored value is set before the change listener is attached further down, so
        // restoring the switch does not write the same value back to the preferences.
        requireView().findViewById<Switch>(R.id.over_wifi).isChecked = synchronizationPreferences.synchronizeOverWifiOnly()
        prepareApplicationVersion(Core.APP_VERSION)
        // The safe call skips the click handler when findViewById returns null, as for a layout
        // without this row.
        requireView().findViewById<TextView>(R.id.about_app)?.onClick {
            navigateToAboutApp(it)
        }

        requireView().findViewById<TextView>(R.id.policy_privacy)?.onClick {
            navigateToPolicyPrivacy(it)
        }

        requireView().findViewById<Switch>(R.id.over_wifi).setOnCheckedChangeListener { _, isChecked ->
            synchronizationPreferences.putSynchronizeOverWifi(isChecked)
        }
        // The cast throws if the host activity is not an AppCompatActivity.
        val languageManager = LanguageManager(activity as AppCompatActivity)
        requireView().findViewById<ImageView>(R.id.language_pl)?.onClick {
            languageManager.setLanguage(context,"pl")
            recreateFragment()
        }
        requireView().findViewById<ImageView>(R.id.language_sk)?.onClick {
            languageManager.setLanguage(context,"sk")
            recreateFragment()
        }
    }


    private fun navigateToPolicyPrivacy(view:View){
        appNavigationProvider.appNavigation.openPolicyPrivacy()
    }

    private fun navigateToAboutApp(view:View){
        appNavigationProvider.appNavigation.openAboutApp()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prepareBottomAppbar()
    }

    // Pops and reopens this screen so that a changed language is applied
    private fun recreateFragment(){
        // Popping before navigating leaves a single settings entry on the back stack instead of
        // stacking a second copy on top of the old one.
        findNavController().popBackStack()
        val navOptions = NavOptions.Builder()
            .setEnterAnim(R.anim.slide_in_bottom)
            .setExitAnim(R.anim.slide_out_bottom)
            .setPopEnterAnim(R.anim.slide_in_bottom)
            .setPopExitAnim(R.anim.slide_out_bottom)
            .build()
        findNavController().navigate(
            R.id.settings_fragment,
            null,
            navOptions
        )
    }

    /**
     * Loading takes precedence over error and error over info: a state with loadingType other than
     * NONE and showError true shows only the loader. beginDelayedTransition animates whatever
     * visibility changes the binder makes in this call.
     */
    private fun onNewDatabaseResponse(viewState: SettingsViewState){
        TransitionManager.beginDelayedTransition(requireView().findViewById<ConstraintLayout>(R.id.root))
        if(viewState.loadingType != LoadingType.NONE){
            databaseViewBinder.hideError()
            databaseViewBinder.showLoading(viewState.loadingType)
        }
        else if(viewState.showError){
            databaseViewBinder.hideLoading()
            // The retry action re-runs checkUpdateTime on the shared database view model.
            databaseViewBinder.showError(viewState.errorMessage) {
                databaseViewModel.checkUpdateTime()
            }
        }
        else{
            databaseViewBinder.hideLoading()
            databaseViewBinder.hideError()
            // The update action is passed along with isDatabaseActual and calls
            // onUpdateDatabaseClicked.
            databaseViewBinder.showDbInfo(viewState.isDatabaseActual){
                databaseViewModel.onUpdateDatabaseClicked()
            }
        }
    }

    /**
     * Only Synchronize effects have an effect; any other database effect is ignored.
     */
    private fun onNewSettingsDatabaseViewEffect(settingsDatabaseViewEffect: SettingsDatabaseViewEffect){
        if(settingsDatabaseViewEffect is SettingsDatabaseViewEffect.Synchronize){
            startBgService(settingsDatabaseViewEffect.tasks)
        }
    }

    /**
     * Both the photos and the maps view models send their effects here. NoInternetError and
     * MapCreator are matched by equality, while Synchronize is matched by type because it carries
     * its own task list.
     */
    private fun onNewOfflineDataViewEffect(offlineDataViewEffect: OfflineDataViewEffect){
        if(offlineDataViewEffect is OfflineDataViewEffect.Synchronize){
            startBgService(offlineDataViewEffect.tasks)
        }
        else if(offlineDataViewEffect == OfflineDataViewEffect.NoInternetError){
            Toast.makeText(context,R.string.no_internet_connection,Toast.LENGTH_LONG).show()
        }
        else if(offlineDataViewEffect == OfflineDataViewEffect.MapCreator){
            // The map-area creator is bounded by the offline zoom range configured in
            // SettingsSettings.
            val mapCreatorScreen = MapAreaScreen(SettingsSettings.minOfflineMapsZoom,SettingsSettings.maxOfflineMapsZoom)
            mapCreatorScreen.start(requireActivity())
        }
    }

    private fun prepareApplicationVersion(version:String){
        // For a version of "1.2" the label becomes the localized application_version string
        // followed by ": 1.2".
        val title = getString(R.string.application_version)+": "+version
        requireView().findViewById<TextView>(R.id.application_version).text = title
    }


    /**
     * Each pair's ServiceTask and Int go into one shared Bundle through putServiceTask, and that
     * single Bundle is handed to the executor. An empty list still sends an empty Bundle.
     */
    private fun startBgService(tasks:List<Pair<ServiceTask, Int>>) {
        val bundle = Bundle()
        tasks.forEach {
            bundle.putServiceTask(it.first,it.second)
        }
        backgroundTaskExecutor.execute(bundle)
    }

    private fun prepareBottomAppbar(){
        // The navigation icon opens the drawer only when the context implements DrawerMenuView;
        // otherwise the tap does nothing.
        requireView().findViewById<BottomAppBar>(R.id.bottom_app_bar).setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }
    }


}
