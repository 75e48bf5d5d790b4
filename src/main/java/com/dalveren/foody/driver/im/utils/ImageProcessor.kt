package com.dalveren.foody.driver.im.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Size
import app.debug.AppContextHolder
import java.io.ByteArrayOutputStream
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Decodes, scales and compresses the pictures a chat sends: the full image as a JPEG no larger
 * than the size asked for, and its thumbnail.
 */
class ImageProcessor private constructor() {

    /**
     * Decodes the picture at uri, sampled down so that it fits maxWidth x maxHeight; null when it
     * cannot be read.
     */
    fun loadBitmap(uri: Uri, maxWidth: Int, maxHeight: Int): Bitmap? {
        val size = getImageSize(uri)
        val options = BitmapFactory.Options()
        var sample = 1
        while (size.width / (sample * 2) >= maxWidth && size.height / (sample * 2) >= maxHeight) {
            sample *= 2
        }
        options.inSampleSize = sample
        return open(uri) { BitmapFactory.decodeStream(it, null, options) }
    }

    fun convertToJpeg(bitmap: Bitmap, quality: Int): ByteArray {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        return out.toByteArray()
    }

    companion object {
        private val instance = ImageProcessor()

        fun getInstance(): ImageProcessor = instance

        /**
         * Scales bitmap so that it covers width x height, keeping its aspect ratio, and crops the
         * centre to exactly that size.
         */
        fun generateExactThumb(bitmap: Bitmap, width: Int, height: Int): Bitmap {
            val scale = max(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
            val scaled = Bitmap.createScaledBitmap(
                bitmap, max(width, (bitmap.width * scale).roundToInt()),
                max(height, (bitmap.height * scale).roundToInt()), true
            )
            return Bitmap.createBitmap(
                scaled, (scaled.width - width) / 2, (scaled.height - height) / 2, width, height
            )
        }

        /** The picture's size as stored, read without decoding it; 0 x 0 when it cannot be read. */
        fun getImageSize(uri: Uri): Size {
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            open(uri) { BitmapFactory.decodeStream(it, null, options) }
            return Size(max(options.outWidth, 0), max(options.outHeight, 0))
        }

        private fun <T> open(uri: Uri, read: (java.io.InputStream) -> T): T? =
            runCatching {
                AppContextHolder.requireContext().contentResolver.openInputStream(uri)?.use(read)
            }.getOrNull()
    }
}
