package media.bridge

import android.app.Activity
import android.webkit.WebView
import bridge.typed.WebCallback
import bridge.typed.WebListener
import calretia.action.SelectAction
import com.dalveren.sz.library.calretia.bridge.entity.MediaResponse
import com.dalveren.sz.mediasdk.data.SSZMediaResult
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CalreTiaTest {
    private val responses = ArrayList<Any?>()

    @After
    fun clearJob() {
        SelectAction.jobStartTimes.remove("job")
    }

    private fun image(index: Int) = SSZMediaResultFile().apply {
        sourceIndex = index
        isVideo = false
    }

    @Test
    fun selectionAnswersOnceEveryImageFailedOrCameBackEmpty() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val action = SelectAction(activity)
        val listener = object : WebListener() {
            override fun onResponse(id: String?, body: Any?) {
                responses.add(body)
            }
        }
        action.attach(WebView(activity), listener)
        action.callback = WebCallback("cb_1", listener)
        val callback = CalreTia.CompressCallback(action)
        val failed = image(0)
        val empty = image(1).apply { compressedUri = "" }

        callback.mediaDidCompleteFromPage("job", SSZMediaResult(arrayListOf(failed, empty)))
        callback.mediaDidCompleteCompress("job", failed, 1)
        assertEquals(0, responses.size)
        callback.mediaDidCompleteCompress("job", empty, 0)

        assertEquals(1, responses.size)
        assertEquals(1, (responses[0] as MediaResponse).code)
    }
}
