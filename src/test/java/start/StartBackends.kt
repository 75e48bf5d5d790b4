package start

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.hardware.Camera
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import app.permission4.CameraPermissions
import app.permissions.LocationPermissions
import backend.CoreServerBackend
import backend.DriverBackend
import backend.FileHostBackend
import backend.FileUploadBackend
import com.dalveren.android.deeplink.DeepLinkManager
import com.dalveren.app.network.CoreServer
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.grayscale.react.ReactMethodInvoker
import com.dalveren.foody.driver.react.module.GAEventEmitter
import com.facebook.react.bridge.ReactApplicationContext
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import com.dalveren.foody.driver.security.SecuritySDK
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowChoreographer

/**
 * The stand-ins a start test talks to: the backend on the app's URL setting, the core server's
 * long connection (CoreServerInitTask) on its address setting, knowing the backend's accounts, and
 * the file host on its two settings, which keeps the backend's file uploads too.
 */
object StartBackends {
    /** The driver the stand-in knows in the start tests and the start command. */
    const val PHONE = "0901234567"
    const val PASSWORD = "driver-pass"
    const val DRIVER = "$PHONE:$PASSWORD"

    lateinit var backend: DriverBackend
    lateinit var fileHost: FileHostBackend
    private lateinit var core: CoreServerBackend

    fun start(drivers: String) {
        // A phone has an Android id from its first boot (the tracker's fingerprint reads it);
        // Robolectric gives none.
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5f2d8c1e9a7b3d40")
        // As on a phone, frames come with time: React Native's UI queue and APM's frame monitor ask
        // for a frame in every frame, which this host's choreographer would otherwise run without
        // end inside each idle.
        ShadowChoreographer.setPaused(true)
        backend = DriverBackend.start(drivers)
        System.setProperty(DriverBackend.URL_PROPERTY, backend.url())
        core = CoreServerBackend.start()
        core.useAccounts(backend)
        System.setProperty(CoreServer.ADDRESS_PROPERTY, core.address())
        fileHost = FileHostBackend.start()
        System.setProperty(FileHostBackend.URL_PROPERTY, fileHost.url())
        System.setProperty(FileHostBackend.TCP_PROPERTY, fileHost.tcpAddress())
        FileUploadBackend.of(backend).host = fileHost
    }

    fun stop() {
        fileHost.stop()
        core.stop()
        backend.stop()
        System.clearProperty(FileHostBackend.URL_PROPERTY)
        System.clearProperty(FileHostBackend.TCP_PROPERTY)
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

    /**
     * What the login page does for [DRIVER]: the driver has let the app use the location and agreed
     * to the location notice (the security SDK starts), the long connection starts, and the sign-in
     * page's nonce goes through the token login, off the main thread while the main looper turns.
     */
    fun logIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*LocationPermissions.getAllPermissions().toTypedArray())
        GlobalConfig.isShowReminder = false
        val login = GlobalScope.async(Dispatchers.IO) {
            SecuritySDK.init()
            LoginRepository.runTcpConnect()
            LoginServiceHelper.execTokenLoginWithNonce(signIn(PHONE, PASSWORD))
        }
        idleUntil("token login") { login.isCompleted }
    }

    /**
     * What the React Native home's JS does with the app's grayscale questions (`hitGrayscale`, each
     * with its event id): it answers each through its GAEventEmitter module; here every one is
     * "not hit", so the app takes its plain (non-grayscale) path. No JS runs on this host.
     */
    fun answerGrayscale() {
        val pending = ReactMethodInvoker::class.java.getDeclaredField("pendingRequests")
            .apply { isAccessible = true }.get(ReactMethodInvoker) as Map<*, *>
        val module = GAEventEmitter(ReactApplicationContext(RuntimeEnvironment.getApplication()))
        pending.keys.toList().forEach { module.eventResponse(it as String, "{\"isHit\":false}") }
    }

    /** Lets the app's work run (main looper and its threads) until [done], for [seconds] at most. */
    fun idleUntil(what: String, seconds: Long = 30, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            if (System.currentTimeMillis() >= deadline) throw AssertionError("no $what in time")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lets the app's work run until the activity starts another, and gives that one's intent. */
    fun nextStarted(activity: Activity): Intent {
        var next: Intent? = null
        idleUntil("activity started by ${activity.javaClass.simpleName}") {
            next = shadowOf(activity.application).nextStartedActivity
            next != null
        }
        return next!!
    }

    /** A device with a back and a front camera, the camera permissions held. */
    fun cameras() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.CAMERA, *CameraPermissions.PERMISSIONS)
    }

    /**
     * Opens a native-page link (foody://<host>/n<route>) as React Native and the app's links do,
     * through the deep-link processors the start sets up, and gives the intent of the page started.
     */
    fun openNativeLink(route: String): Intent {
        val app = RuntimeEnvironment.getApplication()
        idleUntil("the deep-link set-up") { DeepLinkManager.config.host.isNotBlank() }
        while (shadowOf(app).nextStartedActivity != null) Unit
        DeepLinkManager.processDeepLink(app, Uri.parse("foody://${DeepLinkManager.config.host}/n$route"))
        var started: Intent? = null
        idleUntil("$route started") { started = shadowOf(app).nextStartedActivity; started != null }
        return started!!
    }
}
