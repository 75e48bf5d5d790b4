/*
 * Takes a downscaled screenshot of an activity's window and passes it, with the capture start time
 * in milliseconds, to a callback. captureScreenShot uses PixelCopy on API 26 and above, and the
 * view drawing cache below that. Both paths scale the image so its pixel area stays close to
 * maxArea. Both report null for a zero-sized decor view or a thrown error, and the PixelCopy path
 * also reports null for a missing window or a failed copy.
 */
package com.dalveren.foody.driver.apm.pagemonitor.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.PixelCopy
import android.view.View
import androidx.annotation.MainThread
import androidx.annotation.RequiresApi
import app.concurrent.HandlerDispatchers
import app.log3.LogManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.math.sqrt

/**
 * Upper bound, in pixels, on the area of the returned bitmap.
 */
internal class ScreenUtils(
    val maxArea: Double
) {
    companion object {
        /**
         * Shared by all instances; PixelCopy delivers its results on this main-looper handler.
         */
        private val uiHandler: Handler by lazy {
            Handler(Looper.getMainLooper())
        }


    }
    /**
     * Scales both sides by the same factor so the area shrinks to maxArea; with maxArea 82944, a
     * 1080×1920 view (area 2073600) gives sqrt(0.04) = 0.2, and views smaller than maxArea are
     * kept at 1.0.
     */
    private fun getScaleRatio(width: Int, height: Int): Double {
        val area = (width * height).toDouble()
        return if (area < maxArea) 1.0 else sqrt(maxArea / area)
    }

    fun captureScreenShot(activity: Activity, callback: (Bitmap?, Long) -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getScreenShotV26(activity, callback)
        } else {
            getScreenShotV1(activity, callback)
        }
    }

    /**
     * Runs the drawing-cache capture as a coroutine on the main dispatcher, so the callback runs
     * there too.
     */
    @MainThread
    private fun getScreenShotV1(activity: Activity, callback: (Bitmap?, Long) -> Unit) {
        GlobalScope.launch(HandlerDispatchers.mainDispatcher()) {
            val start = System.currentTimeMillis()
            try {
                activity.window?.also {
                    val decorView = it.decorView
                    decorView.isDrawingCacheEnabled = true
                    decorView.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_LOW
                    val scale = getScaleRatio(decorView.width, decorView.height)
                    if (decorView.width == 0 || decorView.height == 0) {
                        callback(null, start)
                        return@launch
                    }

                    // Rounding up and coercing to at least 1 keeps each side valid; at scale 0.2 a
                    // 1080-pixel width becomes 216.
                    Bitmap.createScaledBitmap(
                        decorView.drawingCache,
                        Math.ceil(decorView.width * scale).toInt().coerceAtLeast(1),
                        Math.ceil(decorView.height * scale).toInt().coerceAtLeast(1),
                        false
                    ).also {
                        // The cache is switched off only after the scaled copy exists.
                        decorView.isDrawingCacheEnabled = false
                        callback(it, start)
                        Log.d("ScreenUtils", "screenShot success, scale=$scale, maxArea=$maxArea")
                    }
                }
            } catch (e: Throwable) {
                // Any throwable here, including a missing cache bitmap, is reported as a null
                // bitmap.
                callback(null, start)
                Log.d("ScreenUtils", "screenShot failed, ${e.stackTraceToString()}")
            }
        }
    }


    /**
     * Copies the window's pixels straight into an RGB_565 bitmap; the result comes back
     * asynchronously on uiHandler.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun getScreenShotV26(
        activity: Activity,
        callback: (Bitmap?, Long) -> Unit,
    ) {
        val start = System.currentTimeMillis()
        val window = activity.window ?: run {
            callback(null, start)
            LogManager.logInfo("ScreenUtils") { "screenShot failed, activity is null}" }
            return
        }
        try {
            val decorView = window.decorView

            val scaleRatio = getScaleRatio(decorView.width, decorView.height)

            if (decorView.width == 0 || decorView.height == 0) {
                LogManager.logInfo("ScreenUtils") { "getScreenShotV26() >>> decorView width/height is 0" }
                callback(null, start)
                return
            }

            val bitmap: Bitmap = Bitmap.createBitmap(
                Math.ceil(decorView.width * scaleRatio).toInt().coerceAtLeast(1),
                Math.ceil(decorView.height * scaleRatio).toInt().coerceAtLeast(1),
                Bitmap.Config.RGB_565)

            // The view's offset inside the window places the copy rectangle over the decor view.
            val location = IntArray(2).also {
                decorView.getLocationInWindow(it)
            }

            PixelCopy.request(window, Rect(
                location[0],
                location[1],
                location[0] + decorView.width,
                location[1] + decorView.height
            ), bitmap, { copyResult ->
                if (copyResult == PixelCopy.SUCCESS) {
                    // The bitmap is handed over only when the copy succeeded; otherwise null is
                    // passed.
                    callback(bitmap, start)
                    LogManager.logDebug("ScreenUtils") { "screenShot success scale=$scaleRatio, maxArea=216.0 * 384.0" }
                } else {
                    callback(null, start)
                    LogManager.logInfo("ScreenUtils") { "screenShot failed with error code: $copyResult" }
                }
            }, uiHandler)
        } catch (e: Throwable) {
            // Errors thrown while setting up or requesting the copy reach the callback
            // synchronously.
            callback(null, start)
            LogManager.logInfo("ScreenUtils") { "screenShot failed, ${e.stackTraceToString()}" }
        }
    }
}
