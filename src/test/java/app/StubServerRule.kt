/*
 * Provides a JUnit rule that starts StubServer on a free local port before each test and stops it
 * after. It also provides idleUntil, which pumps the Robolectric main looper until a condition
 * holds or 10 s pass.
 */
package app

import app.config.AppConfig
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import server.StubServer

/** Runs the stub API server for one test and points the app's cdnHost at it. */
class StubServerRule : ExternalResource() {
    lateinit var server: HttpServer
    val url get() = "http://127.0.0.1:${server.address.port}"

    override fun before() {
        // Port 0 lets the system pick a free port, and url reads the port actually bound.
        server = StubServer.start(0)
        AppConfig.cdnHost = url
    }

    override fun after() = server.stop(0)
}

/** Runs the main looper until the condition holds (work arrives from background threads). */
fun idleUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        // check throws IllegalStateException with "timed out" once the 10 s deadline passes.
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
