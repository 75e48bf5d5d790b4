package start

import app.prefs.Result2
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.user.UserManager
import jsengine.JsHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The tier from the start: the profile the app fetches for the logged-in driver reaches the tier task
 * (UserManager.handleTieringDependsProfileResult, PostTierInfoByProfileRspTask), whose result is
 * what the React Native tier page's DriverUserInfo.getTierLevelInfo reads. The profile this build
 * fetches (api/v5/driver/get_profile) names no area, so the task stops at its guard with that
 * error, asks the backend for no tier, and JS gets no tier.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class, NativeLibraryHost::class, NativeLibraryHost.YogaHandles::class])
class TierTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun theDriversProfileReachesTheTierTask() {
        StartBackends.backend.drivers.area(StartBackends.backend.drivers.defaultAreaId).addTierLevel(1, "Bronze")
        val main = SettingsSteps.openMain()
        OrderSteps.framesUntil("the tier task's result") {
            StartBackends.answerGrayscale()
            UserManager.getTierLevelLiveData().value != null
        }
        val tier = UserManager.getTierLevelLiveData().value as Result2.Error
        assertEquals("profileRsp.area.id isNullOrEmpty: areaId=null", tier.exception.message)
        val userInfo = main.reactContext!!.catalystInstance.getNativeModule("DriverUserInfo")!!
        assertNull(JsHost.call(userInfo, "getTierLevelInfo").value)
    }
}
