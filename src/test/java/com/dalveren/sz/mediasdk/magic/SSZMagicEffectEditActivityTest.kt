package com.dalveren.sz.mediasdk.magic

import android.app.Activity
import app.sdk.SdkRegistryHolder
import com.dalveren.sz.mediasdk.MediaSdkRuntime
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The editor's magic effect page: started for request 106 with the media item, it shows the
 * item's current effect, an effect the panel's list picks replaces it, and confirm hands the
 * picked effect back under "magic_entity".
 */
@RunWith(RobolectricTestRunner::class)
class SSZMagicEffectEditActivityTest {

    @After
    fun reset() {
        SdkRegistryHolder.setSdkRegistry(null)
    }

    @Test
    fun aPickedEffectGoesBackToTheEditorOnConfirm() {
        MediaSdkRuntime.start()

        val editor = Robolectric.buildActivity(Activity::class.java).setup().get()
        val current = SSZMediaMagicEffectEntity().apply { uuid = "fx-1"; tabId = "t1"; magicPath = "/fx/1" }
        SSZMagicEffectEditActivity.start(editor, MediaEditBottomBarEntity().apply {
            jobId = "job-1"; path = "/v.mp4"; position = 0; magicEffectEntity = current
        })
        val started = shadowOf(editor).nextStartedActivityForResult
        assertEquals(106, started.requestCode)

        val page = Robolectric.buildActivity(SSZMagicEffectEditActivity::class.java, started.intent).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals("fx-1", page.magicEffectEntity.uuid)

        val picked = SSZMediaMagicEffectEntity().apply { uuid = "fx-2"; tabId = "t1"; magicPath = "/fx/2"; state = 4 }
        page.magicSelectView.adapter.onEffectSelected(picked)
        page.confirmView.performClick()

        assertTrue(page.isFinishing)
        val result = shadowOf(page)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val back = result.resultIntent.getParcelableExtra<SSZMediaMagicEffectEntity>("magic_entity")
        assertEquals("fx-2", back!!.uuid)
    }
}
