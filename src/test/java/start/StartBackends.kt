package start

import android.provider.Settings
import backend.CoreServerBackend
import backend.DriverBackend
import com.dalveren.app.network.CoreServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import org.robolectric.shadows.ShadowChoreographer

/**
 * The stand-ins a start test talks to: the backend on the app's URL setting, and the core server's
 * long connection (CoreServerInitTask) on its address setting, knowing the backend's accounts.
 */
object StartBackends {
    lateinit var backend: DriverBackend
    private lateinit var core: CoreServerBackend

    fun start(drivers: String) {
        // A phone has an Android id from its first boot (the tracker's fingerprint reads it);
        // Robolectric gives none.
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5f2d8c1e9a7b3d40")
        // As on a phone, frames come with time: APM's frame monitor asks for a frame in every
        // frame, which this host's choreographer would otherwise run without end inside each idle.
        ShadowChoreographer.setPaused(true)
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
