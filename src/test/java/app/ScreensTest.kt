/*
 * Drives the app's screens under Robolectric against the stub API server that StubServerRule
 * starts. It covers first-launch privacy consent, splash routing and install attribution, the
 * review list, the main page tabs, the update dialog, back-to-exit, the projection shortcut and
 * location storage. AppConfig holds shared settings that the tests change, so setUp resets the
 * update and domain flags and makes the stub the only host before each test. Results that arrive
 * from background threads are awaited with idleUntil. nextStarted pops the next started-activity
 * intent, so a test can build the screen that intent leads to.
 */
package app

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import app.config.AppConfig
import base.DeviceInfo
import com.android.moonvideo.core.BaseActivity
import com.android.moonvideo.detail.view.DetailActivity
import com.android.moonvideo.mainpage.MainActivity
import com.android.moonvideo.mainpage.base.view.MainPageLayout
import com.android.moonvideo.mainpage.view.fragments.CategoryFragment
import com.android.moonvideo.review.view.ReviewActivity
import com.android.moonvideo.splash.view.PrivacyActivity
import com.android.moonvideo.splash.view.SplashActivity
import com.coolm889.svideo.R
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import projection.ProjectionEvent
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    @get:Rule
    val stub = StubServerRule()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use asks MMKV.defaultMMKV again; with the MMKV in stubs, that throws until
     * something has called MMKV.initialize.
     */
    private val kv get() = MMKV.defaultMMKV()

    @Before
    fun setUp() {
        AppConfig.checkUpdateEnabled = true
        AppConfig.checkDomainEnabled = true
        // Leaves the stub as the only host, so any host the app picks from this list resolves to
        // the local server.
        AppConfig.hostList.apply { clear(); add(stub.url) }
        // With these granted, the PermissionRequester in stubs finds nothing missing and answers
        // granted at once, without adding its headless fragment or showing a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Waits up to idleUntil's 10 s for a start, because some starts follow background work.
     * peekNextStartedActivity leaves the intent queued, while nextStartedActivity removes it, so
     * each call consumes exactly one started intent.
     */
    private fun nextStarted(): Intent {
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun firstLaunchAsksForPrivacyAndAgreeingOpensTheSplash() {
        // setup() runs the activity through create, start and resume. With no kv_show_privacy
        // stored, the splash finishes at once after saving a fresh device id.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(splash.isFinishing)
        assertTrue(DeviceInfo.uuid.matches(Regex("[0-9a-f]{32}")))
        assertEquals(DeviceInfo.uuid, kv.decodeString("kv_uuid"))
        // The intent the splash started is used to build the privacy screen, so any extras the
        // splash put on it reach that screen.
        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java, nextStarted()).setup().get()
        // Idling first lets the consent dialog be shown, so getLatestDialog returns it rather than
        // null.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // This flag is what splashOpens presets so that later launches skip the consent flow.
        assertTrue(kv.decodeBool("kv_show_privacy"))
        assertEquals(SplashActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(privacy.isFinishing)
    }

    @Test
    fun privacyFromIsInjectedAndOnlyOneGetsABackIcon() {
        val from1 = Intent(app, PrivacyActivity::class.java).putExtra("privacy_from", 1)
        val back = Robolectric.buildActivity(PrivacyActivity::class.java, from1).setup().get()
        // The value comes only from the intent extra, so this shows the extra was injected into
        // the field.
        assertEquals(1, back.privacyFrom)
        assertNotNull(back.toolbar.navigationIcon)
        // Built without privacy_from, so the toolbar must have no navigation icon.
        assertNull(Robolectric.buildActivity(PrivacyActivity::class.java).setup().get().toolbar.navigationIcon)
    }

    private fun splashOpens(): String {
        // Presets consent so the splash skips the privacy screen and goes straight to the activity
        // under test.
        kv.encode("kv_show_privacy", true)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        return nextStarted().component!!.className
    }

    @Test
    fun splashChainOpensIndexOrReviewAndAttributesTheInstallOnce() {
        val posts = AtomicInteger()
        // A context for /video/install is more specific than the stub's "/" context, so this
        // handler takes those posts, counts them and always answers apuid ap1.
        stub.server.createContext("/video/install") {
            posts.incrementAndGet()
            val body = """{"code":0,"data":{"apuid":"ap1"}}""".toByteArray()
            it.sendResponseHeaders(200, body.size.toLong()); it.responseBody.write(body); it.close()
        }
        // Cleared so the next assertion shows that the splash chain set cdnHost itself, to
        // stub.url, the only entry in hostList.
        AppConfig.cdnHost = null
        assertEquals(MainActivity::class.java.name, splashOpens())
        assertEquals(stub.url, AppConfig.cdnHost)
        idleUntil { DeviceInfo.apuid == "ap1" }
        assertEquals("ap1", kv.decodeString("kv_apuid"))
        // StubServer.s reads system properties before data.properties, and the server runs in this
        // JVM, so rsk 0 goes out in /video/appInfo and sends the splash to ReviewActivity.
        System.setProperty("rsk", "0")
        try {
            assertEquals(ReviewActivity::class.java.name, splashOpens())
        } finally {
            // Cleared in finally so later tests get rsk from data.properties again, even if the
            // assertion fails.
            System.clearProperty("rsk")
        }
        // Gives a second install post time to arrive; a count of 1 shows that the two splash runs
        // attributed the install only once.
        Thread.sleep(300)
        assertEquals(1, posts.get())
    }

    @Test
    fun reviewPageShowsHotTemps() {
        val review = Robolectric.buildActivity(ReviewActivity::class.java).setup().get()
        idleUntil { review.itemsView.text.isNotEmpty() }
        assertTrue(review.itemsView.text.startsWith("星际"))
    }

    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun tabsFollowTheFlagsAndClicks() {
        AppConfig.checkDomainEnabled = false
        // With the domain check off, the main page builds 3 tabs. With it on (below), it builds 4.
        assertEquals(3, main().findViewById<MainPageLayout>(R.id.mainlayout)!!.tabHost.tabWidget.tabCount)
        AppConfig.checkDomainEnabled = true
        val layout = main().findViewById<MainPageLayout>(R.id.mainlayout)!!
        val tabs = layout.tabHost.tabWidget
        assertEquals(4, tabs.tabCount)
        tabs.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, layout.currentTab)
        val channels = (layout.hostContext as MainActivity).supportFragmentManager
            .findFragmentByTag("CategoryFragment") as CategoryFragment
        idleUntil { channels.adapter.count == 6 }
        // Emptying the adapter and clicking the same tab again checks that reselecting the tab
        // reloads the channel list.
        channels.adapter.clear()
        tabs.getChildAt(1).performClick()
        idleUntil { channels.adapter.count == 6 }
        tabs.getChildAt(3).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, layout.currentTab)
    }

    @Test
    fun updateDialogOffersANewerVersionUntilStopped() {
        // The comparison goes segment by segment as numbers: 10 > 9, so 1.10 is newer than 1.9.1
        // even though the strings sort the other way. Equal versions are not newer.
        assertTrue(BaseActivity.isNewer("1.10", "1.9.1"))
        assertFalse(BaseActivity.isNewer("1.9.1", "1.9.1"))
        // checkUpdateEnabled is on from setUp, so building the main page triggers the update check
        // that the dialog comes from.
        main()
        idleUntil { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The default is true, so this passes only if pressing the negative button actually wrote
        // false under kv_update_hint.
        assertFalse(kv.decodeBool("kv_update_hint", true))
    }

    @Test
    fun backTwiceExits() {
        val main = main()
        // The first press only shows the toast and leaves the activity running. The second press
        // finishes it.
        main.onBackPressed()
        assertEquals(app.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun projectionIconFollowsEventsAndOpensTheVideo() {
        val main = main()
        EventBus.getDefault().post(ProjectionEvent("http://127.0.0.1/v.m3u8", "v1", 2))
        // No idle comes between post and assert, so this expects the subscriber to run on the
        // posting thread.
        assertEquals(View.VISIBLE, main.projectionView.visibility)
        main.projectionView.performClick()
        val detail = nextStarted()
        assertEquals(DetailActivity::class.java.name, detail.component!!.className)
        assertEquals("v1", detail.getStringExtra("videoId"))
        assertEquals(2, detail.getIntExtra("videoType", 0))
        // An empty url with a null id hides the icon again.
        EventBus.getDefault().post(ProjectionEvent("", null, 0))
        assertEquals(View.GONE, main.projectionView.visibility)
        // Forced back to visible while the last event is empty, a click hides the icon instead of
        // opening a detail screen.
        main.projectionView.visibility = View.VISIBLE
        main.projectionView.performClick()
        assertEquals(View.GONE, main.projectionView.visibility)
    }

    @Test
    fun locationIsStoredAsLongitudeLatitude() {
        main()
        // Latitude 31.2 and longitude 121.5 are expected back as "121.5,31.2", longitude first.
        val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = 31.2; longitude = 121.5 }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(location)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("121.5,31.2", AppConfig.location)
    }
}
