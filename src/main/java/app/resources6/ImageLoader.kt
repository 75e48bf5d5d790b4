/*
 * Contract for loading a nullable Uri into an image view, with pause and resume hooks.
 */
package app.resources6

import android.content.Context
import android.net.Uri
import androidx.appcompat.widget.AppCompatImageView

interface ImageLoader {
    fun load(context: Context, imageView: AppCompatImageView, uri: Uri?)
    fun resumeLoad()
    fun pauseLoad()
}
