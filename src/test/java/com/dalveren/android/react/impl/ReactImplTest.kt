package com.dalveren.android.react.impl

import android.app.Application
import android.os.Looper
import app.debug.AppContextHolder
import app.services.SpearServiceLoader
import com.dalveren.android.react.service.IReactService
import com.dalveren.foody.driver.react.core.ReactInterfaceImpl
import com.dalveren.react.sdk.ReactSDK
import com.dalveren.react.sdk.config.IReactInitListener
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The RN container as RNInitTask starts it: Spear's IReactService initialises the RN SDK with the
 * app's ReactInterfaceImpl, which installs the apps the APK lists (assets/version/rn_bundle_lock.json
 * and each app's manifest.json); then the main app has a record with its pages and a runtime.
 */
@RunWith(RobolectricTestRunner::class)
class ReactImplTest {

    @Test
    fun initInstallsTheApkAppsAndForksTheMainRuntime() {
        val app = RuntimeEnvironment.getApplication() as Application
        AppContextHolder.init(app)
        // A phone gives every app its native library directory (SoLoader reads it); this host doesn't.
        app.applicationInfo.nativeLibraryDir = File(app.filesDir.parentFile, "lib").path
        val service = SpearServiceLoader.getService(IReactService::class.java)!!
        assertTrue(service is ReactImpl)
        // Before the SDK is ready there is no runtime to hand out.
        assertNull(service.getReactRuntime("main"))

        var ready = false
        service.init(app, ReactInterfaceImpl, object : IReactInitListener {
            override fun beforeReactInit() {}
            override fun onReactReady() {
                ready = true
            }
        })
        // The first install runs on the SDK's heavy thread and reports on the UI thread.
        val deadline = System.currentTimeMillis() + 10_000
        while (!ready && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertTrue(ready)
        assertTrue(ReactSDK.INSTANCE.isReady)
        assertEquals("""{"common":1,"main":1}""", service.bundleInfo)
        assertEquals(1, service.mainBundleVersion)
        assertEquals(-1, service.getBundleVersion("shopeepay"))
        // MainActivity's home page "@shopee-rn/main/HOME" is a page of the main app.
        assertTrue(ReactSDK.INSTANCE.getAppRecord("main")!!.pages.contains("main/HOME"))

        val runtime = service.getReactRuntime("main")
        assertNotNull(runtime!!.instanceManager)
        // One runtime per app: a second fork hands out the same one.
        assertSame(runtime, service.getReactRuntime("main"))
    }
}
