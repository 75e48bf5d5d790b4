package start

import app.startup.tasks.SecuritySDKInitTask
import com.dalveren.shpssdk.SHPSSDK
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.react.core.ReactInterfaceImpl
import com.dalveren.foody.driver.security.SecuritySDK
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.google.gson.JsonParser
import jsengine.JsHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The security SDK as the start's idle SecuritySDKInitTask starts it: not before the driver has
 * agreed to the location notice, then at the next start; JS reaches it through the
 * digital-signature addon (GADigitalSignature) of the app's React packages.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class SecuritySdkStartTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** The module of JS name [name] that the app's React packages give a runtime on [page]. */
    private fun reactModule(name: String, page: android.app.Activity? = null): NativeModule {
        val context = ReactApplicationContext(app)
        page?.let { context.onHostResume(it) }
        return ReactInterfaceImpl.reactPackages.flatMap { it.createNativeModules(context) }.single { it.name == name }
    }

    @Test
    fun theSecurityTaskStartsTheSdkOnlyOnceTheNoticeIsAgreedAndJsGetsItsFingerprint() {
        val signature = reactModule("GADigitalSignature")
        fun fingerprint() = JsonParser.parseString(JsHost.call(signature, "getDeviceFingerprint", null).value as String).asJsonObject

        // A first start: the idle task has run during the start and stopped at the
        // location notice, which no driver has agreed to yet; JS gets no fingerprint.
        StartBackends.idleUntil("the start") { true }
        assertTrue(GlobalConfig.isShowReminder)
        assertEquals("", fingerprint()["data"].asJsonObject["fingerprint"].asString)

        // The driver agrees on the login page (stored as LoginActivity stores it); the next start's
        // idle task (one JVM starts the app once) then starts the SDK.
        GlobalConfig.isShowReminder = false
        SecuritySDKInitTask().run()
        assertTrue(SHPSSDK.getInstance().isInitialised)
        val answer = fingerprint()
        assertEquals(answer.toString(), 0, answer["error"].asInt)
        assertEquals(SHPSSDK.getInstance().getRiskToken(app), answer["data"].asJsonObject["fingerprint"].asString)
        // Risk answers wait for the SDK's ready, which its server gives.
        val risk = JsonParser.parseString(JsHost.call(signature, "getRisk", null).value as String).asJsonObject
        assertEquals(risk.toString(), SecuritySDK.isReady(), risk["error"].asInt == 0)
    }
}
