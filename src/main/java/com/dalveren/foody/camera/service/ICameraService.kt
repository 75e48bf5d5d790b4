/*
 * Declares a camera backend: capability queries, flash, zoom, focus and exposure controls, preview
 * start, stop, pause and resume, and picture capture with compression. Preview readiness is
 * signalled through the onPreview lambda, and capture results through ResultCallback.
 */
package com.dalveren.foody.camera.service

import android.content.Context
import android.view.SurfaceHolder
import androidx.annotation.IntRange
import camera.CompressCallback
import camera.CompressConfig
import camera.ResultCallback
import app.camera.size.Size2
import com.dalveren.android.spear.SpearService
import java.io.File
import java.io.InputStream

@SpearService
interface ICameraService {
    val tag: String

    fun isSupportFlash(): Boolean
    fun getFlashMode(): EnumFlashLight
    fun setFlashMode(state: EnumFlashLight): Boolean
    fun isSupportZoom(): Boolean
    fun zoom(zoomWeight: Float)
    fun focusAndMetering(x: Float, y: Float, width: Int, height: Int)
    fun isSupportExpoCompensation(): Boolean
    fun isSupportManualExpo(): Boolean
    fun setAutoExposureLock(toggle: Boolean)
    /**
     * Max and min bound the values passed to manualExposureCompensation.
     */
    fun getExpoCompensationMax(): Int
    fun getExpoCompensationMin(): Int
    fun manualExposureCompensation(expo: Int)
    /**
     * current is nullable; how null is mapped is left to each implementation.
     */
    fun getNextFlashMode(current: EnumFlashLight?): EnumFlashLight
    fun isSupportManualFocus(): Boolean
    fun getPreviewSize(): Size2?
    fun getPictureSize(): Size2?
    fun createEmptyImageFile(): File?
    fun prepare(context: Context, cameraId: Int, callback: CompressCallback?)
    fun startPreview(
        context: Context,
        surfaceHolder: SurfaceHolder,
        preferWidth: Int,
        preferHeight: Int,
        onPreview: () -> Unit
    )

    fun stopPreview()
    fun pausePreview()
    fun resumePreview()

    /**
     * The 0 to 100 quality range is an annotation for lint, not a runtime check.
     */
    fun takePicture(cameraId: Int, callback: ResultCallback?, @IntRange(from = 0, to = 100) quality: Int, maxFileSize: Long)
    fun solveSystemCameraPic(data: ByteArray, cameraId: Int, file: File, config: CompressConfig)
    fun compressPicture(picPath: String, maxFileSize: Long): String?
    fun compressPicture(inputStream: InputStream, maxFileSize: Long): String?
    fun cameraCount(): Int
    /**
     * current is nullable here as well, like in getNextFlashMode.
     */
    fun getNextCameraID(current: Int?): Int

}
