/*
 * Reads the pixel size and EXIF orientation of an image from a content Uri or any stream source,
 * and decodes a bitmap that fits within given bounds and is rotated upright. decodeBitmap wraps
 * the source in a single BufferedInputStream. It reads the bounds and then the orientation through
 * useInputStream in keep-open mode, so that mark/reset rewinds the stream each time, and then
 * decodes with a subsampling factor before applying a scale-and-rotate matrix. decodeBitmap,
 * getByteArray and decodeOrientation log and report their failures instead of throwing, and yield
 * null or 0. readSize and openContentStream let IO errors propagate.
 */
package com.dalveren.foody.driver.vnchat.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.util.Log
import android.util.Pair
import androidx.exifinterface.media.ExifInterface
import app.debug.AppContextHolder
import app.util.LazyFactory
import app.log3.LogManager
import app.errorreport.GlobalErrorReporter
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

object FdImageUtil {
    /**
     * Lazily built holder of per-thread timestamp formatters.
     */
    private val dateFormat by LazyFactory.create { DateFormatThreadLocal() }

    @JvmStatic
    @Throws(FileNotFoundException::class, IOException::class)
    fun decodeSize(uri: Uri): Pair<Int, Int> = readSize { openContentStream(uri) }

    fun openUriStream(uri: Uri): InputStream = openContentStream(uri)

    @JvmStatic
    fun decodeBitmapSquare(
        uri: Uri,
        size: Int,
    ) = decodeBitmapBounded(uri, size, size)

    @JvmStatic
    fun decodeBitmapBounded(
        uri: Uri,
        maxWidth: Int,
        maxHeight: Int,
    ) = decodeBitmap(uri, maxWidth, maxHeight) { openUriStream(it) }

    /**
     * Compresses at quality 100 into memory and returns null if compression throws; by default the
     * receiver is recycled in finally, even on failure, so callers must not use it afterwards.
     */
    @JvmStatic
    @JvmOverloads
    fun Bitmap.getByteArray(
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
        autoRecycle: Boolean = true,
    ): ByteArray? {
        var result: ByteArray? = null
        try {
            val byteArrayOutputStream = ByteArrayOutputStream()
            compress(format, 100, byteArrayOutputStream)
            result = byteArrayOutputStream.toByteArray()
        } catch (e: Exception) {
            LogManager.logInfo(TAG) {
                "$FUNCTION_NAME_GET_BYTE_ARRAY error: ${Log.getStackTraceString(e)}"
            }
            GlobalErrorReporter.report(e)
        } finally {
            if (autoRecycle) {
                recycle()
            }
        }
        return result
    }

    /**
     * Returns null on any failure, including non-positive bounds, because the
     * IllegalArgumentException thrown below is caught by the same handler.
     */
    @JvmStatic
    fun <T : Any> decodeBitmap(
        src: T,
        maxWidth: Int,
        maxHeight: Int,
        openStream: (T) -> InputStream,
    ): Bitmap? {
        var bufferedInputStream: BufferedInputStream? = null
        var src2: Bitmap? = null
        var dst: Bitmap? = null
        try {
            if (maxWidth <= 0 || maxHeight <= 0) {
                throw IllegalArgumentException("Invalid parameter: src=$src maxWidth=$maxWidth maxHeight=$maxHeight")
            }
            val inputStream = openStream(src)
            // Mark/reset needs a stream that supports marking, which BufferedInputStream does; an
            // already buffered stream is reused as is.
            bufferedInputStream =
                (inputStream as? BufferedInputStream)
                    ?: BufferedInputStream(inputStream)
            // keepOpen rewinds after the bounds are read, so the same stream can still feed
            // orientation detection and the full decode.
            val size = readSize(true) { bufferedInputStream!! }
            val photoWidth = size.first
            val photoHeight = size.second
            if (photoWidth < 0 || photoHeight < 0) {
                throw IllegalStateException(
                    "Can not decode bounds: src=$src photoWidth=$photoWidth photoHeight=$photoHeight",
                )
            }
            val orientation = decodeOrientation(true) { bufferedInputStream!! }
            // Quarter turns swap width against height: 4000x3000 at 0° into 1000x1000 gives max(4,
            // 3) = 4, while at 90° into 1000x2000 it gives max(3, 2) = 3.
            val scaleA =
                if (orientation == 0 || orientation == 180) {
                    Math.max(photoWidth.toFloat() / maxWidth, photoHeight.toFloat() / maxHeight)
                } else {
                    Math.max(photoHeight.toFloat() / maxWidth, photoWidth.toFloat() / maxHeight)
                }
            // Flooring the ratio means 2.7 samples by 2, and any ratio below 1 yields 0, which the
            // decoder treats as 1; the exact fit is left to the matrix step.
            val sampleSize = Math.floor(scaleA.toDouble()).toFloat().toInt()
            val options = BitmapFactory.Options()
            options.inSampleSize = sampleSize
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                @Suppress("DEPRECATION")
                options.inPurgeable = true
            }
            // Decodes from the rewound stream; a null bitmap becomes an exception so that it takes
            // the same logging path.
            src2 =
                bufferedInputStream.useInputStream(true) {
                    BitmapFactory.decodeStream(it, null, options)
                        ?: throw IllegalStateException("Can not decode bitmap: src=$src")
                }
            // Residual scale after subsampling: 4000x3000 sampled by 2 gives 2000x1500, and
            // min(1000/2000, 1000/1500) = 0.5 yields 1000x750.
            val scaleB =
                if (orientation == 0 || orientation == 180) {
                    Math.min(maxWidth.toFloat() / src2.width, maxHeight.toFloat() / src2.height)
                } else {
                    Math.min(maxWidth.toFloat() / src2.height, maxHeight.toFloat() / src2.width)
                }
            // Never upscales: a scaleB of 1 or more leaves the decoded size unchanged.
            val needResize = scaleB < 1
            val needRotate = orientation != 0
            dst =
                if (!needResize && !needRotate) {
                    src2
                } else {
                    val matrix = Matrix()
                    if (needResize) {
                        matrix.setScale(scaleB, scaleB)
                    }
                    if (needRotate) {
                        // postRotate applies after setScale, so the bitmap is first scaled and
                        // then rotated.
                        matrix.postRotate(orientation.toFloat())
                    }
                    val transformed = Bitmap.createBitmap(src2, 0, 0, src2.width, src2.height, matrix, true)
                    // Recycles only when a distinct bitmap was produced; otherwise the bitmap
                    // being returned would be freed.
                    if (transformed != src2) {
                        src2.recycle()
                    }
                    transformed
                }
        } catch (e: Exception) {
            src2?.recycle()
            LogManager.logInfo(TAG) { "$FUNCTION_NAME_DECODE_BITMAP error: ${Log.getStackTraceString(e)}" }
            GlobalErrorReporter.report(e)
        } finally {
            try {
                // Closes the underlying stream on every path, since the keep-open reads above left
                // it open.
                bufferedInputStream?.close()
            } catch (e: IOException) {
                LogManager.logInfo(TAG) {
                    "$FUNCTION_NAME_DECODE_BITMAP close bufferedInputStream error: ${Log.getStackTraceString(e)}"
                }
                GlobalErrorReporter.report(e)
            }
        }
        return dst
    }

    /**
     * inJustDecodeBounds fills outWidth and outHeight without allocating pixels; with keepOpen the
     * stream is reset for reuse instead of closed.
     */
    @JvmStatic
    @Throws(FileNotFoundException::class, IOException::class)
    fun readSize(
        keepOpen: Boolean = false,
        photo: () -> InputStream,
    ): Pair<Int, Int> =
        photo().useInputStream(keepOpen) {
            val options =
                BitmapFactory.Options().apply {
                    inJustDecodeBounds = true
                }
            BitmapFactory.decodeStream(it, null, options)
            Pair(options.outWidth, options.outHeight)
        }

    // keepOpen: rewind the stream with mark/reset so it can be read again; otherwise close it after use
    @JvmStatic
    @Throws(IOException::class)
    fun <T : InputStream, R> T.useInputStream(
        keepOpen: Boolean,
        block: (T) -> R,
    ): R {
        return if (keepOpen) {
            if (markSupported()) {
                // Int.MAX_VALUE lets the block read any number of bytes before reset still returns
                // to the start.
                mark(Int.MAX_VALUE)
                val result = block(this)
                reset()
                result
            } else {
                // Fails before the block runs, so a stream without mark support is never partly
                // consumed here.
                throw IOException("$this reset not supported")
            }
        } else {
            use(block)
        }
    }

    @JvmStatic
    @Throws(FileNotFoundException::class, IOException::class)
    fun openContentStream(uri: Uri): InputStream = AppContextHolder.requireContext().contentResolver.openInputStream(uri) ?: throw IOException("openInputStream($uri) returned null")

    @JvmStatic
    fun decodeOrientation(uri: Uri): Int = decodeOrientation { openUriStream(uri) }

    /**
     * Maps EXIF orientation to degrees; flipped, transposed, missing or unreadable values give 0,
     * and exceptions are reported and yield 0 instead of propagating.
     */
    @JvmStatic
    fun decodeOrientation(
        keepOpen: Boolean = false,
        photo: () -> InputStream,
    ): Int =
        try {
            photo().useInputStream(keepOpen) {
                // ExifInterface consumes bytes from the stream, so callers that read it again rely
                // on keepOpen to rewind it.
                when (ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270
                    else -> 0
                }
            }
        } catch (e: Exception) {
            LogManager.logInfo(TAG) { "decodeOrientation error: ${Log.getStackTraceString(e)}" }
            GlobalErrorReporter.report(e)
            0
        }

    private const val TAG = "FdImageUtil"
    private const val FUNCTION_NAME_DECODE_BITMAP = "decodeBitmap"
    private const val FUNCTION_NAME_GET_BYTE_ARRAY = "getByteArray"
}
