/*
 * Koin wiring for database-backed repositories, synchronization preferences, the service task
 * provider and update time networking.
 */
package pl.norririo.treespot.oswiecim_vavrecka

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.settings.network.UpdateTimeNetworking
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider
import pl.norririo.framework.treespot_database.repository.DatabaseFavouritesRepository
import pl.norririo.framework.treespot_database.repository.DatabaseModifierRepresentationRepository
import pl.norririo.framework.treespot_database.repository.DatabasePlaceRepository
import pl.norririo.framework.treespot_database.repository.DatabaseTripRepository
import pl.norririo.treespot.appGuide.moduleConfiguration.GuideComponent
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideCommon.place.repository.PlaceDetailRepository
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.trip.repository.TripDetailRepository
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

object RepositoriesModule {
    /**
     * invoke lets App write RepositoriesModule() to build a new module.
     */
    operator fun invoke(): Module = module {
        // One DatabasePlaceRepository instance serves both PlaceRepository and
        // PlaceDetailRepository requests.
        single { DatabasePlaceRepository() } bind PlaceRepository::class bind PlaceDetailRepository::class
        // Likewise, one DatabaseTripRepository serves both trip interfaces.
        single { DatabaseTripRepository() } bind TripRepository::class bind TripDetailRepository::class
        // Declared by interface type, so only FavouritesRepository resolves it.
        single<FavouritesRepository> { DatabaseFavouritesRepository() }
        // Typed as the interface ModifiersViewModel takes in its constructor.
        single<ModifierRepresentationRepository> { DatabaseModifierRepresentationRepository() }

        // Needs androidContext, which App sets in startKoin before loading modules.
        single { SynchronizationPreferences(androidContext()) }
        // get() resolves GuideComponent's argument from this same container.
        single<CoreTreespotServiceTaskProvider> { GuideComponent.getServiceTaskProvider(get()) }
        single { UpdateTimeNetworking() }
    }
}
