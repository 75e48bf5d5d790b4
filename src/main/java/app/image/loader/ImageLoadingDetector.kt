/*
 * Glide target that puts a decoded bitmap straight into the ImagePageView with no shape check, and
 * logs failure, ready and clear events. ImageHelper uses it for data URIs and for loads with the
 * ratio limit off, and ImageLoadTarget uses it for its second, resized load.
 */
package app.image.loader

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import com.bumptech.glide.request.target.CustomViewTarget
import imageview.ImagePageView
import java.lang.ref.WeakReference

class ImageLoadingDetector(imageView: ImagePageView) :
    CustomViewTarget<ImagePageView, Drawable>(imageView) {
    private val imageViewRef: WeakReference<ImagePageView> = WeakReference(imageView)

    override fun onLoadFailed(errorDrawable: Drawable?) {
        Log.e("imageHelper", "LoadingDetect onBitmapFailed")
    }

    override fun onResourceReady(
        resource: Drawable,
        transition: com.bumptech.glide.request.transition.Transition<in Drawable>?,
    ) {
        Log.i("imageHelper", "LoadingDetect onResourceReady")
        // Only BitmapDrawable results are shown; any other drawable type is ignored.
        if (resource is BitmapDrawable) {
            val bitmap = resource.bitmap
            val imageView = imageViewRef.get()
            imageView?.setImageBitmap(bitmap)
        }
    }

    override fun onResourceCleared(drawable: Drawable?) {
        Log.i("imageHelper", "LoadingDetect onResourceCleared")
    }
}
