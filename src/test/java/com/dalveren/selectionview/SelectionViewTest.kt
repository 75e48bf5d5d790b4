package com.dalveren.selectionview

import android.graphics.Bitmap
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.FrameLayout
import app.selection.BoxChangeListener
import app.selectionbox.Box
import com.dalveren.selectionview.listener.BoxChangeType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Dragging the selected box by its body moves it with the finger, also when each move event is
 * less than a pixel from the last.
 */
@RunWith(RobolectricTestRunner::class)
class SelectionViewTest {

    @Test
    fun aSlowDragMovesTheBoxByTheWholeDistance() {
        val context = RuntimeEnvironment.getApplication()
        val view = SelectionView(context)
        FrameLayout(context).addView(view)
        view.setImage(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888), 1000, 1000)
        view.layout(0, 0, 1000, 1000)
        view.setBoxes(listOf(Box(boxId = 1, top = 100, left = 100, width = 400, height = 400)), 1)
        val reported = mutableListOf<Box>()
        view.setOnBoxChangeListener(object : BoxChangeListener {
            override fun onBoxChanged(box: Box, type: BoxChangeType) {
                reported.add(box)
            }
        })

        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 300f, 300f, 0))
        // Ten moves of half a pixel each: five pixels to the right in all.
        for (i in 1..10) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 16L, MotionEvent.ACTION_MOVE, 300f + i * 0.5f, 300f, 0))
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, 305f, 300f, 0))

        assertEquals(listOf(Box(boxId = 1, top = 100, left = 105, width = 400, height = 400)), reported)
    }
}
