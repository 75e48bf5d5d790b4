/*
 * A SurfaceView that draws a VideoRenderer's output into its own surface and sizes itself to the
 * renderer's aspect ratio. The holder callback is registered at construction, and prepare() stores
 * the renderer. Drawing starts from surfaceCreated or surfaceChanged once the renderer and its
 * header size exist. The renderer's draw callback posts requestLayout, so onMeasure runs again and
 * resizes the view from the renderer's footer size. release() frees the renderer and unregisters
 * the callback, after which surface events no longer reach this view and hasPreview() returns
 * false.
 */
package com.dalveren.foody.driver.gallery

import android.content.Context
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import androidx.annotation.UiThread
import app.camera.size.Size2
import kotlin.math.max
import kotlin.math.min
import app.log3.LogManager
import media2.VideoRenderer

class SurfaceViewDeco(
    context: Context
) : SurfaceView(context), SurfaceHolder.Callback {

    /**
     * Set by prepare() and cleared by release(). The drawing and measuring paths read it and do
     * nothing while it is null.
     */
    private var cameraModule: VideoRenderer? = null

    private var surfaceHolder: SurfaceHolder? = null

    init {
        initHolder()
    }

    private fun initHolder() {
        surfaceHolder = holder.also {
            it.addCallback(this)
        }
    }

    @UiThread
    fun hasPreview(): Boolean {
        // This is true only after prepare() has stored a renderer and that renderer's header
        // is non-null.
        return cameraModule?.header != null
    }

    @UiThread
    fun prepare(cameraModule: VideoRenderer, prefer: Size2) {
        this.cameraModule = cameraModule
        // The prefer size is only logged. prepare() itself does not start drawing; only the
        // surface callbacks do.
        LogManager.logWarning(TAG) { "prepare() >>> prefer camera pixels[$prefer]" }
    }

    @UiThread
    fun release() {
        cameraModule?.release()
        cameraModule = null
        surfaceHolder?.removeCallback(this)
        surfaceHolder = null
        LogManager.logWarning(TAG) { "release() >>> " }
    }

    private fun updateSurface(aHolder: SurfaceHolder?) {
        // Drawing starts only when the holder, the renderer and its header size all exist.
        // Otherwise it is skipped silently.
        val holder = aHolder ?: return
        val renderer = cameraModule ?: return
        val preview = renderer.header ?: return
        renderer.startDrawing(context, holder, preview.width, preview.height) {
            // Posts requestLayout, so the layout pass runs from the view's message queue instead
            // of inside the renderer callback.
            post {
                requestLayout()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val preview = cameraModule?.footer
        if (preview == null) {
            LogManager.logDebug(TAG) { "onMeasure() >>> empty camera.preview size" }
            return
        }

        // The short and long sides do not depend on orientation: a 1080x1920 or a 1920x1080 footer
        // both give short 1080 and long 1920.
        val previewShort = min(preview.width, preview.height)
        val previewLong = max(preview.width, preview.height)
        LogManager.logDebug(TAG) { "onMeasure() >>> preview[$previewShort * $previewLong]" }
        if (previewShort <= 0 || previewLong <= 0) {
            return
        }

        // view exact size
        val actualWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        val actualHeight = MeasureSpec.getSize(heightMeasureSpec)
        LogManager.logDebug(TAG) { "onMeasure() >>> actual[$actualWidth * $actualHeight]" }
        if (actualWidth <= 0 || actualHeight <= 0) {
            return
        }

        // real ratio
        val actualRatio = actualWidth / actualHeight.toFloat()
        // camera preview ratio
        val previewRatio = previewShort / previewLong.toFloat()
        LogManager.logDebug(TAG) { "onMeasure() >>> targetRatio[$actualRatio] previewRatio[$previewRatio]" }

        // keep the width and derive the height from the preview ratio
        val newWidth = actualWidth
        // Worked example: width 1080 with a 1080x1920 preview gives ratio 0.5625, so the height is
        // 1080 / 0.5625 = 1920. The height in heightMeasureSpec is not used here, so the result
        // can exceed it.
        val newHeight = (newWidth / previewRatio).toInt()
        LogManager.logWarning(TAG) { "onMeasure() >>> adj to [$actualWidth * $newHeight]" }
        setMeasuredDimension(actualWidth, newHeight)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // Starts drawing the same way as updateSurface and returns early when prepare() has not
        // run or the header is null.
        val preview = cameraModule?.header ?: return
        val renderer = cameraModule ?: return
        renderer.startDrawing(context, holder, preview.width, preview.height) {
            post {
                requestLayout()
            }
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        LogManager.logDebug(TAG) { "surfaceChanged() >>> holder[$holder] format[$format] size[$width * $height]" }
        // The width and height passed here are only logged; the renderer is given its header size.
        updateSurface(holder)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {

    }

    companion object {
        private const val TAG = "SurfaceViewDeco"
    }
}
