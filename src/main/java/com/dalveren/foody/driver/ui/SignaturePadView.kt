/*
 * A GestureOverlayView used as a signature pad. It keeps every drawn stroke without fading and
 * publishes through LiveData whether anything has been drawn. saveSignature returns null for an
 * empty pad. Otherwise it crops a bitmap to the stroke bounds plus stroke width: below Android O
 * it uses the drawing cache, and from O on it uses PixelCopy on the activity window. It then
 * optionally scales the bitmap down. clearSignature wipes the strokes and marks the pad empty.
 */
package com.dalveren.foody.driver.ui

import android.app.Activity
import android.content.Context
import android.gesture.GestureOverlayView
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.PixelCopy
import android.view.Window
import androidx.annotation.RequiresApi
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import app.log3.LogManager
import app.util.findActivity

class SignaturePadView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : GestureOverlayView(context, attrs, defStyleAttr) {

    /**
     * Main-looper handler on which PixelCopy delivers its result, so the continuation resumes from
     * that callback.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Starts from the current path's emptiness; every later update uses postValue, so observers
     * see changes asynchronously on the main thread.
     */
    private val _signatureEmptyStatus = MutableLiveData<Boolean>(this.gesturePath.isEmpty)
    val signatureEmpty: LiveData<Boolean> = _signatureEmptyStatus

    private val gestureListener = object : GestureOverlayView.OnGestureListener {
        override fun onGesture(v: GestureOverlayView?, event: MotionEvent?) {
            // Every movement during a gesture marks the pad non-empty.
            _signatureEmptyStatus.postValue(false)
        }

        override fun onGestureCancelled(v: GestureOverlayView?, event: MotionEvent?) {
            // A cancelled gesture marks the pad empty only when no earlier strokes remain in the
            // path.
            if (gesturePath.isEmpty) {
                _signatureEmptyStatus.postValue(true)
            }
        }

        override fun onGestureStarted(v: GestureOverlayView?, event: MotionEvent?) {}

        override fun onGestureEnded(v: GestureOverlayView?, event: MotionEvent?) {}
    }

    init {
        configureGestureView()
    }

    private fun configureGestureView() {
        setFadeEnabled(false)
        // A fade offset of 100e3 ms, together with fading disabled, keeps strokes on screen.
        setFadeOffset(100e3.toLong())
        gestureStrokeLengthThreshold = 0.1f; // customize the stroke threshold

        addOnGesturePerformedListener { _, _ ->
            // do not use this callback, use gesture listener instead
        }
        addOnGestureListener(gestureListener)
        // Multiple-stroke mode keeps earlier strokes in gesturePath, so a signature can be made of
        // several strokes.
        gestureStrokeType = GestureOverlayView.GESTURE_STROKE_TYPE_MULTIPLE
    }

    fun clearSignature() {
        // clear(false) removes the strokes immediately, without the fade animation.
        clear(false)
        _signatureEmptyStatus.postValue(true)
    }

    @WorkerThread
    suspend fun saveSignature(scale: Double): Bitmap? {
        // An empty path yields null, and no capture is attempted.
        if (gesturePath.isEmpty) {
            LogManager.logDebug("SignaturePadView") { "User didn't sign anything" }
            return null
        }

        // Suspends until one of the capture paths resumes the continuation with a bitmap or an
        // exception.
        val bitmapScreenShot = captureSignature()
        return resize(bitmapScreenShot, scale)
    }

    private suspend fun captureSignature(): Bitmap = suspendCancellableCoroutine { continuation ->
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            captureDrawingCache(continuation)
        } else {
            capturePixelCopy(continuation)
        }
    }

    private fun captureDrawingCache(continuation: CancellableContinuation<Bitmap>) {
        // Enabling the cache lets drawingCache render the view; the cache is destroyed once the
        // crop has been made.
        isDrawingCacheEnabled = true
        val path = RectF().also {
            gesturePath.computeBounds(it, false)
        }

        val bounds = Rect().also {
            path.roundOut(it)
        }
        // Example: bounds left 40, top 30, width 200, height 100 with stroke width 12 give x=34,
        // y=24, width 212, height 112. The width and height are each clamped so the crop stays
        // inside the cache.
        val x = (bounds.left - (this.gestureStrokeWidth / 2f).toInt()).coerceAtLeast(0)
        val y = (bounds.top - (this.gestureStrokeWidth / 2f).toInt()).coerceAtLeast(0)
        val width = (bounds.width() + this.gestureStrokeWidth.toInt())
            .coerceAtMost(drawingCache.width - x)
        val height = (bounds.height() + this.gestureStrokeWidth.toInt())
            .coerceAtMost(drawingCache.height - y)
        // Resumes synchronously, before destroyDrawingCache runs.
        continuation.resume(Bitmap.createBitmap(drawingCache, x, y, width, height))
        destroyDrawingCache()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun capturePixelCopy(continuation: CancellableContinuation<Bitmap>) {
        val locationWindowSelf = Rect()

        // Without an activity window PixelCopy cannot run, so the coroutine fails with a
        // RuntimeException.
        val activity: Activity? = context.findActivity()
        val window = activity?.window

        if (window == null) {
            continuation.resumeWithException(RuntimeException("Could not get windows from GestureOverlayView"))
            return
        }


        // Fills in the visible rect of this view in global (root) coordinates. Its size clamps the
        // crop, and its origin later offsets the crop.
        getGlobalVisibleRect(locationWindowSelf)

        val path = RectF().also {
            gesturePath.computeBounds(it, false)
        }

        val bounds = Rect().also {
            path.roundOut(it)
        }
        // widen the bounds by half the stroke width, clamped to this view's size
        bounds.left = (bounds.left - (this.gestureStrokeWidth / 2).toInt()).coerceAtLeast(0)
        bounds.top = (bounds.top - (this.gestureStrokeWidth / 2).toInt()).coerceAtLeast(0)
        // Right and bottom each grow by half the stroke width. For example, stroke 12 turns
        // left/right 40..240 into 34..246, with the right edge clamped to the visible width.
        bounds.right = (bounds.right + (this.gestureStrokeWidth / 2).toInt())
            .coerceAtMost(locationWindowSelf.width())
        bounds.bottom = (bounds.bottom + (this.gestureStrokeWidth / 2).toInt())
            .coerceAtMost(locationWindowSelf.height())
        // ARGB_4444 stores two bytes per pixel, half of ARGB_8888, with lower colour depth.
        val bitmap = Bitmap.createBitmap(
            bounds.width(),
            bounds.height(),
            Bitmap.Config.ARGB_4444
        )

        requestPixelCopy(continuation, window, locationWindowSelf, bounds, bitmap)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun requestPixelCopy(
        continuation: CancellableContinuation<Bitmap>,
        window: Window,
        locationWindowSelf: Rect,
        bounds: Rect,
        bitmap: Bitmap
    ) {
        // Adds the view's global origin to the view-local crop. For example, a view at (0, 300)
        // and bounds (34, 24, 246, 136) give the source rect (34, 324, 246, 436).
        val srcRect = Rect(
            locationWindowSelf.left + bounds.left,
            locationWindowSelf.top + bounds.top,
            locationWindowSelf.left + bounds.right,
            locationWindowSelf.top + bounds.bottom
        )
        // The listener runs on mainHandler; any code other than SUCCESS becomes an exception
        // carrying that code.
        PixelCopy.request(window, srcRect, bitmap, { errorCode ->
            if (errorCode != PixelCopy.SUCCESS) {
                continuation.resumeWithException(
                    RuntimeException("Get screenshot fail, error code: $errorCode")
                )
            } else {
                continuation.resume(bitmap)
            }
        }, mainHandler)
    }

    private fun resize(bitmap: Bitmap, scale: Double?): Bitmap {
        // Only a scale in (0, 1] resizes; null, zero, negative or above-1 values return the bitmap
        // unchanged. For example, 0.5 on 212×112 gives 106×56.
        if (scale == null || scale > 1 || scale <= 0) {
            return bitmap
        } else {
            var result: Bitmap? = null
            try {
                result = Bitmap.createScaledBitmap(
                    bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true
                )
            } catch (ex: Exception) {
                LogManager.logError("SignaturePadView") { ex.message.toString() }
                // The error is logged and rethrown, so saveSignature fails; the finally block
                // still recycles the source.
                throw ex
            } finally {
                // the source is recycled unless scaling returned it unchanged
                if (result != bitmap) {
                    bitmap.recycle()
                }
            }
            // Non-null here, because any failure in scaling has already thrown.
            return result!!
        }

    }

}
