package com.dalveren.react.sdk.bridge.modules.app.notify

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.facebook.react.bridge.ReactApplicationContext
import jsengine.JsHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A page that has mounted tells the app, which hands its root tag to the screens listening. */
@RunWith(RobolectricTestRunner::class)
class NotifyModuleTest {

    @Test
    fun aMountedPageReachesTheAppByBroadcast() {
        val app = RuntimeEnvironment.getApplication()
        val tags = mutableListOf<Int>()
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                tags += intent.getIntExtra(NotifyModuleProvider.EXTRA_REACT_TAG, 0)
            }
        }, IntentFilter(NotifyModuleProvider.ACTION_PAGE_DID_MOUNT))
        val module = NotifyModule(ReactApplicationContext(app), NotifyModuleProvider(app))

        // JS: NativeModules.GANotify.notifyAppEvent("notifyPageDidMount", JSON.stringify({reactTag}))
        JsHost.call(module, "notifyAppEvent", "notifyPageDidMount", """{"reactTag":7}""")
        JsHost.call(module, "notifyAppEvent", "notifyPageDidMount", "{}")
        JsHost.call(module, "notifyAppEvent", "somethingElse", """{"reactTag":9}""")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(7, -1), tags)
    }
}
