/*
 * Implements EventSink by opening FilePreviewActivity for a file. The URL and name travel in the
 * "FILE_URL" and "FILE_NAME" extras.
 */
package filepreview

import android.content.Context
import android.content.Intent
import app.download.model.Marker2
import com.dalveren.sz.library.livechat.view.filepreview.FilePreviewActivity
import module.provider.EventSink
import app.util.findActivity

class FilePreviewNavigator(
    private val context: Context
) : EventSink {
    override fun send(url: String, name: String?, marker: Marker2?) {
        val intent = Intent()
        intent.setClass(context, FilePreviewActivity::class.java)
        intent.putExtra("FILE_URL", url)
        intent.putExtra("FILE_NAME", name)
        // The activity is looked up from context; if none is found, no screen opens and no error
        // is raised.
        context.findActivity()?.startActivity(intent)
    }
}
