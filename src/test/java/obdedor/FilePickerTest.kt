package obdedor

import android.app.Activity
import android.net.Uri
import android.webkit.ValueCallback
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FilePickerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun aCancelledPickTellsThePageNothingWasChosen() {
        val chooser = WebViewFilePicker(activity)
        var chosen: Array<Uri>? = arrayOf()
        chooser.onShowFileChooser(ValueCallback { chosen = it }, arrayOf("image/*"))
        chooser.picker.onActivityResult(activity, 139, Activity.RESULT_CANCELED, null)
        assertNull(chosen)
    }

    @Test
    fun aFileThatCannotBeCopiedIsReportedOnceAsACopyFailure() {
        val picker = FilePicker(File(activity.filesDir, "missing"))
        val errors = mutableListOf<Int>()
        val listener = object : FilePickerListener {
            override fun onFilesSelected(files: List<FileData>) {}
            override fun onError(errorCode: Int, message: String) {
                errors.add(errorCode)
            }
        }
        picker.startPicker(activity, listOf("txt"), false, listener)
        FilePicker.copyFilesAsync(picker, activity, listOf(Uri.parse("content://files/notes.txt")), listener)
        assertEquals(listOf(FilePickerListener.ERR_FILE_COPY_FAILED), errors)
    }
}
