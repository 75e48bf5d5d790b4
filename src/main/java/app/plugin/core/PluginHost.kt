/*
 * Host contract that registers a MediaGallery and takes forwarded activity results, where the
 * activity and the data may be null.
 */
package app.plugin.core

import android.app.Activity
import android.content.Intent
import media3.MediaGallery

interface PluginHost {
    fun register(
        mediaGallery: MediaGallery,
    )

    fun onActivityResult(
        activity: Activity?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    )
}
