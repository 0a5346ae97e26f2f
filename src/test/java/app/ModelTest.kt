/*
 * Robolectric tests of model and helper classes. They cover Gson reading and writing of AppInfo
 * and ShareInfoReport, resolving and rewriting playlist segment URLs, measuring by ratio
 * attributes, AdManager's single instance and the AppConfig prefix.
 */
package app

import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import app.ads.AdManager
import app.config.AppConfig
import app.playlist.PlaylistUrlUtils
import app.ratio.RatioLayoutHelper
import app.ratio.RatioView
import com.android.moonvideo.mainpage.base.model.AppInfo
import com.android.moonvideo.share.model.ShareInfo
import com.android.moonvideo.share.model.ShareInfoReport
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ModelTest {
    private val gson = Gson()

    @Test
    fun appInfoReadsSkippingNullsAndUnknownKeysAndWritesBack() {
        // Covers a null value, an unknown nested key, rsk 0 and shareInfo's p key. The asserts
        // show that version stays null, p lands in extraParam, and rsk 0 counts as risk free while
        // -1 does not.
        val json = """{"app_id":"a","version":null,"extra":{"x":[1]},"rsk":0,"shareInfo":{"p":"q","shareType":2}}"""
        val info = gson.fromJson(json, AppInfo::class.java)
        assertEquals("a", info.appId)
        assertNull(info.version)
        assertTrue(info.isRiskFree)
        assertEquals("q", info.shareInfo.extraParam)
        // The round trip checks that writing keeps both extraParam and shareType.
        val again = gson.fromJson(gson.toJson(info), AppInfo::class.java)
        assertEquals("q", again.shareInfo.extraParam)
        assertTrue(again.shareInfo.hasShareType())
        assertFalse(gson.fromJson("""{"rsk":-1}""", AppInfo::class.java).isRiskFree)
    }

    @Test
    fun shareInfoReportReadsRetAndInfo() {
        // A null title reads as an empty string and the unknown u key is skipped. errorCode 0
        // makes ret valid and shareType 1 enables sharing.
        val report = gson.fromJson("""{"ret":{"msg":"ok","errorCode":0},"info":{"shareType":1,"title":null,"u":1}}""",
            ShareInfoReport::class.java)
        assertTrue(report.isRetValid)
        assertTrue(report.isShareEnabled)
        assertEquals("", report.info.title)
        // The round trip keeps errorCode and shareType, which are the fields
        // ShareInfoReportJsonAdapter writes.
        val back = gson.fromJson(gson.toJson(report), ShareInfoReport::class.java)
        assertEquals(0, back.ret.errorCode)
        assertEquals(1, back.info.shareType)
        // Without ret the report is neither valid nor share enabled, and without shareType
        // hasShareType is false.
        val bare = gson.fromJson("""{"info":{}}""", ShareInfoReport::class.java)
        assertFalse(bare.isRetValid)
        assertFalse(bare.isShareEnabled)
        assertFalse(gson.fromJson("{}", ShareInfo::class.java).hasShareType())
    }

    @Test
    fun playlistUrlsResolveAgainstTheBase() {
        val base = "http://h:8080/a/b/index.m3u8"
        // An absolute URL is kept, a path starting with / keeps the base's scheme, host and port,
        // and a bare name replaces the base's last path segment.
        assertEquals("http://x/y.ts", PlaylistUrlUtils.resolveUrl("http://x/y.ts", base))
        assertEquals("http://h:8080/seg/1.ts", PlaylistUrlUtils.resolveUrl("/seg/1.ts", base))
        assertEquals("http://h:8080/a/b/1.ts", PlaylistUrlUtils.resolveUrl("1.ts", base))
        // makePart does the same relative join, with the base first and the segment second.
        assertEquals("http://h/a/1.ts", PlaylistUrlUtils.makePart("http://h/a/i.m3u8", "1.ts"))
        // Only segment lines change; tag lines such as #EXTINF pass through untouched.
        val playlist = "#EXTM3U\n#EXTINF:10,\n1.ts\n#EXTINF:10,\n/abs/2.ts\n"
        assertEquals("#EXTM3U\n#EXTINF:10,\nhttp://h:8080/a/b/1.ts\n#EXTINF:10,\nhttp://h:8080/abs/2.ts\n",
            PlaylistUrlUtils.rewritePlaylist(base, playlist))
        // 11.ts resolves to its own URL, so a name that contains an earlier one is not altered by
        // that earlier replacement.
        assertEquals("#EXTM3U\nhttp://h:8080/a/b/1.ts\nhttp://h:8080/a/b/11.ts\n",
            PlaylistUrlUtils.rewritePlaylist(base, "#EXTM3U\n1.ts\n11.ts\n"))
        // Without the #EXTM3U header the text is returned unchanged.
        assertEquals("1.ts\n", PlaylistUrlUtils.rewritePlaylist(base, "1.ts\n"))
        // A segment line containing a space is left as it is.
        assertEquals("#EXTM3U\na b.ts\n", PlaylistUrlUtils.rewritePlaylist(base, "#EXTM3U\na b.ts\n"))
    }

    /**
     * A bare View that is a RatioView, which is what RatioLayoutHelper.create takes.
     */
    class Box(context: android.content.Context) : View(context), RatioView

    @Test
    fun ratioHelperMeasuresFromAttributes() {
        val app = RuntimeEnvironment.getApplication()
        // With datumWidth and a ratio of 2, the height is the width divided by 2, so 200 wide
        // gives 100 high as an EXACTLY spec.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(com.android.moonvideo.uikit.R.attr.datumRatio, "datumWidth")
            .addAttribute(com.android.moonvideo.uikit.R.attr.layoutAspectRatio, "2")
            .build()
        val box = Box(app)
        box.layoutParams = ViewGroup.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT)
        val helper = RatioLayoutHelper.create(box, attrs)
        // A height spec of 0 is UNSPECIFIED with size 0, so the height comes only from the ratio.
        helper.onMeasure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), 0)
        assertEquals(100, MeasureSpec.getSize(helper.measuredHeight))
        assertEquals(MeasureSpec.EXACTLY, MeasureSpec.getMode(helper.measuredHeight))
    }

    @Test
    fun adManagerInitialisesOnce() {
        // The same id gives back the same object.
        assertSame(AdManager.getAdManager("id"), AdManager.getAdManager("id"))
    }

    @Test
    fun prefixSignsThePackageName() {
        // The expected value depends on the package name, so it changes if the package changes.
        assertEquals(".moon_ts_f02e5f5459ddca0545db54f96ca2bbfd", AppConfig.prefix)
    }
}
