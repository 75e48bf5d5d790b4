package start

import bridge.SppReactPackage
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.security.SecuritySDK
import com.dalveren.shpssdk.SHPSSDK
import com.facebook.react.bridge.ReactApplicationContext
import jsengine.JsHost
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The digital-signature addon: the start's SecuritySDKInitTask starts the security SDK once the
 * app is idle; JS then gets the device fingerprint and a soft token through the app's RN package.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class DigitalSignatureTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun jsGetsTheFingerprintOnceTheSdkIsReady() {
        val app = RuntimeEnvironment.getApplication()
        // The driver has agreed to the location notice (the SDK waits for it); the start's idle
        // tasks have not run yet.
        GlobalConfig.isShowReminder = false
        StartBackends.idleUntil("the security SDK ready") { SecuritySDK.isReady() }
        val modules = SppReactPackage().createNativeModules(ReactApplicationContext(app))
        val signature = modules.single { it.name == "GADigitalSignature" }

        // The SDK's answers as JS gets them: ok results (not "not ready") with the SDK's values.
        val fingerprint = JsHost.call(signature, "getDeviceFingerprint", null).value as String
        val token = SHPSSDK.getInstance().getRiskToken(app) ?: ""
        assertTrue(fingerprint, fingerprint.contains(""""fingerprint":"$token""""))
        val softToken = JsHost.call(signature, "getSoftToken", """{"uid":"driver-1"}""").value as String
        val expected = SHPSSDK.getInstance().getSoftToken("driver-1") ?: ""
        assertTrue(softToken, softToken.contains(""""softToken":"$expected""""))
    }
}
