package app.net.trace

import com.sun.net.httpserver.HttpServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.net.InetSocketAddress

/** The trace interceptor as NetworkConfigInstances adds it to the app's OkHttp client. */
@RunWith(RobolectricTestRunner::class)
class TracingInterceptorTest {

    @Test
    fun passesCallsThroughWithIdsThatNeverRepeat() {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val reply = "ok".toByteArray()
            exchange.sendResponseHeaders(200, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
        server.start()
        try {
            val tracing = TracingInterceptor()
            val client = OkHttpClient.Builder().addInterceptor(tracing).build()
            val url = "http://127.0.0.1:${server.address.port}/ping"
            client.newCall(Request.Builder().url(url).build()).execute().use {
                assertEquals("ok", it.body()!!.string())
            }
            // Within one clock millisecond the ids still step up, so none repeats.
            val ids = List(50) { tracing.nextRequestId().toLong(36) }
            assertTrue(ids.zipWithNext().all { (a, b) -> b > a })
        } finally {
            server.stop(0)
        }
    }
}
