package com.dalveren.react.sdk.view.boundbox

import android.graphics.Bitmap
import android.os.SystemClock
import android.view.MotionEvent
import app.selectionbox.Box
import com.dalveren.react.sdk.view.boundbox.event.ErrorEvent
import com.dalveren.react.sdk.view.boundbox.event.ResultEvent
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.events.Event
import kotlinx.android.synthetic.main.layout_image_bound_box_view.view.selection_view
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rncommon.CommonViewRuntime
import com.dalveren.react.sdk.view.protocol.Box as JsBox

/**
 * JS's <ImageBoundBoxView> (the common RN package): a config with no boxes is refused as onError
 * 22; once a config's image shows, dragging the selected box moves it and JS hears onChanged with
 * the box in the uploaded image's pixels and the change type MOVE.
 */
@RunWith(RobolectricTestRunner::class)
class ImageBoundBoxViewManagerTest {

    @Test
    fun aDraggedBoxReachesJsInTheImagesPixels() {
        val runtime = CommonViewRuntime("ImageBoundBoxView")
        val manager = runtime.manager as ImageBoundBoxViewManager
        val events = mutableListOf<Event<*>>()
        runtime.uiManager.eventDispatcher.addListener { events.add(it) }
        val themed = runtime.themed

        val view = manager.createView(themed, ReactStylesDiffMap(JavaOnlyMap.of("config",
            """{"uri":"file:///photo.jpg","width":100,"height":50,"boxes":[]}""")), null, JSResponderHandler())
            as ImageBoundBoxView
        assertEquals(22, (events.single() as ErrorEvent).errorCode)

        manager.setConfig(view, """{"uri":"file:///photo.jpg","width":100,"height":50,"boxes":[""" +
            """{"boxId":1,"top":10,"left":10,"width":40,"height":40},{"boxId":2,"top":30,"left":80,"width":10,"height":10}]}""")
        // What the image load does when the picture arrives: a 200 px wide view of a 100 px image.
        val selection = view.selection_view
        selection.setImage(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), 100, 50)
        selection.layout(0, 0, 200, 100)
        selection.setBoxes(listOf(Box(1, 10, 10, 40, 40), Box(2, 30, 80, 10, 10)), 1)
        val t = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 60f, MotionEvent.ACTION_MOVE to 80f, MotionEvent.ACTION_UP to 80f)) {
            selection.onTouchEvent(MotionEvent.obtain(t, t, action, x, 60f, 0))
        }

        val changed = events.last() as ResultEvent
        assertEquals(JsBox(1, 10, 20, 40, 40), changed.box)
        assertEquals(1, changed.changedType)
    }
}
