package com.dalveren.foody.driver.react.module

import android.os.Looper
import app.debug.AppContextHolder
import app.prefs.SharedPrefsProvider
import com.dalveren.foody.driver.user.UserProfileRspSpStore
import com.facebook.react.bridge.ReactApplicationContext
import com.tencent.mmkv.MMKV
import jsengine.JsHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The RN pages read the driver's cached profile while that driver is logged in. */
@RunWith(RobolectricTestRunner::class)
class DriverUserInfoModuleTest {

    @Test
    fun theCachedProfileOfTheLoggedInDriverReachesJs() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.init(app)
        MMKV.initialize(app)
        SharedPrefsProvider.getPrefs("login").edit().putLong("user_id", 42L).commit()
        val profile = """{"profile":{"id":"42","full_name":"An"}}"""
        UserProfileRspSpStore().saveUserId(profile)

        val cached = JsHost.call(DriverUserInfoModule(ReactApplicationContext(app)), "getUserProfileInfoByCache")
        repeat(100) { if (!cached.settled) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }

        assertEquals(profile, cached.value)
    }
}
