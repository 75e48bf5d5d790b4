package imageview

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * One image page of the media browser: a frame around the image view that the loaders draw into.
 * resetState and reset bring the page back to its empty, unmoved state before a new bind or when
 * the page leaves view; refresh lays it out again when it comes back.
 */
class ImagePageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val actualImageView: ImageView = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }

    /** Set when the image is shown as loaded, without the tall/wide reload of ImageLoadTarget. */
    var disableRatioLimit: Boolean = false

    init {
        addView(actualImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setImageBitmap(bitmap: Bitmap?) {
        actualImageView.setImageBitmap(bitmap)
    }

    fun clearImage() {
        actualImageView.setImageDrawable(null)
    }

    fun resetState() {
        post { clearImage(); reset() }
    }

    fun reset() {
        actualImageView.scaleX = 1f
        actualImageView.scaleY = 1f
        actualImageView.translationX = 0f
        actualImageView.translationY = 0f
    }

    fun refresh() {
        actualImageView.requestLayout()
        actualImageView.invalidate()
    }
}
