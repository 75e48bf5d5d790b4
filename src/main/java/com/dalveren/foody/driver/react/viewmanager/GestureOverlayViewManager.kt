/*
 * Exposes an Android GestureOverlayView to React Native as a signature pad that JS drives with two
 * commands: "resign" clears the strokes and "signDone" captures them. On capture, the drawn
 * strokes are cropped from the screen into a bitmap, optionally scaled down, and encoded as Base64
 * JPEG on a worker coroutine. The result is sent to JS as onSignCaptureSuccess. An empty pad, a
 * failed screenshot and an exception thrown while encoding are each reported through
 * reportErrorMsg, which sends onSignCaptureFail. PixelCopy results arrive on the main thread
 * through mainThreadHandler and are then handed to the worker.
 */
package com.dalveren.foody.driver.react.viewmanager

import android.gesture.GestureOverlayView
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Base64OutputStream
import android.view.PixelCopy
import android.view.ViewGroup
import android.view.Window

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.dalveren.react.anotation.ReactViewManager
import com.dalveren.react.module.BaseViewManager

import app.concurrent.HandlerDispatchers

import app.log3.LogManager

import java.io.ByteArrayOutputStream

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@ReactViewManager("GestureOverlayView")
class GestureOverlayViewManager : BaseViewManager<GestureOverlayView>() {
    /**
     * PixelCopy delivers its callback on this main-looper handler, so the onScreenShort callback
     * on API 26+ always starts on the main thread.
     */
    @JvmField
    val mainThreadHandler = Handler(Looper.getMainLooper())

    /**
     * Each command name is paired with an integer ID, and receiveCommand dispatches on these IDs,
     * so a new command needs both a map entry and a when branch.
     */
    companion object {
        const val COMMAND_RESIGN = "resign"
        const val COMMAND_ID_RESIGN = 1

        const val COMMAND_SIGN_DONE = "signDone"
        const val COMMAND_ID_SIGN_DONE = 2

        // These names are also exported as registrationName values, so JS listens with props of
        // exactly these names.
        const val EVENT_SIGN_CAPTURE_SUCCESS = "onSignCaptureSuccess"
        const val EVENT_SIGN_CAPTURE_FAIL = "onSignCaptureFail"

        const val SUCCESS_MESSAGE_KEY = "data"
        const val ERROR_MESSAGE_KEY = "reason"
        // The fail event always carries this fixed text, and the underlying exception message only
        // reaches the log.
        const val ERROR_MSG = "System error"

        const val TAG = "GestureOverlayViewManager"
    }

    // Export custom events
    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> {
        return MapBuilder.of(
            EVENT_SIGN_CAPTURE_SUCCESS, MapBuilder.of("registrationName", EVENT_SIGN_CAPTURE_SUCCESS),
            EVENT_SIGN_CAPTURE_FAIL, MapBuilder.of("registrationName", EVENT_SIGN_CAPTURE_FAIL)
        )
    }

    // Export commands where the key is the command name you
    // want to call from JS, and the value is the ID that the command should be given
    // when the native module receives it
    override fun getCommandsMap(): MutableMap<String, Int> {
        return MapBuilder.of(
            COMMAND_RESIGN, COMMAND_ID_RESIGN,
            COMMAND_SIGN_DONE, COMMAND_ID_SIGN_DONE
        )
    }

    // Define your function to receive commands
    @Deprecated("Deprecated in Java")
    override fun receiveCommand(root: GestureOverlayView, commandId: Int, args: ReadableArray?) {
        // An unknown ID falls through the when and is silently ignored.
        when (commandId) {
            COMMAND_ID_RESIGN -> {
                resign(root)
            }
            COMMAND_ID_SIGN_DONE -> {
                signDone(root, args)
            }
        }
    }

    override fun receiveCommand(root: GestureOverlayView, commandId: String?, args: ReadableArray?) {
        // 前端调用 command 时,这里拦截处理
        getCommandsMap()[commandId]?.let {
            receiveCommand(root, it, args)
        }
    }

    override fun createViewInstance(reactContext: ThemedReactContext): GestureOverlayView =
        GestureOverlayView(reactContext).apply {
            // The view fills the parent's width and wraps its height until the width and height
            // props replace these values.
            layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            // 设置 GestureOverlayView 的背景颜色为白色
            setBackgroundColor(Color.WHITE)

            // 当用户完成手势跟踪后,手势是否从视图中淡出
            isFadeEnabled = false
            // Together with disabled fading, this long offset keeps the strokes on screen, so
            // gesturePath still holds them when signDone runs.
            fadeOffset = 100000L
            gestureColor = Color.BLACK
            // This tiny length threshold lets even very short strokes, such as dots, count as part
            // of the gesture.
            gestureStrokeLengthThreshold = 0.1F
            // The multiple stroke type lets one signature consist of several separate strokes.
            gestureStrokeType = GestureOverlayView.GESTURE_STROKE_TYPE_MULTIPLE
            orientation = GestureOverlayView.ORIENTATION_VERTICAL
            // Giving uncertain strokes the same color keeps them from changing color while they
            // are being drawn.
            uncertainGestureColor = Color.BLACK

            addOnGesturePerformedListener { _, _ -> }
        }

    /**
     * Compresses at quality 100 through a Base64 encoder into memory, then recycles the input
     * bitmap, so callers must not use it afterwards. Base64.DEFAULT inserts line breaks into the
     * output.
     */
    private fun getBase64Str(
        image: Bitmap,
        formatType: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG
    ): String {
        ByteArrayOutputStream().run {
            // The encoder writes its final bytes and padding only on close
            Base64OutputStream(this, Base64.DEFAULT).use {
                image.compress(formatType, 100, it)
            }
            // Base64 output is pure ASCII, so decoding the buffer with the default charset yields
            // the encoded text unchanged.
            val base64Str = String(this.toByteArray())
            image.recycle()
            return base64Str
        }
    }

    @ReactProp(name = "height")
    fun setHeight(view: GestureOverlayView, height: Int) {
        // The value is applied as given, with no dp conversion, and reassigning layoutParams makes
        // the view lay out again.
        view.layoutParams?.apply {
            this.height = height
            view.layoutParams = this
        }
    }

    @ReactProp(name = "width")
    fun setWidth(view: GestureOverlayView, width: Int) {
        view.layoutParams?.apply {
            this.width = width
            view.layoutParams = this
        }
    }

    @ReactProp(name = "gestureWidth")
    fun setGestureWidth(view: GestureOverlayView, width: Int) {
        // Besides drawing, this width pads the crop rectangle in getViewScreenShot so stroke edges
        // are not cut off.
        view.gestureStrokeWidth = width.toFloat()
    }

    @ReactProp(name = "gestureColor")
    fun setGestureColor(view: GestureOverlayView, colorStr: String?) {
        // Any parse failure is only logged, and both colors keep their previous values.
        try {
            Color.parseColor(colorStr).let {
                view.gestureColor = it
                view.uncertainGestureColor = it
            }
        } catch (exp: Exception) {
            LogManager.logInfo(TAG) { exp.message.toString() }
        }
    }

    /**
     * Passes onScreenShort a bitmap cropped to the gesture path's bounds, padded by half the
     * stroke width on each side.
     */
    private fun getViewScreenShot(view: GestureOverlayView, onScreenShort: (Bitmap) -> Unit) {
        // API 26+ copies the gesture area from the window with PixelCopy,
        // older versions crop it from the view's drawing cache
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val screenShotRect = android.graphics.Rect()

            // This exception propagates to the runCatching in signDone and becomes a fail event.
            val window: Window = (view.context as? ThemedReactContext)?.currentActivity?.window
                ?: throw RuntimeException("Could not get windows from GestureOverlayView")
            // The visible rect gives the view's position in window coordinates, while gesturePath
            // bounds are local to the view.
            view.getGlobalVisibleRect(screenShotRect)

            val bounds = RectF()
            view.gesturePath.computeBounds(bounds, false)
            val gestureRect = Rect().apply { bounds.roundOut(this) }
            // 按笔画宽度扩展手势边界，并限制在视图范围内
            gestureRect.left =
                (gestureRect.left - (view.gestureStrokeWidth / 2).toInt()).coerceAtLeast(0)
            gestureRect.top =
                (gestureRect.top - (view.gestureStrokeWidth / 2).toInt()).coerceAtLeast(0)
            // Example: with stroke width 10, bounds (20,30)-(120,80) grow to (15,25)-(125,85).
            // Right and bottom are capped at the visible width and height.
            gestureRect.right = (
                gestureRect.right +
                    (view.gestureStrokeWidth / 2).toInt()
                ).coerceAtMost(
                    screenShotRect.width()
                )
            gestureRect.bottom = (
                gestureRect.bottom +
                    (view.gestureStrokeWidth / 2).toInt()
                ).coerceAtMost(
                    screenShotRect.height()
                )
            // The target bitmap has the same size as the clamped gesture rect, so the copy is
            // not scaled.
            val screen =
                Bitmap.createBitmap(
                    gestureRect.width(),
                    gestureRect.height(),
                    Bitmap.Config.ARGB_8888
                )
            // The crop is shifted into window coordinates, so a view at (0,400) copies
            // (15,425)-(125,485) from the example above.
            PixelCopy.request(
                window,
                Rect(
                    screenShotRect.left + gestureRect.left,
                    screenShotRect.top + gestureRect.top,
                    screenShotRect.left + gestureRect.right,
                    screenShotRect.top + gestureRect.bottom
                ),
                screen,
                { i ->
                    if (i == PixelCopy.SUCCESS) {
                        onScreenShort(screen)
                    } else {
                        // PixelCopy runs asynchronously outside signDone's runCatching, so a
                        // failure here must be reported directly.
                        reportErrorMsg(view, Exception("Get screenshot fail, error code: $i"))
                    }
                },
                mainThreadHandler
            )
        } else {
            // Here the crop is taken from the view's own drawing cache, in view-local coordinates.
            view.run {
                // right and bottom hold the crop width and height here
                val screenShotRect = android.graphics.Rect()
                isDrawingCacheEnabled = true
                RectF().apply bounds@{
                    view.gesturePath.computeBounds(this, false)

                    Rect().apply {
                        this@bounds.roundOut(this)
                        screenShotRect.left =
                            (left - (view.gestureStrokeWidth / 2).toInt()).coerceAtLeast(0)
                        screenShotRect.top =
                            (top - (view.gestureStrokeWidth / 2).toInt()).coerceAtLeast(0)
                        // Width is the bounds width plus the full stroke width (half on each
                        // side), capped so left plus width fits the cache. Example: width 100,
                        // stroke 10, left 15 gives 110.
                        screenShotRect.right = (width() + view.gestureStrokeWidth.toInt())
                            .coerceAtMost(view.drawingCache.width - screenShotRect.left)
                        screenShotRect.bottom = (height() + view.gestureStrokeWidth.toInt())
                            .coerceAtMost(view.drawingCache.height - screenShotRect.top)
                    }
                }

                // This overload takes x, y, width and height, which is why right and bottom were
                // filled with sizes.
                Bitmap.createBitmap(
                    view.drawingCache,
                    screenShotRect.left,
                    screenShotRect.top,
                    screenShotRect.right,
                    screenShotRect.bottom
                ).run {
                    // The callback runs synchronously here, before the drawing cache is destroyed
                    // below.
                    onScreenShort(this)
                }
                view.destroyDrawingCache()
            }
        }
    }

    /**
     * Returns the original when scale is null, above 1, or at most 0. Otherwise it returns a copy
     * scaled by that factor, for example 400x200 at 0.5 becomes 200x100, and recycles the
     * original.
     */
    internal fun resize(originImg: Bitmap, scale: Double?): Bitmap {
        if (scale == null || scale > 1 || scale <= 0) {
            return originImg
        }

        var recycle = true
        return try {
            Bitmap.createScaledBitmap(
                originImg,
                (originImg.width * scale).toInt(),
                (originImg.height * scale).toInt(),
                true
            ).apply {
                // createScaledBitmap returns the source itself when the size is unchanged (scale
                // 1.0), and that bitmap must not be recycled.
                recycle = this != originImg
            }
        } catch (exp: Exception) {
            LogManager.logInfo(TAG) { exp.message.toString() }
            // For example, scale 0.001 on a 300-pixel-wide image gives width 0, which throws, so
            // the original is returned intact.
            recycle = false
            originImg
        } finally {
            if (recycle) {
                originImg.recycle()
            }
        }
    }

    /**
     * Any throwable from block is turned into a fail event instead of escaping the coroutine.
     */
    private fun safelyRunOnWorkerThread(
        view: GestureOverlayView,
        block: () -> Unit
    ) {
        (view.context as? LifecycleOwner)?.lifecycleScope.let {
            // Without a LifecycleOwner context, the work runs in GlobalScope and is not cancelled
            // with any lifecycle.
            it ?: GlobalScope
        }.launch(HandlerDispatchers.getDefaultDispatcher()) {
            runCatching {
                block()
            }.onFailure {
                reportErrorMsg(view, it)
            }
        }
    }

    private fun signDone(root: GestureOverlayView, args: ReadableArray?): GestureOverlayView {
        // An empty path sends a fail event without taking a screenshot.
        if (root.gesturePath.isEmpty) {
            reportErrorMsg(root, Exception("User didn't sign anything."))
        } else {
            // A scale is read only when exactly one argument is passed. A non-numeric argument is
            // logged and treated as no scaling.
            val scale: Double? = args?.takeIf { it.size() == 1 }?.let {
                try {
                    it.getDouble(0)
                } catch (exp: Exception) {
                    LogManager.logInfo(TAG) { exp.message.toString() }
                    null
                }
            }
            // This only catches failures thrown synchronously, such as a missing window, because
            // later failures are reported from the callbacks.
            runCatching {
                getViewScreenShot(root) { screenShort ->
                    safelyRunOnWorkerThread(root) {
                        // Resizing, encoding and sending all happen off the main thread, and each
                        // step frees the previous bitmap.
                        submitPictureData(root, getBase64Str(resize(screenShort, scale)))
                    }
                }
            }.onFailure { reportErrorMsg(root, it) }
        }
        return root
    }

    private fun resign(root: GestureOverlayView) {
        // Passing false removes the strokes immediately, without a fade animation.
        root.clear(false)
    }

    /**
     * The event goes to the JS component whose tag is view.id, and nothing is sent when the
     * context is not a ThemedReactContext.
     */
    internal fun submitPictureData(view: GestureOverlayView, data: String) {
        LogManager.logWarning(TAG) { "Send image data $data" }
        (view.context as? ThemedReactContext)?.run {
            getJSModule(RCTEventEmitter::class.java)
                .receiveEvent(
                    view.id,
                    EVENT_SIGN_CAPTURE_SUCCESS,
                    Arguments.createMap().apply {
                        putString(SUCCESS_MESSAGE_KEY, data)
                    }
                )
        }
    }

    /**
     * The same fail event is used for every error path, from an empty signature to a screenshot or
     * encoding failure.
     */
    internal fun reportErrorMsg(view: GestureOverlayView, exp: Throwable) {
        LogManager.logInfo(TAG) { exp.message.toString() }
        (view.context as? ThemedReactContext)
            ?.getJSModule(RCTEventEmitter::class.java)
            ?.receiveEvent(
                view.id,
                EVENT_SIGN_CAPTURE_FAIL,
                Arguments.createMap().apply {
                    putString(ERROR_MESSAGE_KEY, ERROR_MSG)
                }
            )
    }
}
