/*
 * Builds a ChatImageInfo from an image path by decoding it once, saving a full-size JPEG and a
 * thumbnail JPEG to the local cache, then reading the saved thumbnail's size. A null from decoding
 * or from either cache write makes the call return null.
 */
package app.chat3

import android.graphics.Bitmap
import android.net.Uri
import com.dalveren.foody.driver.im.utils.ImageProcessor
import com.dalveren.foody.driver.im.utils.ImgFileCache
import com.dalveren.protocol.shop.ChatImageInfo
import app.detector.DetectorConfig

class ChatImageUploader {
    companion object {
        /**
         * 根据图片路径生成图片对象，原图和缩略图都写入本地缓存
         * @param config 创建图片配置
         * @param path 图片路径
         */
        fun createImageInfo(config: DetectorConfig, path: String): ChatImageInfo? {
            val uri = Uri.parse(path)
            // Decoding is bounded by config.modelSize and config.inputHeight, and this single
            // bitmap feeds both outputs.
            val bitmap =
                ImageProcessor.getInstance().loadBitmap(uri, config.modelSize, config.inputHeight)
            if (bitmap == null) return null
            val compressBitmap = ImageProcessor.getInstance().convertToJpeg(bitmap, config.fullImageQuality)
            val imageUrl = ImgFileCache.saveImage(compressBitmap)
            if (imageUrl == null) return null
            val thumbBitmap =
                ImageProcessor.generateExactThumb(bitmap, config.cropHeight, config.thumbImageHeight)
            val compressThumb = ImageProcessor.getInstance().convertToJpeg(thumbBitmap, config.thumbImageQuality)
            val thumbUrl = ImgFileCache.saveThumb(imageUrl, compressThumb)
            if (thumbUrl == null) return null
            // thumbUrl is used as a bare file path, so a file scheme is prepended, and the size is
            // read from what was actually saved.
            val thumbSize = ImageProcessor.getImageSize(Uri.parse("file://$thumbUrl"))
            // Recycling comes only after generateExactThumb, which still reads this bitmap.
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
            return ChatImageInfo.Builder()
                .imageUrl(imageUrl)
                .thumbUrl(thumbUrl)
                .thumbHeight(thumbSize.height)
                .thumbWidth(thumbSize.width)
                .build()
        }
    }
}
