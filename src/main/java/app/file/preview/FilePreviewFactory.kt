/*
 * Chooses a preview view for a URI and opens files in other apps. Local file URIs are matched by
 * extension to a text, PDF or generic preview. Other URIs go to the generic FilePreviewView, which
 * also receives this factory. openFile wraps a File in a FileProvider URI under the constructor's
 * authority before openWithChooser launches it.
 */
package app.file.preview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import app.file.preview2.FilePreviewView
import com.dalveren.filepreview.pdf.PdfPreviewView
import com.dalveren.filepreview.text.TextPreviewView
import java.io.File

class FilePreviewFactory(private val fileProviderAuthority: String) {
    fun createPreview(
        context: Context,
        lifecycle: Lifecycle,
        contentURI: String
    ): View {
        val uri = Uri.parse(contentURI)

        if ((uri.scheme.isNullOrEmpty() && uri.isHierarchical) || uri.scheme == "file") {
            val file = File(uri.path!!)
            return when (file.extension) {
                "txt", "csv", "tsv" -> TextPreviewView(context, lifecycle, file)
                "pdf" -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        PdfPreviewView(context, lifecycle, file)
                    } else {
                        FilePreviewView(context, this, file.path, true)
                    }
                }
                else -> FilePreviewView(context, this, file.path, true)
            }
        } else {
            // Passes the unparsed URI string with false, where the local branches pass a file path
            // with true.
            return FilePreviewView(context, this, contentURI, false)
        }
    }

    fun openWithChooser(
        context: Context,
        uri: Uri
    ) {
        val openIntent = Intent(Intent.ACTION_VIEW, uri)
        openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            context.startActivity(Intent.createChooser(openIntent, ""))
        } catch (e: Exception) {
        }
    }

    fun openFile(
        context: Context,
        file: File
    ) {
        val uri = FileProvider.getUriForFile(context, fileProviderAuthority, file)
        openWithChooser(context, uri)
    }
}
