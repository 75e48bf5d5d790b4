/*
 * Wraps a LocalMediaLoader built from the selector config's type and gif flag, giving the activity
 * a new photo Uri to write into, a media load that reports through a listener, and a lookup of one
 * item by Uri.
 */
package com.dalveren.sz.drc

import android.net.Uri
import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import androidx.fragment.app.FragmentActivity
import app.log3.LogManager
import app.mediaselector.MediaSelectorConfig
import com.dalveren.sz.drc.mediastore.LocalMediaLoader
import com.dalveren.sz.drc.mediastore.picture.LocalMedia

class MediaSelectorRepo(context: FragmentActivity, config: MediaSelectorConfig) {

    private val mediaLoader = LocalMediaLoader(
        context,
        config.type,
        config.isGif,
    )

    @WorkerThread
    fun createPhotoUri(): Uri? {
        // Any exception is logged and turned into null, so callers must handle a missing Uri.
        return try {
            mediaLoader.insertMediaUri()
        } catch (e: Exception) {
            LogManager.logInfo("MediaSelectorRepo") { e.message.toString() }
            null
        }
    }

    @AnyThread
    fun loadMedia(loadListener: LocalMediaLoader.ImageLoadListener2) {
        mediaLoader.loadImages(loadListener)
    }

    @WorkerThread
    fun loadSingleImageByUri(uri: Uri): LocalMedia? {
        return try {
            mediaLoader.queryMedia(uri)
        } catch (e: Exception) {
            LogManager.logInfo("MediaSelectorRepo") { e.message.toString() }
            null
        }
    }

}
