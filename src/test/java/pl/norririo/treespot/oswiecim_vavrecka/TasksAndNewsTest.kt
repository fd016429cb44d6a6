/*
 * Checks the work done after start and the news client, both against the local GuideServer. The
 * first test lets the start-up tasks run through BackgroundTaskService, with a favourite added
 * before they finish. It waits until the database switch is announced and a trip trace and a page
 * image are on disk. The second test calls a NewsBridgeRepository built on Retrofit at
 * TreespotApplication.baseUrl and checks how the server's answers are mapped.
 */
package pl.norririo.treespot.oswiecim_vavrecka

import java.io.File
import java.sql.Timestamp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import pl.norririo.framework.core_database.updateService.UpdateFinishedGateway
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.MultimediaId
import pl.norririo.treespot.navFrameworkRepository.news.NewsApi
import pl.norririo.treespot.navFrameworkRepository.news.NewsBridgeRepository
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository
import retrofit2.Retrofit

/** J17 background tasks, J18 news. */
@RunWith(RobolectricTestRunner::class)
class TasksAndNewsTest {
    private val host = AppHost

    @Test
    fun startTasksStoreTracesAndPageImagesAndSwitchToServerDatabase() {
        host.start()
        val favourites = GlobalContext.get().get<FavouritesRepository>()
        // Favourite 5 is added before the switch, so the later check shows it survives the switch.
        runBlocking { favourites.add(5) }
        // The test observer subscribes before the tasks run, so it records the switch when it
        // happens.
        val switched = UpdateFinishedGateway.getDatabaseUpdateEmitter().test()
        val gpx = File(host.app.filesDir, "gpx/23.gpx")
        val page = File(host.app.filesDir, "page_images/media/page/orawa_1.jpg")
        // Services run only inside idleUntil with runServices true. All three results must be
        // present within 60 seconds.
        assertTrue(host.idleUntil(60_000, true) { switched.valueCount() > 0 && gpx.exists() && page.exists() })
        switched.assertValue("action_database_switched")
        assertTrue(gpx.readText().contains("<trkpt"))
        val places = runBlocking { favourites.add(8); favourites.getFavouritePlaces() }.map { it.name }
        // Both favourites come back by name: one added before the switch and one after it.
        assertEquals(setOf("Plaża nad Zbiornikiem Orawskim", "Muzeum Orawskie w Vavrečce"), places.toSet())
    }

    @Test
    fun newsCallsMapServerJsonAndFailOnErrorAnswer() = runBlocking {
        // Touching server starts it lazily. It is null when another sandbox already holds the
        // port, and the calls then reach that sandbox's server.
        host.server
        val repo = NewsBridgeRepository(Retrofit.Builder().baseUrl(TreespotApplication.baseUrl).build().create(NewsApi::class.java))
        val news = repo.getNews()
        assertEquals(listOf("Nowa wystawa w zamku", "Sezon na Orawie", "Plaża nad Zbiornikiem Orawskim"), news.map { it.title })
        // The thumb is the server's relative path joined to baseUrl.
        assertEquals(Photo.Url(TreespotApplication.baseUrl + "media/news_article_41.jpg"), news[0].thumb)
        // Timestamp.valueOf reads the text in the JVM's default time zone, so the expected millis
        // depend on that zone.
        assertEquals(Timestamp.valueOf("2026-01-06 12:30:00").time, news[0].date.time)
        val article = repo.getArticleNewsDetail(ItemId(42))
        assertEquals("<p>Nad Zbiornikiem Orawskim rusza wypożyczalnia kajaków i rowerów.</p>", article.description.value)
        assertEquals(listOf(MultimediaId(15)), article.photos.map { it.id })
        val item = repo.getItemNewsDetail(ItemId(5))
        assertEquals(listOf("Plaża nad Zbiornikiem Orawskim", Timestamp.valueOf("2026-01-10 08:00:00").time), listOf(item.title, item.dateAdd.time))
        // For id 41 the call ends in a NullPointerException, which runBlocking passes on to
        // assertThrows.
        assertThrows(NullPointerException::class.java) { runBlocking { repo.getItemNewsDetail(ItemId(41)) } }
        // JUnit 4 needs a test method that returns void. Without this line, runBlocking's value
        // would be the throwable that assertThrows returns.
        Unit
    }
}
