package com.dalveren.sz.mediasdk.rn

import android.app.Activity
import android.content.Intent
import app.debug.AppContextHolder
import app.media4.DebounceGate
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import app.sdk.SdkRegistryHolder
import app.shopee.module.NetworkModuleImpl
import com.dalveren.foody.driver.react.core.ReactInterfaceImpl
import com.dalveren.sdk.modules.SDKRegistry
import com.dalveren.sdk.modules.app.application.ApplicationData
import com.dalveren.sdk.modules.app.application.ApplicationModule
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.data.SSZMediaResult
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity
import com.facebook.react.bridge.ReactApplicationContext
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.tencent.mmkv.MMKV
import jsengine.JsHost
import navigator.ChatOpenParams
import navigator.NavigatorModuleImpl
import navigator.UrlHandler
import app.permission2.PermissionHelper
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import rnextra.ExtraReactPackage

/**
 * JS picks media through SSZMediaSDKPick (the extra RN package): select opens the media screen on a job built from the
 * JS param, and the screen's result reaches JS when the RN host resumes (a cancel as error 1).
 */
@RunWith(RobolectricTestRunner::class)
class SZMediaPickReactModuleTest {

    @Before
    fun clear() {
        PermissionHelper.currentRequest = null
        PermissionHelper.pendingRequests.clear()
        DebounceGate.setEnabled(true)
    }

    @After
    fun reset() {
        SdkRegistryHolder.setSdkRegistry(null)
        DebounceGate.setEnabled(true)
    }

    @Test
    fun selectOpensTheMediaScreenAndTheResultReachesJsOnResume() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.init(app)
        MMKV.initialize(app)
        MediaSDKSupportLibrary.initWith(app)
        // The SDK registry as the live chat SDK publishes it: navigator, network and app modules.
        SdkRegistryHolder.setSdkRegistry(SDKRegistry.Builder()
            .setNavigatorModule(NavigatorModuleImpl(object : UrlHandler {
                override fun openUrl(activity: Activity?, option: ChatOpenParams, url: String) = Unit
            }))
            .setApplicationModule(object : ApplicationModule {
                override fun getApplicationData() = ApplicationData.Builder().appId("driver").country("VN").build()
            })
            .setNetworkModule(NetworkModuleImpl(app)).build())
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val context = ReactApplicationContext(app)
        // As every RN runtime gets it: the extra package the app's React interface hands out.
        val module = ReactInterfaceImpl.reactPackages.filterIsInstance<ExtraReactPackage>().single()
            .createNativeModules(context).single { it.name == SZMediaPickReactModule.NAME } as SZMediaPickReactModule
        context.onHostResume(host)

        val earlier = SSZMediaManager.getInstance().jobMap.keys.toSet()
        val picked = JsHost.call(module, "select",
            """{"businessId":"chat","limit":3,"type":"video","minDuration":3,"maxDuration":60}""")
        ShadowLooper.idleMainLooper()
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(SSZMediaActivity::class.java.name, opened.component!!.className)
        val screen = Robolectric.buildActivity(SSZMediaActivity::class.java, opened).setup().get()
        assertNotNull(screen.albumFragment)
        val job = SSZMediaManager.getInstance().jobMap.values.single { it.jobId !in earlier }
        val album = job.globalConfig.albumConfig
        assertEquals(listOf(3, 2, 3000, 60000), listOf(album.maxCount, album.mediaType, album.minDuration, album.maxDuration))

        val result = SSZMediaResult().apply { jobId = job.jobId }
        module.onActivityResult(host, SZMediaPickReactModule.REQUEST_CODE_MEDIA_PICK, Activity.RESULT_OK,
            Intent().putExtra("media_select_result_data", Gson().toJson(result)))
        assertEquals(false, picked.settled)
        context.onHostResume(host)
        val answer = JsonParser.parseString(picked.value as String).asJsonObject
        assertEquals(0, answer["error"].asInt)
        assertEquals(job.jobId, answer["data"].asJsonObject["jobId"].asString)

        DebounceGate.setEnabled(true)
        val cancelled = JsHost.call(module, "select", """{"businessId":"chat","limit":1,"type":"photo"}""")
        ShadowLooper.idleMainLooper()
        module.onActivityResult(host, SZMediaPickReactModule.REQUEST_CODE_MEDIA_PICK, Activity.RESULT_CANCELED, null)
        context.onHostResume(host)
        assertEquals(1, JsonParser.parseString(cancelled.value as String).asJsonObject["error"].asInt)
    }

    @Test
    fun selectWithAParamItCannotReadAnswersJsWithAnError() {
        val module = SZMediaPickReactModule(ReactApplicationContext(RuntimeEnvironment.getApplication()))
        val picked = JsHost.call(module, "select", "{\"businessId\":\"chat\",")
        assertEquals(true, picked.settled)
        assertEquals(-1, JsonParser.parseString(picked.value as String).asJsonObject["error"].asInt)
    }
}
