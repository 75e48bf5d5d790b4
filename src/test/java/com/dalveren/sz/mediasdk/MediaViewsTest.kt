package com.dalveren.sz.mediasdk

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.FrameLayout
import app.debug.AppContextHolder
import com.dalveren.sz.mediasdk.bgm.trim.BGMVoiceCutView
import com.dalveren.sz.mediasdk.trim.MediaTrimFrameView
import com.dalveren.sz.videolib.player.PlayerView
import java.time.Duration
import mediaplayer.MediaJob
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ui.dialog.ProgressDialog
import vn.foody.delivery.R

/**
 * The media SDK's views find the views their layouts hold: the progress dialog its wheel and
 * percentage (a full wheel closes it and tells its listener), the page player's video view its
 * buffering bar, the video library's player its texture and frame. The texts they read by number
 * are their own. The music cut card follows the app's background and foreground only while attached.
 */
@RunWith(RobolectricTestRunner::class)
class MediaViewsTest {

    private val page = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun theProgressDialogShowsItsPercentageAndClosesAtAHundred() {
        val dialog = ProgressDialog(page)
        var completed = 0
        dialog.listener = ProgressDialog.CompleteListener { completed++ }
        dialog.show()
        assertTrue(dialog.dialog.isShowing)
        // The wheel tells its progress as it draws its way there, a frame at a time.
        val wheel = dialog.progressWheel
        wheel.setProgress(1f)
        shadowOf(Looper.getMainLooper()).idle()
        val canvas = Canvas(Bitmap.createBitmap(wheel.width, wheel.height, Bitmap.Config.ARGB_8888))
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            wheel.draw(canvas)
        }
        assertEquals("100%", dialog.progressNumber.text.toString())
        assertFalse(dialog.dialog.isShowing)
        assertEquals(1, completed)
    }

    @Test
    fun thePlayerViewsFindTheirViews() {
        val job = MediaJob(page)
        job.attachTo(FrameLayout(page))
        assertNotNull(job.videoView.bufferingView)
        val player = PlayerView(page, null)
        assertNotNull(player.textureView)
        assertNotNull(player.videoFrame)
    }

    @Test
    fun theTrimmerTellsTheSecondsItIsGiven() {
        AppContextHolder.init(page.application)
        val trim = MediaTrimFrameView(page, null)
        trim.setTimeText("", 12_345)
        assertEquals("12.3s selected", trim.timeText.text.toString())
        trim.setTimeText("", 75_000)
        assertEquals("75.0 seconds selected", trim.timeText.text.toString())
        trim.rangeSeekListener.onRangeChanged(null, 0, 3_000, 0, true, false, null)
        assertEquals("Keep at least 3 seconds.", ShadowToast.getTextOfLatestToast())
        trim.overLimit = true
        trim.rangeSeekListener.onRangeChanged(null, 0, 60_000, 0, false, true, null)
        assertEquals("You can keep up to 60 seconds.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theMusicCutCardFollowsTheAppOnlyWhileAttached() {
        val observer = MediaSDKProcessLifecycleObserver.getInstance()
        val saved = observer.listeners
        observer.listeners = ArrayList()
        val root = FrameLayout(page)
        page.setContentView(root)
        val card = BGMVoiceCutView(page, null)
        root.addView(card)
        assertTrue(observer.listeners.contains(card))
        root.removeView(card)
        assertFalse(observer.listeners.contains(card))
        observer.listeners = saved
    }

    @Test
    fun theStickerToastsReadTheirOwnTexts() {
        assertEquals(page.getString(R.string.feeds_sticker_limit_tips), page.getString(app.sticker.ui.StringIds.feeds_sticker_limit_tips))
        assertEquals(page.getString(R.string.media_sdk_toast_network_error), page.getString(app.sticker.ui.StringIds.media_sdk_toast_network_error))
    }
}
