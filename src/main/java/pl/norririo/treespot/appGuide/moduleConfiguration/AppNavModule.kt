/*
 * Koin module that registers the app's screen view models, two view-model stores, a rotation
 * controller and the in-memory database manager. Calling AppNavModule() builds a new Module. Each
 * get() argument is resolved by type from this module or any other loaded module. Singles are
 * shared for the life of the Koin context, while viewModel entries are scoped to the Android owner
 * that requests them.
 */
package pl.norririo.treespot.appGuide.moduleConfiguration

import com.github.coneys.coroutinePermission.CoroutinePermissions
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import pl.norririo.framework.core_database.databaseManager.DatabaseManagerMemory
import pl.norririo.framework.core_database.databaseManager.DatabaseUpdateTime
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.treespot.appGuide.article.list.ArticleRowListViewModel
import pl.norririo.treespot.appGuide.articles_atlas.ArticleAtlasListViewModel
import pl.norririo.treespot.appGuide.favourites.FavouritesViewModel
import pl.norririo.treespot.appGuide.location.locationButton.FollowRotationController
import pl.norririo.treespot.appGuide.location.locationButton.SensorFollowRotationController
import pl.norririo.treespot.appGuide.location.locationButton.UserLocationViewModel
import pl.norririo.treespot.appGuide.map.cumulative.CumulativeMapViewModel
import pl.norririo.treespot.appGuide.map.modifier.MapModifiersViewModel
import pl.norririo.treespot.appGuide.place.detail.PlaceDetailViewModel
import pl.norririo.treespot.appGuide.place.modifier.PlaceModifiersViewModel
import pl.norririo.treespot.appGuide.place.viewModelStore.PlaceViewModelStore
import pl.norririo.treespot.appGuide.trip.detail.TripDetailFeatureViewModel
import pl.norririo.treespot.appGuide.trip.detail.content.TripContentViewModel
import pl.norririo.treespot.appGuide.trip.detail.map.TripMapViewModel
import pl.norririo.treespot.appGuide.trip.modifier.TripModifiersViewModel
import pl.norririo.treespot.appGuide.trip.viewModelStore.TripViewModelStore

object AppNavModule {

    operator fun invoke(): Module = module {
        viewModel { MapModifiersViewModel(get()) }
        viewModel { PlaceModifiersViewModel(get()) }
        viewModel { TripModifiersViewModel(get()) }

        viewModel { ArticleRowListViewModel(get()) }
        viewModel { ArticleAtlasListViewModel(get()) }

        viewModel { PlaceDetailViewModel(get(), get()) }

        viewModel { TripDetailFeatureViewModel(get(), get()) }
        viewModel { TripContentViewModel(get()) }
        viewModel { TripMapViewModel(get()) }

        viewModel { FavouritesViewModel(get()) }

        viewModel { CumulativeMapViewModel(get()) }

        // Declared as single, so every screen that resolves a store gets the same instance, and
        // its contents outlive any one view model.
        single { TripViewModelStore() }
        single { PlaceViewModelStore() }

        // bind also registers this same instance under FollowRotationController, so code that asks
        // for the interface receives the sensor-based controller.
        single { SensorFollowRotationController() }.bind<FollowRotationController>()

        // Hands out the existing TreespotDatabaseManager.memory object instead of building a new
        // one, and the same object can also be resolved as DatabaseUpdateTime.
        single<DatabaseManagerMemory> { TreespotDatabaseManager.memory }.bind<DatabaseUpdateTime>()

        // The permissions helper is passed directly rather than through get(), so it does not need
        // its own Koin registration.
        viewModel { UserLocationViewModel(CoroutinePermissions.instance, get()) }
    }
}
