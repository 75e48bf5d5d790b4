package start

import backend.CoreServerBackend
import backend.DriverBackend
import com.dalveren.app.network.CoreServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import org.junit.rules.ExternalResource

/**
 * The stand-ins a start test talks to: the backend on the app's URL setting, and the core server's
 * long connection (CoreServerInitTask) on its address setting, knowing the backend's accounts.
 */
object StartBackends {
    /** The driver the stand-in knows in the start tests and the start command. */
    const val PHONE = "0901234567"
    const val PASSWORD = "driver-pass"
    const val DRIVER = "$PHONE:$PASSWORD"

    lateinit var backend: DriverBackend
    private lateinit var core: CoreServerBackend

    fun start(drivers: String) {
        backend = DriverBackend.start(drivers)
        System.setProperty(DriverBackend.URL_PROPERTY, backend.url())
        core = CoreServerBackend.start()
        core.useAccounts(backend)
        System.setProperty(CoreServer.ADDRESS_PROPERTY, core.address())
    }

    fun stop() {
        core.stop()
        backend.stop()
        System.clearProperty(CoreServer.ADDRESS_PROPERTY)
        System.clearProperty(DriverBackend.URL_PROPERTY)
    }

    /** A test class's `@ClassRule`: the stand-ins run, knowing [DRIVER], while its tests do. */
    class Running : ExternalResource() {
        override fun before() = start(DRIVER)
        override fun after() = stop()
    }

    /** What the sign-in page does: posts phone and password, and gets a one-time nonce. */
    fun signIn(phone: String, password: String): String {
        val body = JsonObject().apply {
            addProperty("phone", phone)
            addProperty("password", password)
        }
        val connection = URL(backend.url() + "tob/api/login").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(body.toString().toByteArray()) }
        val reply = connection.inputStream.bufferedReader().use { JsonParser.parseString(it.readText()).asJsonObject }
        return reply.getAsJsonObject("data").get("nonce").asString
    }
}
