package app.ui.rounding

import android.graphics.drawable.Animatable
import app.view.MeasureCallback
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo

class ImageSizeListener(
    private val observer: MeasureCallback,
    private val maxWidth: Int,
    private val maxHeight: Int
) : BaseControllerListener<ImageInfo>() {
    override fun onFailure(id: String?, throwable: Throwable) {
        super.onFailure(id, throwable)
        observer.onFailure(throwable)
    }

    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
        super.onFinalImageSet(id, imageInfo, animatable)
        // With a null imageInfo, the observer gets no measurement callback at all.
        if (imageInfo == null) {
            return
        }
        // 限制图片的最大尺寸
        val newSize = calculateResizedSize(imageInfo.width, imageInfo.height)
        observer.onMeasured(
            imageInfo.width,
            imageInfo.height,
            newSize.width,
            newSize.height
        )
    }

    private fun calculateResizedSize(imageWidth: Int, imageHeight: Int): Rect {
        // A max of zero or below on either axis turns resizing off.
        if (maxWidth <= 0 || maxHeight <= 0) {
            return Rect(imageWidth, imageHeight)
        }
        // 原始图片比最大尺寸还要小，则显示原始大小
        if (imageWidth <= 0 || imageHeight <= 0 || (imageWidth <= maxWidth && imageHeight <= maxHeight)) {
            return Rect(imageWidth, imageHeight)
        }
        // 计算截取后的尺寸，保持图片的宽高比例
        val newWidth: Int
        val newHeight: Int
        // Width is the tighter limit, so it is clamped and the height is scaled to match; for example,
        // 2000x1000 with a max of 1000x1000 gives 1000x500.
        if (imageWidth.toLong() * maxHeight >= imageHeight.toLong() * maxWidth) {
            newWidth = maxWidth
            newHeight = ((imageHeight.toFloat() / imageWidth) * maxWidth).toInt()
        } else {
            // Height is the tighter limit here; for example, 500x2000 with a max of 1000x1000 gives
            // 250x1000. toInt truncates any fraction.
            newHeight = maxHeight
            newWidth = ((imageWidth.toFloat() / imageHeight) * maxHeight).toInt()
        }
        return Rect(newWidth, newHeight)
    }

    /**
     * This is a plain width and height pair, not android.graphics.Rect.
     */
    data class Rect(val width: Int, val height: Int)
}
