package com.dalveren.android.react.impl.module

import android.Manifest
import android.app.Application
import app.debug.AppContextHolder
import com.facebook.react.bridge.ReactApplicationContext
import com.google.gson.JsonParser
import jsengine.JsHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** JS asks GAAppPermission which permission groups the app holds, by the names it knows. */
@RunWith(RobolectricTestRunner::class)
class PermissionModuleTest {

    @Test
    fun checkAnswersOneFlagPerKnownGroupAndUnreadableParamsAnError() {
        val app = RuntimeEnvironment.getApplication() as Application
        AppContextHolder.init(app)
        // Location counts only with both of its permissions.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
        val module = PermissionModule(ReactApplicationContext(app))

        // JS: NativeModules.GAAppPermission.checkAppPermission(rootTag, JSON.stringify({permissionList}))
        val answer = JsHost.call(module, "checkAppPermission", 1.0, """{"permissionList":["camera","foo","location"]}""")
        val response = JsonParser.parseString(answer.value as String).asJsonObject
        assertEquals(0, response["error"].asInt)
        assertEquals("[true,false]", response["data"].asJsonObject["permissionResults"].toString())

        val bad = JsHost.call(module, "checkAppPermission", 1.0, "not json")
        assertEquals(1, JsonParser.parseString(bad.value as String).asJsonObject["error"].asInt)
    }
}
