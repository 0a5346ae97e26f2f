/*
 * Walks the launch path from the launcher activity. Each pass builds the started activity with
 * Robolectric, prints what it shows and saves a PNG of its window. It then presses a showing
 * dialog's positive button, grants any requested permissions and waits for the next started
 * activity. The walk ends at the main page or the review page, where no further start is awaited.
 */
package app

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.config.AppConfig
import com.android.moonvideo.mainpage.base.view.MainPageLayout
import com.android.moonvideo.review.view.ReviewActivity
import com.coolm889.svideo.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import java.io.File

/**
 * The host's part of a start (README): runs the stub server, launches the app from its launcher and
 * follows it screen by screen, agreeing and allowing as a user would. Not a test.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun launch() {
        // Port 0 lets the system pick a free port, and hostList is pointed at it so the app's
        // requests reach the stub.
        val server = StubServer.start(0)
        AppConfig.hostList.apply { clear(); add("http://127.0.0.1:${server.address.port}") }
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // The first launcher match for this package gives the start activity's class name, set
        // explicitly so that the loop can load it by name.
        var intent: Intent? = launcher.setClassName(app, app.packageManager.queryIntentActivities(launcher, 0)[0].activityInfo.name)
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
                .setup().get()
            // Runs posted main-thread work, such as a dialog shown after resume, before the screen
            // is inspected.
            shadowOf(Looper.getMainLooper()).idle()
            // The latest dialog can be left over from an earlier screen, so it counts only while
            // it is showing.
            val dialog = (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it.isShowing }
            val main = activity.findViewById<MainPageLayout>(R.id.mainlayout)
            // The review page fills its text only when the hot templates arrive, so the walk waits
            // for them before reading it.
            if (activity is ReviewActivity) idleUntil { activity.itemsView.text.isNotEmpty() }
            // Checked in order: main page, then review page, then a dialog's message, otherwise
            // the activity either finished at once or is the splash.
            val shows = when {
                main != null -> "tabs " + main.tabTitles.joinToString()
                activity is ReviewActivity -> activity.itemsView.text.trim().replace(Regex("\n"), ", ")
                dialog != null -> dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text
                else -> if (activity.isFinishing) "(finished at once)" else "(splash)"
            }
            println("screen: ${activity.javaClass.simpleName}: $shows")
            // A showing dialog is drawn from its own window, because the activity's window does
            // not contain it.
            save(activity.javaClass.simpleName, (dialog?.window ?: activity.window).decorView)
            main?.let { showTabs(activity as FragmentActivity, it) }
            // The positive button is the agree choice; for the privacy dialog its handler routes
            // to the splash.
            dialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.performClick()
            // Robolectric shows no system permission dialog, so the grant is recorded on the
            // shadow application and then passed to the activity's own result callback.
            shadowOf(activity).lastRequestedPermission?.let {
                shadowOf(app).grantPermissions(*it.requestedPermissions)
                activity.onRequestPermissionsResult(it.requestCode, it.requestedPermissions,
                    IntArray(it.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
            }
            // Reset so that the loop ends unless a next activity is found.
            intent = null
            // The next page, passing over the permission request's own intent.
            if (main == null && activity !is ReviewActivity) idleUntil {
                intent = shadowOf(app).nextStartedActivity?.takeIf { it.component != null }
                intent != null
            }
        }
        server.stop(0)
    }

    private fun showTabs(activity: FragmentActivity, main: MainPageLayout) {
        // Visits tabs 1 to the last and then 0, so the walk ends back on the first tab; with four
        // tabs the order is 1, 2, 3, 0.
        for (i in (1 until main.tabClasses.size) + 0) {
            main.tabHost.tabWidget.getChildAt(i).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Tab fragments are placed in android.R.id.tabcontent, so this lookup gives the
            // fragment of the tab just clicked.
            val fragment = activity.supportFragmentManager.findFragmentById(android.R.id.tabcontent)
            println("  tab ${main.tabTitles[i]}: ${fragment?.javaClass?.simpleName}")
            save("MainActivity-tab$i", activity.window.decorView)
        }
    }

    private fun save(name: String, view: View) {
        // A view that has not been laid out has width or height 0, which createBitmap rejects, so
        // each side is at least 1.
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Paths are relative to the working directory, and a screen with the same name from an
        // earlier run is overwritten.
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
