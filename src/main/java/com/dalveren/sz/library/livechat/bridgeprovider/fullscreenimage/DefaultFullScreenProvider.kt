/*
 * Turns a gallery request into a list of browser media items and opens the full-screen image
 * browser on them, starting at the gallery's current index. Media entries take precedence over
 * plain image URLs.
 */
package com.dalveren.sz.library.livechat.bridgeprovider.fullscreenimage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.dalveren.sz.library.livechat.view.fullscreen.ImageBrowserActivity
import media3.MediaGallery
import media.BrowserMedia
import app.plugin.core.PluginHost
import app.util.findActivity

class DefaultFullScreenProvider(val context: Context) : PluginHost {

    override fun register(gallery: MediaGallery) {
        Log.i("FullScreenProvider", "showFullScreen req: $gallery")
        var items : ArrayList<BrowserMedia>? = null
        // Media entries win when present and non-empty. Because also returns its non-null
        // receiver, the fallback below runs only when medias is null or empty.
        gallery.medias?.takeIf {
            it.isNotEmpty()
        }?.also {
            items = ArrayList()
            for (media in it) {
                val item = if (media.isVideo) {
                    BrowserMedia.ofVideo(media.imageUrl, media.mediaUrl, 0, media.curTime)
                } else {
                    BrowserMedia.ofImage(media.imageUrl)
                }
                // Items that the factory returns as null are dropped, so list positions can differ
                // from the gallery's own indices.
                item?.let {
                    items?.add(item)
                }
            }
        } ?: kotlin.run {
            gallery.imageUrls?.also {
                items = ArrayList()
                for (i in it) {
                    val item = BrowserMedia.ofImage(i)
                    item?.let { items?.add(it) }
                }
            }
        }
        // Nothing is launched unless the context resolves to an Activity; when neither source
        // yields a list, only curIndex is sent.
        context?.let {
            val activity = it.findActivity()
            if (activity != null) {
                val intent = Intent(context, ImageBrowserActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("curIndex", gallery.currentIndex)
                items?.let {
                    bundle.putParcelableArrayList("media", ArrayList(it))
                }
                intent?.putExtras(bundle)
                activity.startActivityForResult(intent, 490)
            }
        }
    }

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {

    }
}
