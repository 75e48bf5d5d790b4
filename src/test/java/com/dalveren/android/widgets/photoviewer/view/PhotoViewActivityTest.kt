package com.dalveren.android.widgets.photoviewer.view

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import app.debug.AppContextHolder
import com.dalveren.android.widgets.photoviewer.data.PhotoData
import com.dalveren.android.widgets.photoviewer.data.PhotoViewData
import com.dalveren.android.widgets.photoviewer.widgets.PhotoDraweeView
import com.dalveren.foody.driver.im.utils.ChatUtils
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vn.foody.delivery.R

/**
 * A chat photo opens the photo viewer by its route: the viewer pages through the message's photos
 * from the one tapped, and a tap on the photo closes it.
 */
@RunWith(RobolectricTestRunner::class)
class PhotoViewActivityTest {

    @Test
    fun aChatPhotoOpensTheViewerAndATapClosesIt() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        val photos = arrayListOf(PhotoData("/sdcard/a.jpg", 2), PhotoData("/sdcard/b.jpg", 2))
        ChatUtils.gotoPhotoView(PhotoViewData(1, photos))

        val intent = startedActivity()
        assertEquals(PhotoViewActivity::class.java.name, intent.component?.className)
        val viewer = Robolectric.buildActivity(PhotoViewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = viewer.findViewById<ViewPager>(R.id.photo_viewpager)
        assertEquals(2, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)

        val photo = pager.getChildAt(0).findViewById<PhotoDraweeView>(R.id.iv_photo)
        assertTrue(photo.width > 0)
        val time = SystemClock.uptimeMillis()
        photo.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, photo.width / 2f, photo.height / 2f, 0))
        photo.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, photo.width / 2f, photo.height / 2f, 0))
        assertFalse(viewer.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(viewer.isFinishing)
    }

    /** ARouter runs a route through its interceptors on its own threads, then starts the page on the main thread. */
    private fun startedActivity(): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            app.nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no page started")
    }
}
