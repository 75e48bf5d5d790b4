package com.dalveren.sz.mediasdk.ui.fragment

import android.Manifest
import android.app.Activity
import app.debug.AppContextHolder
import app.media4.DebounceGate
import app.permission2.PermissionHelper
import app.sdk.SdkRegistryHolder
import app.shopee.module.NetworkModuleImpl
import com.dalveren.sdk.modules.SDKRegistry
import com.dalveren.sdk.modules.app.application.ApplicationData
import com.dalveren.sdk.modules.app.application.ApplicationModule
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity
import com.tencent.mmkv.MMKV
import navigator.ChatOpenParams
import navigator.NavigatorModuleImpl
import navigator.UrlHandler
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The media screen's camera page shows the take page: with the camera allowed it opens the camera
 * (the live-push engine's stand-in), the shutter's photo event takes a photo that the screen's
 * editor opens, and in video mode a recording writes the page's segment file until it stops.
 */
@RunWith(RobolectricTestRunner::class)
class SSZMediaTakeFragmentTest {

    /** The permission queue and the screen's open gate are static: each test starts clear. */
    @Before
    @After
    fun reset() {
        SdkRegistryHolder.setSdkRegistry(null)
        PermissionHelper.currentRequest = null
        PermissionHelper.pendingRequests.clear()
        DebounceGate.setEnabled(true)
    }

    private fun openMediaScreen(cameraConfig: SSZMediaCameraConfig? = null): SSZMediaActivity {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.init(app)
        MMKV.initialize(app)
        MediaSDKSupportLibrary.initWith(app)
        SdkRegistryHolder.setSdkRegistry(SDKRegistry.Builder()
            .setNavigatorModule(NavigatorModuleImpl(object : UrlHandler {
                override fun openUrl(activity: Activity?, option: ChatOpenParams, url: String) = Unit
            }))
            .setApplicationModule(object : ApplicationModule {
                override fun getApplicationData() = ApplicationData.Builder().appId("driver").country("VN").build()
            })
            .setNetworkModule(NetworkModuleImpl(app)).build())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val builder = SSZMediaGlobalConfig.Builder()
        if (cameraConfig != null) builder.setCameraConfig(cameraConfig)
        val jobId = SSZMediaManager.getInstance().createMediaJob(builder.build())
        SSZMediaManager.getInstance().openMediaWithJobId(host, jobId)
        ShadowLooper.idleMainLooper()
        val screen = Robolectric.buildActivity(SSZMediaActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        ShadowLooper.idleMainLooper()
        return screen
    }

    /** Runs the main looper and waits for the background executors until the check holds. */
    private fun waitFor(check: () -> Boolean) {
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            if (check()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun theShutterTakesAPhotoThatTheEditorOpens() {
        val screen = openMediaScreen()
        val take = screen.cameraFragment.takePage
        assertNotNull(take)
        // The camera was allowed, so the page opened it and shows the controls.
        assertTrue(take.hasPermission)
        assertNotNull(take.cameraController)
        assertTrue(take.cameraController.recorder.videoSource.capturing)

        // The shutter's photo event (its button in photo style, mode -1).
        take.takePhotoBottomView.controller.callback.onModeSwitch(-1)
        waitFor { screen.mediaEditView.editParams != null }

        val photo = screen.mediaEditView.editParams.mediaArrayList.single().path
        assertTrue(File(photo).length() > 0)
        assertTrue(photo.startsWith(take.tempDirPath))
    }

    @Test
    fun aVideoRecordingWritesItsSegmentUntilItStops() {
        val video = SSZMediaCameraConfig().apply { cameraSelectedMode = 2 }
        val screen = openMediaScreen(video)
        val take = screen.cameraFragment.takePage
        assertTrue(take.isParentVideoMode)
        val publisher = take.cameraController.recorder

        // The shutter's capture start: a new segment, whose file the recorder writes.
        take.takePhotoBottomView.controller.callback.onStartCapture(false, false)
        waitFor { publisher.filterManager.isReady }
        val segment = take.cameraDataManager.current
        assertEquals(segment.filePath, publisher.filterManager.path)

        // Stopped before anything was encoded (the engine's encoders are stand-ins): the segment
        // file is closed and the empty segment dropped.
        take.takePhotoBottomView.controller.callback.onStopCapture(true, false, false)
        waitFor { !publisher.filterManager.isReady }
        assertTrue(!publisher.filterManager.isReady)
        assertTrue(take.cameraDataManager.videos.isEmpty())
    }
}
