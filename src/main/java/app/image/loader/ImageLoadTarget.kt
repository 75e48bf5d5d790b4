/*
 * Glide target that checks the decoded image's shape and either shows it or starts a second load
 * with different bounds. A bitmap more than 3.5 times taller than wide is reloaded bounded by the
 * screen width, and one more than 3.5 times wider than tall is reloaded bounded by half the screen
 * height. Both reloads use ImageLoadingDetector, so the result is shown without a second shape
 * check. A GIF is loaded again as an animated GIF into the view's actualImageView. The view is
 * held through a WeakReference, so a collected view is skipped.
 */
package app.image.loader

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomViewTarget
import com.dalveren.android.foody.kit.ui.DisplayHelper
import imageview.ImagePageView
import java.lang.ref.WeakReference

class ImageLoadTarget(
    imageView: ImagePageView,
    private val imageUrl: String,
) : CustomViewTarget<ImagePageView, Drawable>(imageView) {
    private val imageViewRef: WeakReference<ImagePageView> = WeakReference(imageView)

    override fun onResourceCleared(drawable: Drawable?) {
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
    }

    override fun onResourceReady(
        resource: Drawable,
        transition: com.bumptech.glide.request.transition.Transition<in Drawable>?,
    ) {
        if (resource is BitmapDrawable) {
            val bitmap = resource.bitmap
            val imageView = imageViewRef.get()
            if (imageView != null) {
                // Example: a 400 x 1500 bitmap gives 1500 > 1400, so it is reloaded with the
                // screen width as the width bound and 0 for the height.
                if (bitmap.height > bitmap.width * 3.5f) {
                    val maxWidth = (DisplayHelper.getScreenWidth(view.context))
                    ImageHelper.onBindImageAsync(
                        imageView.context,
                        imageView,
                        imageUrl,
                        ImageLoadingDetector(imageView),
                        maxWidth,
                        0,
                    )
                } else if (bitmap.width > bitmap.height * 3.5f) {
                    // Example: a 1500 x 400 bitmap gives 1500 > 1400; on a 2400-pixel-high screen
                    // the height bound becomes 1200 and the width is 0.
                    val maxHeight = (DisplayHelper.getScreenHeight(view.context) / 2)
                    ImageHelper.onBindImageAsync(
                        imageView.context,
                        imageView,
                        imageUrl,
                        ImageLoadingDetector(imageView),
                        0,
                        maxHeight,
                    )
                } else {
                    // Bitmaps within the 3.5 ratio in both directions are shown as decoded, with
                    // no reload.
                    imageView.setImageBitmap(bitmap)
                }
            }
        } else if (resource is GifDrawable) {
            // Any Throwable while reading the first frame or starting the GIF load is caught and
            // dropped, so nothing is rethrown to Glide.
            try {
                val bitmap = resource.firstFrame
                val maxWidth = (DisplayHelper.getScreenWidth(view.context) * 1.5).toInt()
                var maxHeight = DisplayHelper.getScreenHeight(view.context)
                // Only very wide GIFs get the half-screen height bound; the width bound stays at
                // 1.5 times the screen width.
                if (bitmap.width > bitmap.height * 3.5f) {
                    maxHeight = (DisplayHelper.getScreenHeight(view.context) / 2)
                }

                val imageView = imageViewRef.get()
                // The page view is cleared before the GIF request targets its inner image view
                // directly.
                imageView?.clearImage()
                val frameImageView = imageView?.actualImageView
                if (imageView != null && frameImageView != null) {
                    val request = com.bumptech.glide.Glide.with(imageView.context).asGif()
                    request.load(imageUrl)
                    request
                        .override(maxWidth, maxHeight)
                        .fitCenter()
                        .skipMemoryCache(true)
                        .into(frameImageView)
                }
            } catch (_: Throwable) {
            }
        }
    }
}
