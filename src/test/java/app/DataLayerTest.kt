/*
 * Robolectric tests of the network data layer against StubServerRule's local server. They cover
 * each loader read through RxJava's toBlocking, the banner and ad merge, failure handling,
 * UpdateChecker's host fallback, the await helpers, Repository caching and ReviewViewModel. JUnit
 * builds a new test object for each method, so every test gets its own rule instance, and a test
 * that stops the server does not affect the others.
 */
package app

import api.Repository
import app.config.AppConfig
import app.feed.BannerLoader
import app.feed.ChannelItem2Loader
import app.feed.ChannelLoader
import app.feed.DTestLoader
import app.feed.ProfileLoader
import app.feed.ResourceLoader
import app.resource.ResourceRequest
import app.update.UpdateChecker
import app.review.ReviewViewModel
import com.android.emit.data.cache.NonParam
import com.android.moonvideo.mainpage.model.BannerItemList
import com.android.moonvideo.mainpage.model.DTest
import kotlinx.coroutines.runBlocking
import net.eltaria.await
import net.eltaria.awaitNullable
import net.eltaria.awaitResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import repository.ChannelRepository
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    @get:Rule
    val stub = StubServerRule()
    /**
     * A getter, so each use reads the application Robolectric set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun loadersFetchThroughTheSharedClient() {
        // The counts and ids below are those of the stub server's canned replies.
        assertEquals(6, ChannelLoader(app).fetch(NonParam.INSTANCE).toBlocking().single().items.size)
        assertEquals(4, ChannelItem2Loader(app).fetch(NonParam.INSTANCE).toBlocking().single().items.size)
        assertEquals("p1", ProfileLoader(app).fetch(NonParam.INSTANCE).toBlocking().single().items[0].id)
        val tv = ResourceLoader(app).fetch(ResourceRequest("tv", "古装", 1, "")).toBlocking().single()
        assertEquals(listOf("r4", "r5"), tv.items.map { it.id })
        val keyword = ResourceLoader(app).fetch(ResourceRequest("", "", 1, "猫咪")).toBlocking().single()
        assertEquals(2, keyword.total)
        // execute() runs the call synchronously on the test thread; the stub's reply for the test
        // path carries code 0.
        assertEquals(0, DTestLoader().loadTest(stub.url + AppConfig.testPath).execute().body()!!.code)
    }

    @Test
    fun bannersMergeAdsAtTheirPositions() {
        val items = BannerLoader(app).fetch(NonParam.INSTANCE).toBlocking().single().items
        // a1 and a2 end up first and last around b1 to b3, so each ad is placed at its own
        // position rather than appended.
        assertEquals(listOf("a1", "b1", "b2", "b3", "a2"), items.map { it.id })
    }

    @Test
    fun failingSidesGiveAnEmptyList() {
        // stop(0) closes the server with no delay, so both the banner and the ad requests fail.
        // The loader still emits one empty list rather than an error, which single() needs.
        stub.server.stop(0)
        assertTrue(BannerLoader(app).fetch(NonParam.INSTANCE).toBlocking().single().items.isEmpty())
    }

    @Test
    fun addItemAppendsPastTheEnd() {
        val list = BannerItemList()
        // Position 5 is past the end of an empty list, so x is appended; position 0 then puts y
        // before it, giving [y, x].
        list.addItem(BannerItemList.Item().apply { id = "x" }, 5)
        list.addItem(BannerItemList.Item().apply { id = "y" }, 0)
        assertEquals(listOf("y", "x"), list.items.map { it.id })
    }

    @Test
    fun updateCheckerTakesTheFirstAnsweringHost() {
        // The first host refuses connections, so the checker must move on to the stub. cdnHost is
        // cleared first so the assertion sees only this run's choice.
        AppConfig.hostList.apply { clear(); add("http://127.0.0.1:1"); add(stub.url) }
        AppConfig.cdnHost = null
        var done = false
        // The callback sets done, which the wait below checks.
        UpdateChecker.checkUpdate { done = true }
        idleUntil { done }
        assertEquals(stub.url, AppConfig.cdnHost)

        // With only the refusing host, no host answers and cdnHost stays null, yet the callback
        // still runs.
        AppConfig.hostList.apply { clear(); add("http://127.0.0.1:1") }
        AppConfig.cdnHost = null
        done = false
        UpdateChecker.checkUpdate { done = true }
        idleUntil { done }
        assertNull(AppConfig.cdnHost)
    }

    @Test
    fun awaitGivesBodyOrThrows() = runBlocking {
        // A 204 with length -1 sends headers and no body, which gives Retrofit a successful
        // response whose body is null.
        stub.server.createContext("/empty") { it.sendResponseHeaders(204, -1); it.close() }
        val api = DTestLoader()
        assertEquals(0, api.loadTest(stub.url + "/dtestV2").await().code)
        try {
            // /missing has no handler, so the server answers 404 and await throws HttpException.
            api.loadTest(stub.url + "/missing").await()
            fail()
        } catch (e: HttpException) {
            assertEquals(404, e.code())
        }
        // awaitResponse returns the same 404 as a value instead of throwing.
        assertEquals(404, api.loadTest(stub.url + "/missing").awaitResponse().code())
        assertNull(api.loadTest(stub.url + "/empty").awaitNullable())
        try {
            api.loadTest(stub.url + "/empty").await()
            fail()
        } catch (e: KotlinNullPointerException) {
            // The message names the service method from the request's Invocation tag, which here
            // is getDTest on ApiService.
            assertTrue(e.message!!.contains("ApiService.getDTest"))
        }
    }

    @Test
    fun repositoryCachesTheLastGoodAnswer() {
        // A star projection is enough because only the nullness of data is checked.
        val repo: Repository<NonParam, *> = ChannelRepository.create(app, ChannelLoader(app))
        // Before any fetch the cache is empty, so data is null.
        assertNull(repo.loadCache(NonParam.INSTANCE).toBlocking().single().data)
        assertTrue(repo.fetch(NonParam.INSTANCE).toBlocking().single().data != null)
        stub.server.stop(0)
        // With the server down, a fetch gives an ApiResult with null data rather than an error,
        // while the earlier good answer stays in the cache.
        assertNull(repo.fetch(NonParam.INSTANCE).toBlocking().single().data)
        assertTrue(repo.loadCache(NonParam.INSTANCE).toBlocking().single().data != null)
    }

    @Test
    fun viewModelFillsHotTemps() {
        val model = ReviewViewModel(app)
        // The stub answers with the token it was sent, which the timeToken check below relies on.
        model.fetchHotTemps("t1")
        idleUntil { model.hotTemps.value != null }
        assertEquals("t1", model.hotTemps.value!!.timeToken)
        assertEquals(3, model.hotTemps.value!!.items.size)
    }
}
