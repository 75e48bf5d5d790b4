/*
 * Fallback view for a file that cannot be shown inline: a centered vertical column with the name,
 * optionally the size, and a button that hands the file or URI to FilePreviewFactory.
 */
package app.file.preview2

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.format.Formatter
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.file.preview.DimenRes
import app.file.preview.FilePreviewFactory
import app.filepreview.binding.UnsupportedPreviewBinding
import java.io.File

/**
 * The view takes extra constructor arguments and lacks the standard View constructors, so it is
 * only created in code, not from XML.
 */
@SuppressLint("ViewConstructor")
class FilePreviewView(context: Context, private val opener: FilePreviewFactory, private val filePath: String, isFile: Boolean) :
    LinearLayout(context) {

    private val binding: UnsupportedPreviewBinding = UnsupportedPreviewBinding.inflate(
        LayoutInflater.from(context), this
    )

    init {
        gravity = Gravity.CENTER_HORIZONTAL
        orientation = VERTICAL
        val padding = context.resources.getDimensionPixelSize(DimenRes.screen_padding_large)
        // Large padding on the sides and bottom, none on top.
        setPadding(padding, 0, padding, padding)
        if (isFile) {
            val file = File(filePath)
            binding.fileName.text = file.name
            // File.length returns 0 for a missing file, so a bad path shows a size of zero rather
            // than failing.
            binding.fileSize.text = Formatter.formatFileSize(context, file.length())
            binding.fileOpenButton.setOnClickListener { opener.openFile(context, file) }
        } else {
            binding.fileName.text = filePath
            binding.fileSize.visibility = GONE
            binding.fileOpenButton.setOnClickListener {
                opener.openWithChooser(context, Uri.parse(filePath))
            }
        }
    }
}
