package app.file.preview

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.file.preview2.FilePreviewView
import com.dalveren.filepreview.text.TextPreviewView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import vn.foody.delivery.R
import java.io.File

/**
 * The live chat's file preview: a text file shows its lines, any other file its name with a button
 * that opens it in another app through the app's file provider.
 */
@RunWith(RobolectricTestRunner::class)
class FilePreviewFactoryTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val factory = FilePreviewFactory(activity.packageName + ".provider")
    private val dir = File(activity.filesDir, "file_picker").apply { mkdirs() }

    private fun show(path: String) = factory.createPreview(activity, activity.lifecycle, path).also {
        activity.setContentView(FrameLayout(activity).apply { addView(it) })
    }

    @Test
    fun aTextFileShowsItsLines() {
        val file = File(dir, "notes.txt").apply { writeText("first\nsecond\nthird") }

        val view = show(file.path)

        assertTrue(view is TextPreviewView)
        val list = view.findViewById<RecyclerView>(R.id.text_list)
        val deadline = System.currentTimeMillis() + 5000
        while (list.adapter == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(3, list.adapter!!.itemCount)
    }

    @Test
    fun anOtherFileOpensInAnotherAppThroughTheFileProvider() {
        val file = File(dir, "report.docx").apply { writeText("x") }

        val view = show(file.path)

        assertTrue(view is FilePreviewView)
        assertEquals("report.docx", view.findViewById<TextView>(R.id.file_name).text.toString())
        view.findViewById<Button>(R.id.file_open_button).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val open = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("content://${activity.packageName}.provider/file_picker/report.docx", open.dataString)
    }
}
