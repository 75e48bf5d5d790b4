/*
 * Loads an image from a data URI, a local file path or any other URL string into an ImagePageView
 * through Glide. onBindImage drops blank paths and sizes the request to 1.5 times the screen width
 * by the screen height. It then picks the target: ImageLoadingDetector for data URIs or when the
 * ratio limit is off, otherwise ImageLoadTarget, which may call onBindImageAsync again with other
 * bounds. onBindImageAsync does its work on the main thread and tags the view with its target
 * before loading.
 */
package app.image.loader

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.bumptech.glide.request.target.CustomViewTarget
import com.dalveren.android.foody.kit.ui.DisplayHelper
import imageview.ImagePageView
import java.io.File

object ImageHelper {
    @JvmStatic
    fun onBindImageAsync(
        context: Context,
        imagePageView: ImagePageView,
        url: String,
        target: CustomViewTarget<ImagePageView, Drawable>,
        maxWidth: Int,
        maxHeight: Int,
    ) {
        // Posting to the main looper keeps all view calls on the UI thread, but the load starts
        // only after this method returns, even when called from the main thread.
        Handler(Looper.getMainLooper()).post {
            imagePageView.tag = target
            imagePageView.resetState()

            val file = File(url)
            Log.i("imageHelper", "onBindImage exists: ${file.exists()}")
            // Data URIs are tested first and loaded as a parsed Uri; a path that is neither a data
            // URI nor an existing file is passed to Glide as a plain string. Every branch skips
            // the memory cache, so each bind decodes again at the given bounds.
            if (url.startsWith("data:image")) {
                com.bumptech.glide.Glide.with(context)
                    .load(Uri.parse(url))
                    .override(maxWidth, maxHeight)
                    .fitCenter()
                    .skipMemoryCache(true)
                    .into(target)
            } else if (file.exists()) {
                com.bumptech.glide.Glide.with(context)
                    .load(file)
                    .override(maxWidth, maxHeight)
                    .fitCenter()
                    .skipMemoryCache(true)
                    .into(target)
            } else {
                com.bumptech.glide.Glide.with(context)
                    .load(url)
                    .override(maxWidth, maxHeight)
                    .fitCenter()
                    .skipMemoryCache(true)
                    .into(target)
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun onBindImage(
        context: Context,
        imagePageView: ImagePageView,
        url: String?,
        disableRatioLimit: Boolean = false,
    ) {
        Log.i("imageHelper", "onBindImage path: $url")
        // Null, empty or whitespace-only paths return before anything on the view changes.
        if (url.isNullOrBlank()) return

        // Example: a 1080 x 2400 screen gives bounds of 1620 x 2400.
        val maxWidth = (DisplayHelper.getScreenWidth(context) * 1.5).toInt()
        val maxHeight = DisplayHelper.getScreenHeight(context)

        val target =
            if (url.startsWith("data:image") || disableRatioLimit) {
                ImageLoadingDetector(imagePageView)
            } else {
                ImageLoadTarget(imagePageView, url)
            }

        // This flag is set on the view before the posted load runs.
        imagePageView.disableRatioLimit = disableRatioLimit
        onBindImageAsync(context, imagePageView, url, target, maxWidth, maxHeight)
    }
}
