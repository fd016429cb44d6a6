/*
 * Checks the item modifiers against the database the app ships with. load turns the modifiers into
 * SQL with SqlItemModifierHandler over an ItemSqlBuilder filtered by type, then runs that SQL
 * through the repository Koin holds for the type. check compares the returned ids in order. both
 * also runs ListItemModifierHandler on the unmodified rows of the same type, so one expected list
 * pins the SQL and in-memory handlers to the same filtering and ordering.
 */
package pl.norririo.treespot.guideCommon

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.norririo.framework.treespot_database.TreespotDatabaseManager as Manager
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.units_library.distance.Kilometer
import pl.norririo.treespot.coretreespotbridge.category.CategoryType as C
import pl.norririo.treespot.guideCommon.category.Category.Child
import pl.norririo.treespot.guideCommon.item.BasePositionableItem as Item
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier as M
import pl.norririo.treespot.guideCommon.modifier.handler.list.ListItemModifierHandler
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierHandler
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

/** Issue 3: the SQL and list modifier handlers on the shipped data. */
@RunWith(RobolectricTestRunner::class)
class ModifiersTest {
    private inline fun <reified X : Any> koin() = GlobalContext.get().get<X>()

    private fun load(t: C, vararg m: M): List<Item> = runBlocking {
        Manager.createDatabase()
        val sql = SqlItemModifierHandler({ ItemSqlBuilder().filterByType { FilterOption.EQ(it, t) }.withSimple() }, {}).toSql(m.toList())
        val r = koin<PlaceRepository>()
        // TRIP and EVENT have their own queries. Any other type, ARTICLE included, goes through
        // getPlaces with SQL filtered by that type.
        if (t == C.TRIP) koin<TripRepository>().getTrips(sql) else if (t == C.EVENT) r.getEvents(sql) else r.getPlaces(sql)
    }

    private fun List<Item>.ids() = map { it.id.rawValue }
    private fun check(e: List<Int>, vararg m: M, t: C = C.PLACE) = assertEquals(e, load(t, *m).ids())
    private fun both(e: List<Int>, m: M, t: C = C.PLACE) {
        check(e, m, t = t)
        assertEquals(e, ListItemModifierHandler<Item>().handle(listOf(m), load(t)).ids())
    }

    @Test
    fun sqlHandlerFilters() = runBlocking {
        // With no modifier, the seven places come back in id order.
        check((1..7).toList())
        // The favourite is added before the filter runs, so only 7 then passes Favourites.
        koin<FavouritesRepository>().add(7)
        check(listOf(7), M.Favourites)
        check(listOf(4), M.Id(ItemId(4)))
        check(listOf(43, 44), M.CategoryIds(listOf(12)), t = C.ARTICLE)
        // Modifiers combine: category children 1 and 4 plus names containing Ś, sorted by weight
        // with false, give 7, 6, 4, 1.
        check(listOf(7, 6, 4, 1), M.Sort.Weight(false), M.Category(listOf(Child(1, ""), Child(4, ""))), M.Name("Ś"))
        // Only trips 22 and 23 fall between 3 and 20 km.
        check(listOf(22, 23), M.Distance(Kilometer(3.0), Kilometer(20.0)), t = C.TRIP)
    }

    @Test
    fun handlersSearchAndSortAlike() {
        // An upper-case query without diacritics still finds places 1 and 4 in both handlers.
        both(listOf(1, 4), M.Name("OSWIECIM"))
        both(listOf(1, 4, 5, 2, 6, 7, 3), M.Sort.Name(false))
        both(listOf(1, 5, 4, 6, 2, 3, 7), M.Sort.Weight(true))
        both(listOf(32, 31), M.Sort.StartDate(false), C.EVENT)
        // Without the permission or a fix, the user-location sort keeps id order.
        both((1..7).toList(), M.Sort.UserLocation(true))
        val app = koin<android.app.Application>()
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION")
        shadowOf(app.getSystemService(android.location.LocationManager::class.java))
            .simulateLocation(android.location.Location("gps").apply { latitude = 49.382; longitude = 19.487 })
        // With a fix at 49.382, 19.487, the same sort gives a new order, and both handlers agree
        // on it.
        both(listOf(5, 7, 6, 4, 2, 1, 3), M.Sort.UserLocation(true))
    }
}
