/*
 * Drives a legacy android.hardware.Camera behind ICameraService, with the camera and its cached
 * capabilities held in the CameraWrapper singleton. initCameraState fills in the display rotation,
 * focus and metering area support, a scaled exposure range and max zoom. Most parameter changes
 * are launched as coroutines on the tertiary handler dispatcher; each job reads `parameters`,
 * edits them, writes them back, and returns early when no camera is held. The public method
 * returns at once, often with a boolean worked out from cached state before the job runs. prepare
 * must have produced a camera before startPreview picks preview and picture sizes and attaches the
 * surface, and taps are mapped into the camera's -1000..1000 area space before focus and metering.
 */
package com.dalveren.foody.camera.impl

import android.content.Context
import android.graphics.Rect
import android.hardware.Camera
import android.view.SurfaceHolder
import androidx.annotation.Size
import androidx.annotation.WorkerThread
import camera.CompressCallback
import camera.CompressConfig
import camera.ResultCallback
import app.camera.size.Size2
import com.dalveren.android.spear.SpearImpl
import com.dalveren.foody.camera.service.EnumFlashLight
import com.dalveren.foody.camera.service.ICameraService
import app.concurrent.HandlerDispatchers
import java.io.File
import java.io.InputStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.log3.LogManager

/**
 * Camera state lives in the CameraWrapper object rather than in this instance, so every
 * CameraService acts on the same camera; only the chosen preview and picture sizes are kept per
 * instance.
 */
@SpearImpl
class CameraService : ICameraService {

    companion object {

        const val FRONT_TO_NATURAL_ANGLE = 270

        const val BACK_TO_NATURAL_ANGLE = 90

        /**
         * touch focus
         */
        const val WEIGHT = 1000

        /**
         * Half the side of the tap square in area units, so a tap yields at most a 20 x 20 square
         * out of the 2000 x 2000 area space, and a smaller one where an edge is clamped.
         */
        const val HALF_RADIUS = 10

        /**
         * exposure compensation
         */
        const val EXPO_COMP_RATIO = 0.75f

        /**
         * zoomImpl divides the caller's weight by this, so the weight reads as a percentage: 100
         * maps to maxZoom and 50 to half of it.
         */
        const val ZOOM_RATIO = 100.0f

        const val TAG = "CameraService"
    }

    /**
     * Set only when setPreferPreviewAndPicture finds a preview size, and then also used to steer
     * the picture size choice; null until a preview has been started.
     */
    var mPreviewSize: Size2? = null

    /**
     * Set only when a picture size is found, together with the matching
     * Camera.Parameters.setPictureSize call.
     */
    var mCaptureSize: Size2? = null

    /**
     * 将当前 camera 实例的各种状态同步过来
     */
    object CameraWrapper {

        /**
         * android.hardware.Camera
         */
        var camera: Camera? = null

        /**
         * [Camera.CameraInfo.facing]
         * eg. Camera.CameraInfo.CAMERA_FACING_BACK
         * eg. Camera.CameraInfo.CAMERA_FACING_FRONT
         */
        var cameraFacing: Int? = null

        /**
         * display orientation, set by [initCameraState]
         */
        var rotation = 0

        /**
         * [Camera.Parameters.getExposureCompensation]
         */
        var expoCompensation: Int = 0

        /**
         * [Camera.Parameters.getFocusAreas]
         */
        var focusAreaSupported = false

        /**
         * [Camera.Parameters.getMeteringAreas]
         */
        var meteringAreaSupported = false

        /**
         * [Camera.Parameters.getMaxExposureCompensation] * [EXPO_COMP_RATIO]
         */
        var maxExpoCompensation: Int = 0

        /**
         * [Camera.Parameters.getMinExposureCompensation] * [EXPO_COMP_RATIO]
         */
        var minExpoCompensation: Int = 0

        /**
         * [Camera.Parameters.getMaxZoom]
         */
        var maxZoom = -1

        /**
         * 相机准备
         */
        fun asyncPrepare(context: Context, cameraId: Int, callback: CompressCallback?): Job =
            GlobalScope.launch(HandlerDispatchers.getTertiaryDispatcher()) {
                // The old camera is released before the new one is opened, because opening a
                // camera that is still held throws.
                camera?.release()
                asyncPrepareCoroutine(cameraId, context, callback)
            }

        /**
         * 相机停止
         */
        fun asyncStop(): Job =
            GlobalScope.launch(HandlerDispatchers.getTertiaryDispatcher()) {
                // Clearing the field makes later queued tasks return early, because they all
                // null-check `camera`.
                asyncStopCoroutine()
            }

        /**
         * 相机初始化时执行
         * 用于更新一些系统相机状态
         */
        @WorkerThread
        @Throws(RuntimeException::class)
        fun initCameraState(context: Context, targetCamera: Camera, cameraId: Int) {
            // The rotation is cached because calculateTapArea and the JpegPictureHandler built in
            // takePicture both read it after this call returns.
            rotation = CameraUtils.applyDisplayOrientation(context, cameraId, targetCamera)
            // The capability queries run on the `camera` field; when it is null the else branch
            // only logs, and every capability field keeps its earlier value.
            camera?.run {
                try {
                    val params = parameters
                    val focusModes = params.supportedFocusModes
                    val macro = focusModes.any { Camera.Parameters.FOCUS_MODE_MACRO == it }
                    // Focus areas count as supported only when macro focus mode is offered and at
                    // least one focus area is allowed, so a camera with focus areas but no macro
                    // mode reports false.
                    focusAreaSupported = macro && params.maxNumFocusAreas > 0
                    meteringAreaSupported = params.maxNumMeteringAreas > 0
                    // Scaling by 0.75 and truncating toward zero narrows the range; for example, a
                    // device range of -12..12 becomes -9..9, and -3..3 becomes -2..2.
                    maxExpoCompensation = (EXPO_COMP_RATIO * params.maxExposureCompensation).toInt()
                    minExpoCompensation = (EXPO_COMP_RATIO * params.minExposureCompensation).toInt()
                    Camera.getCameraInfo(cameraId, Camera.CameraInfo())
                    // When zoom is unsupported, maxZoom keeps its previous value, which is -1
                    // unless an earlier camera set it; isSupportZoom treats only values above 0 as
                    // support.
                    if (params.isZoomSupported) {
                        maxZoom = params.maxZoom
                    }
                    LogManager.logWarning(TAG) {
                        "initCameraState: focusAreaSupported=$focusAreaSupported, " +
                            "meteringAreaSupported=$meteringAreaSupported, " +
                            "expo=[$minExpoCompensation, $maxExpoCompensation], maxZoom=$maxZoom"
                    }
                    parameters = params
                } catch (e: RuntimeException) {
                    // A RuntimeException from parameter access is logged and swallowed, and any
                    // fields already assigned before the failure keep their new values.
                    LogManager.logInfo(TAG) { "syncWithCameraParameters failed: ${e.message}" }
                    LogManager.logInfo(TAG) { "initCameraState failed: ${e.message}" }
                }
            } ?: run {
                val exception = Exception("can't get camera instance")
                LogManager.logFatal(TAG) { "can't get camera instance" }
                LogManager.logInfo(TAG) { "initCameraState failed: ${exception.message}" }
            }
        }
    }

    /**
     * Maps a tap in view pixels into the camera area space, where both axes run from -1000 to 1000
     * with (0,0) at the center. For example, x=540, y=960 on a 1080x1920 view gives nx=ny=0.5, the
     * camera point (0,0) and the rect (-10,-10,10,10). It returns null for a non-positive size or
     * a tap past the right or bottom edge.
     */
    private fun calculateTapArea(
        x: Float,
        y: Float,
        width: Int,
        height: Int
    ): Rect? {
        if (x > width || y > height || width <= 0 || height <= 0) {
            return null
        }
        val nx = x / width
        val ny = y / height
        LogManager.logDebug(TAG) { "calculateTapArea: x=$x, y=$y, width=$width, height=$height, nx=$nx, ny=$ny" }
        val camX = Ref.FloatRef()
        // 2*n*1000-1000 maps n in 0..1 onto -1000..1000, so the left edge gives -1000 and the
        // right edge 1000.
        camX.element = 2.0f * nx * WEIGHT - WEIGHT
        val camY = Ref.FloatRef()
        camY.element = 2.0f * ny * WEIGHT - WEIGHT
        LogManager.logWarning(TAG) { "calculateTapArea: camX=${camX.element}, camY=${camY.element}" }
        // 图像默认坐标系本身的旋转
        if (CameraWrapper.rotation % 180 != 0) {
            // 保持 (0,0) 点的位置不变
            val tempEx = camX.element
            // Only a swap is done and neither coordinate is negated, so (-500, 200) becomes (200,
            // -500) when the cached rotation is 90 or 270.
            camX.element = camY.element
            camY.element = tempEx
            LogManager.logWarning(TAG) { "calculateTapArea: swap x and y" }
        }

        val halfRadius = HALF_RADIUS.toFloat()
        // Each edge is clamped to the -1000..1000 bounds, so a tap at (-1000,-1000) yields the
        // smaller rect (-1000,-1000,-990,-990) instead of one running outside.
        val leftX = maxOf(camX.element - halfRadius, -WEIGHT.toFloat())
        val leftY = maxOf(camY.element - halfRadius, -WEIGHT.toFloat())
        val rightX = minOf(camX.element + halfRadius, WEIGHT.toFloat())
        val rightY = minOf(camY.element + halfRadius, WEIGHT.toFloat())
        val focusRect = Rect(leftX.toInt(), leftY.toInt(), rightX.toInt(), rightY.toInt())
        LogManager.logDebug(TAG) { "calculateTapArea: rect=$focusRect" }
        return focusRect
    }

    /**
     * Returns true as soon as the rect passes isRectValid and the job is queued; failures inside
     * the job are only logged, so the result says nothing about whether the camera accepted the
     * areas. The inner `return if` leaves the function directly, so the elvis branch runs only for
     * a null rect.
     */
    private fun focusAndMeteringImpl(focusRect: Rect?): Boolean {
        return focusRect?.let { rect ->
            return if (!CameraUtils.isRectValid(rect, WEIGHT)) {
                LogManager.logFatal(TAG) { "focusAndMeteringImpl: invalid rect $rect" }
                false
            } else {
                LogManager.logWarning(TAG) { "focusAndMeteringImpl: rect=$rect" }
                CameraWrapper.run {
                    GlobalScope.launch(HandlerDispatchers.getTertiaryDispatcher()) {
                        val target = camera ?: return@launch
                        try {
                            val cameraParams = target.parameters
                            // The same single area, weighted 1000, serves both focus and metering,
                            // and each is set only if initCameraState found that feature
                            // supported.
                            val areas = listOf(Camera.Area(rect, WEIGHT))
                            if (isSupportManualFocus()) {
                                cameraParams.focusAreas = areas
                            }
                            if (isSupportManualExpo()) {
                                cameraParams.meteringAreas = areas
                            }
                            target.parameters = cameraParams
                            // A null callback starts a focus pass on the new areas without
                            // notifying anyone when it ends.
                            target.autoFocus(null)
                        } catch (e: RuntimeException) {
                            LogManager.logInfo(TAG) { "focusAndMeteringImpl failed: ${e.message}" }
                        }
                    }
                }
                true
            }
        } ?: run {
            LogManager.logFatal(TAG) { "focusAndMeteringImpl: rect is null" }
            false
        }
    }

    private fun zoomImpl(zoomWeight: Float): Boolean {
        CameraWrapper.run {
            GlobalScope.launch(HandlerDispatchers.getTertiaryDispatcher()) {
                val target = camera ?: return@launch
                try {
                    val cameraParams = target.parameters
                    if (cameraParams.isZoomSupported) {
                        // The job reads maxZoom fresh from the parameters rather than the cached
                        // value; for example, weight 50 with maxZoom 30 gives 50 / 100 * 30 = 15.
                        cameraParams.zoom = (zoomWeight / ZOOM_RATIO * cameraParams.maxZoom).toInt()
                        target.parameters = cameraParams
                    }
                } catch (e: RuntimeException) {
                    LogManager.logInfo(TAG) { "zoomImpl failed: ${e.message}" }
                }
            }
        }
        // Computed before the queued job runs, from the held camera and the cached maxZoom, so
        // true means the request was queued, not applied.
        return CameraWrapper.camera != null && isSupportZoom()
    }

    /**
     * A null cameraFacing yields false here and in isBackCamera.
     */
    private fun isFrontCamera(): Boolean =
        CameraWrapper.cameraFacing?.run {
            Camera.CameraInfo.CAMERA_FACING_FRONT == this
        } ?: false

    private fun isBackCamera(): Boolean =
        CameraWrapper.cameraFacing?.run {
            Camera.CameraInfo.CAMERA_FACING_BACK == this
        } ?: false

    /**
     * Runs inside startPreview's job before the surface is attached. It picks a preview size near
     * the preferred one, then a picture size guided by that preview size, and applies both in one
     * parameters write.
     */
    @WorkerThread
    private fun setPreferPreviewAndPicture(preferWidth: Int, preferHeight: Int) {
        CameraWrapper.camera?.let {
            try {
                val cameraParams = it.parameters

                val s = CameraUtils.getPreviewSize(cameraParams, preferWidth, preferHeight)
                s?.let {
                    mPreviewSize = Size2(it.width, it.height)
                    cameraParams.setPreviewSize(it.width, it.height)
                    LogManager.logWarning(TAG) {
                        "preview size: prefer=${preferWidth}x$preferHeight, chosen=${it.width}x${it.height}"
                    }
                }
                if (s == null) {
                    LogManager.logInfo(TAG) { "no suitable preview size" }
                }
                // When no preview size was found in this call, mPreviewSize may still hold one
                // from an earlier call; only when it is null do the preferred dimensions guide the
                // picture size.
                val s0 = CameraUtils.getPictureSize(
                    cameraParams,
                    mPreviewSize?.width ?: preferWidth,
                    mPreviewSize?.height ?: preferHeight
                )
                s0?.let {
                    mCaptureSize = Size2(it.width, it.height)
                    cameraParams.setPictureSize(it.width, it.height)
                    LogManager.logWarning(TAG) {
                        "picture size: prefer=${preferWidth}x$preferHeight, chosen=${it.width}x${it.height}"
                    }
                }
                if (s0 == null) {
                    LogManager.logInfo(TAG) { "no suitable picture size" }
                }
                it.parameters = cameraParams
            } catch (e: RuntimeException) {
                LogManager.logInfo(TAG) { "syncWithCameraParameters failed: ${e.message}" }
                LogManager.logInfo(TAG) { "setPreferPreviewAndPicture failed: ${e.message}" }
            }
        } ?: run {
            val exception = Exception("can't get camera instance")
            LogManager.logFatal(TAG) { "can't get camera instance" }
            LogManager.logInfo(TAG) { "setPreferPreviewAndPicture failed: ${exception.message}" }
        }
    }

    /**
     * Sets only metering areas, with a caller-chosen weight from 1 to 1000. It fails early when
     * metering areas are unsupported, checks the rect against that weight through isRectValid, and
     * returns true once the job is queued.
     */
    private fun meteringImpl(focusRect: Rect?, @Size(min = 1L, max = 1000L) meteringWeight: Int): Boolean {
        LogManager.logDebug(TAG) { "meteringImpl: rect=$focusRect, weight=$meteringWeight" }
        if (!isSupportManualExpo()) {
            LogManager.logFatal(TAG) { "meteringImpl: manual exposure not supported" }
            return false
        }
        return focusRect?.let { rect ->
            if (!CameraUtils.isRectValid(rect, meteringWeight)) {
                LogManager.logFatal(TAG) { "meteringImpl: invalid rect $focusRect, weight=$meteringWeight" }
                // This return leaves meteringImpl itself, not just the let block.
                return false
            }
            CameraWrapper.run {
                GlobalScope.launch(HandlerDispatchers.getTertiaryDispatcher()) {
                    val target = camera ?: return@launch
                    try {
                        val cameraParams = target.parameters
                        cameraParams.meteringAreas = listOf(Camera.Area(rect, meteringWeight))
                        target.parameters = cameraParams
                    } catch (e: RuntimeException) {
                        LogManager.logInfo(TAG) { "meteringImpl failed: ${e.message}" }
                    }
                }
            }
            true
        } ?: run {
            LogManager.logFatal(TAG) { "meteringImpl: invalid rect $focusRect, weight=$meteringWeight" }
            false
        }
    }

    /**
     * Accepts only steps inside the scaled range cached by initCameraState; with a range of -9..9,
     * step 10 is rejected and 9 accepted. The value is the camera's compensation index, not an EV
     * amount.
     */
    private fun manualExpoCompImpl(expoCompensationStep: Int): Boolean {
        if (!isSupportExpoCompensation()) {
            LogManager.logFatal(TAG) { "manualExpoCompImpl: exposure compensation not supported" }
            return false
        }

        if (expoCompensationStep > CameraWrapper.maxExpoCompensation || CameraWrapper.minExpoCompensation > expoCompensationStep) {
            LogManager.logFatal(TAG) { "manualExpoCompImpl: step $expoCompensationStep out of range" }
            return false
        }
        CameraWrapper.run {
            GlobalScope.launch(HandlerDispatchers.getTertiaryDispatcher()) {
                val target = camera ?: return@launch
                try {
                    val cameraParams = target.parameters
                    cameraParams.exposureCompensation = expoCompensationStep
                    target.parameters = cameraParams
                } catch (e: RuntimeException) {
                    LogManager.logInfo(TAG) { "manualExpoCompImpl failed: ${e.message}" }
                }
            }
        }
        return true
    }

    /**
     * Returns an empty string when no camera is held, when the parameters call throws, or when the
     * focus mode is null.
     */
    private fun getCurrentFocusMode(): String {
        var ret = ""
        CameraWrapper.camera?.run {
            try {
                val cameraParams = parameters
                ret = cameraParams.focusMode ?: ""
                parameters = cameraParams
            } catch (e: RuntimeException) {
                LogManager.logInfo(TAG) { "syncWithCameraParameters failed: ${e.message}" }
            }
        } ?: run {
            val exception = Exception("can't get camera instance")
            LogManager.logFatal(TAG) { "can't get camera instance" }
        }
        return ret
    }

    /**
     * Only queues the prepare job and discards the returned Job; a startPreview posted afterwards
     * goes to the same dispatcher, and its job just returns if `camera` is still null when it
     * runs.
     */
    override fun prepare(context: Context, cameraId: Int, callback: CompressCallback?) {
        CameraWrapper.asyncPrepare(context, cameraId, callback)
    }

    /**
     * Order inside the job matters: sizes are set first, then the surface is attached, then
     * preview starts, and only after that does onPreview run on the dispatcher's thread. Any
     * exception, including the IOException that setPreviewDisplay may throw, is logged and
     * onPreview is skipped.
     */
    override fun startPreview(
        context: Context,
        surfaceHolder: SurfaceHolder,
        preferWidth: Int,
        preferHeight: Int,
        onPreview: () -> Unit
    ) {
        surfaceHolder.let {
            GlobalScope.launch(HandlerDispatchers.getTertiaryDispatcher()) {
                val target = CameraWrapper.camera ?: return@launch
                try {
                    setPreferPreviewAndPicture(preferWidth, preferHeight)
                    // `it` here is the surface holder captured by the enclosing let.
                    target.setPreviewDisplay(it)
                    target.startPreview()
                    onPreview()
                } catch (e: Exception) {
                    LogManager.logInfo(TAG) { "startPreview failed: ${e.message}" }
                }
            }
        }
    }

    override fun stopPreview() {
        CameraWrapper.asyncStop()
    }

    /**
     * Pause and resume are queued on the same dispatcher as every other camera job.
     */
    override fun pausePreview() {
        GlobalScope.launch(HandlerDispatchers.getTertiaryDispatcher()) { pausePreviewAsync() }
    }

    override fun resumePreview() {
        GlobalScope.launch(HandlerDispatchers.getTertiaryDispatcher()) { ResumePreviewTask(null).run() }
    }

    /**
     * The rotation is written to the parameters for the JPEG and is also handed, with the cached
     * display rotation, quality and timeout, to JpegPictureHandler. Only the JPEG callback is
     * supplied; the shutter and raw callbacks are null.
     */
    override fun takePicture(rotation: Int, callback: ResultCallback?, quality: Int, timeout: Long) {
        GlobalScope.launch(HandlerDispatchers.getTertiaryDispatcher()) {
            val target = CameraWrapper.camera ?: return@launch
            try {
                val cameraParams = target.parameters
                cameraParams.setRotation(rotation)
                cameraParams.jpegQuality = quality
                target.parameters = cameraParams
                target.takePicture(
                    null, null,
                    JpegPictureHandler(JpegPictureHandler.JpegConfig(rotation, callback, CameraWrapper.rotation, quality, timeout))
                )
            } catch (e: RuntimeException) {
                LogManager.logInfo(TAG) { "takePicture failed: ${e.message}" }
            }
        }
    }

    override fun cameraCount(): Int {
        return Camera.getNumberOfCameras()
    }

    /**
     * Only 0 returns CAMERA_FACING_FRONT, while null, 1 or any other id returns
     * CAMERA_FACING_BACK; with BACK being 0 and FRONT 1, ids 0 and 1 alternate.
     */
    override fun getNextCameraID(curCameraID: Int?): Int {
        return if (curCameraID == null || curCameraID != 0) {
            // 摄像头0是后置摄像头
            Camera.CameraInfo.CAMERA_FACING_BACK
        } else Camera.CameraInfo.CAMERA_FACING_FRONT
    }

    /**
     * Flash counts as supported only when off, auto and on are all listed, so a camera offering
     * only torch reports false. supportedFlashModes is null on cameras without flash, and the
     * NullPointerException from containsAll is a RuntimeException, so the catch returns false
     * then.
     */
    override fun isSupportFlash(): Boolean {
        CameraWrapper.camera?.run {
            try {
                val cameraParams = parameters
                val semiRet = cameraParams.supportedFlashModes.containsAll(listOf(
                        Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_AUTO, Camera.Parameters.FLASH_MODE_ON))
                LogManager.logWarning(TAG) { "supported flash modes: ${cameraParams.supportedFlashModes}" }
                return semiRet
            } catch (e: RuntimeException) {
                LogManager.logInfo(TAG) { "syncWithCameraParameters failed: ${e.message}" }
                return false
            }
        } ?: run {
            val exception = Exception("can't get camera instance")
            LogManager.logFatal(TAG) { "can't get camera instance" }
            return false
        }
    }

    /**
     * Reads parameters on the caller's thread, unlike the setters. Unknown modes such as torch or
     * red-eye map to AUTO, while a null mode leaves NONE.
     */
    override fun getFlashMode(): EnumFlashLight {
        if (!isSupportFlash()) {
            return EnumFlashLight.NONE
        }
        var res = EnumFlashLight.NONE
        //getFlashMode
        CameraWrapper.camera?.run {
            var currentFlashMode: String?
            try {
                val cameraParams = parameters
                currentFlashMode = cameraParams.flashMode
                if (currentFlashMode != null) {
                    when (currentFlashMode) {
                        Camera.Parameters.FLASH_MODE_AUTO -> res = EnumFlashLight.AUTO

                        Camera.Parameters.FLASH_MODE_ON -> res = EnumFlashLight.ON

                        Camera.Parameters.FLASH_MODE_OFF -> res = EnumFlashLight.OFF

                        else -> res = EnumFlashLight.AUTO
                    }
                }
                return res
            } catch (e: RuntimeException) {
                LogManager.logInfo(TAG) { "syncWithCameraParameters failed: ${e.message}" }
                LogManager.logInfo(TAG) { "getFlashMode failed: ${e.message}" }
                return EnumFlashLight.NONE
            }
        } ?: run {
            val exception = Exception("can't get camera instance")
            LogManager.logFatal(TAG) { "can't get camera instance" }
            LogManager.logInfo(TAG) { "getFlashMode failed: ${exception.message}" }
            return EnumFlashLight.NONE
        }
    }

    /**
     * Cycles AUTO to ON to OFF and back to AUTO; NONE stays NONE and null starts at AUTO.
     */
    override fun getNextFlashMode(flashMode: EnumFlashLight?): EnumFlashLight {
        flashMode?.let {
            when (it) {
                EnumFlashLight.NONE -> return EnumFlashLight.NONE
                EnumFlashLight.AUTO -> return EnumFlashLight.ON
                EnumFlashLight.ON -> return EnumFlashLight.OFF
                EnumFlashLight.OFF -> return EnumFlashLight.AUTO
            }
        } ?: run {
            return EnumFlashLight.AUTO
        }
    }

    /**
     * NONE writes FLASH_MODE_OFF just as OFF does. The method returns true once the job is queued,
     * provided flash is supported.
     */
    override fun setFlashMode(state: EnumFlashLight): Boolean {
        if (!isSupportFlash()) {
            return false
        }
        CameraWrapper.run {
            GlobalScope.launch(HandlerDispatchers.getTertiaryDispatcher()) {
                val target = camera ?: return@launch
                try {
                    val cameraParams = target.parameters
                    cameraParams.flashMode = when (state) {
                        EnumFlashLight.AUTO -> Camera.Parameters.FLASH_MODE_AUTO
                        EnumFlashLight.ON -> Camera.Parameters.FLASH_MODE_ON
                        else -> Camera.Parameters.FLASH_MODE_OFF
                    }
                    target.parameters = cameraParams
                } catch (e: RuntimeException) {
                    LogManager.logInfo(TAG) { "setFlashMode failed: ${e.message}" }
                }
            }
        }
        return true
    }

    /**
     * A null rect from calculateTapArea is passed on and logged by focusAndMeteringImpl, and the
     * boolean result is dropped.
     */
    override fun focusAndMetering(x: Float, y: Float, screenWidth: Int, screenHeight: Int) {
        val areaRect = calculateTapArea(x, y, screenWidth, screenHeight)
        focusAndMeteringImpl(areaRect)
    }

    override fun zoom(zoomWeight: Float) {
        zoomImpl(zoomWeight)
    }

    /**
     * maxZoom starts at -1, and a reported maximum of 0 also counts as no zoom.
     */
    override fun isSupportZoom(): Boolean {
        return CameraWrapper.maxZoom > 0
    }

    override fun isSupportManualExpo(): Boolean {
        return CameraWrapper.meteringAreaSupported
    }

    override fun isSupportManualFocus(): Boolean {
        return CameraWrapper.focusAreaSupported
    }

    override fun getExpoCompensationMin(): Int {
        return CameraWrapper.minExpoCompensation
    }

    override fun getExpoCompensationMax(): Int {
        return CameraWrapper.maxExpoCompensation
    }

    /**
     * The step is cached before manualExpoCompImpl checks it, and a call with the cached value
     * returns at once; since the cache starts at 0, a first request for 0 does nothing.
     */
    override fun manualExposureCompensation(expoCompensationStep: Int) {
        if (CameraWrapper.expoCompensation == expoCompensationStep) {
            return
        }
        CameraWrapper.expoCompensation = expoCompensationStep
        try {
            manualExpoCompImpl(expoCompensationStep)
        } catch (ise: RuntimeException) {
            LogManager.logInfo(TAG) { "manualExposureCompensation failed: ${ise.message}" }
        }
    }

    /**
     * Requires the scaled range to straddle zero; a device range of -1..1 scales to 0..0 and is
     * reported as unsupported.
     */
    override fun isSupportExpoCompensation(): Boolean {
        LogManager.logWarning(TAG) {
            "isSupportExpoCompensation: min=${CameraWrapper.minExpoCompensation}, max=${CameraWrapper.maxExpoCompensation}"
        }
        return CameraWrapper.minExpoCompensation < 0 && CameraWrapper.maxExpoCompensation > 0
    }

    /**
     * When the lock is unsupported, the parameters are still written back unchanged; toggle true
     * locks auto exposure and false releases it.
     */
    override fun setAutoExposureLock(toggle: Boolean) {
        CameraWrapper.run {
            GlobalScope.launch(HandlerDispatchers.getTertiaryDispatcher()) {
                val target = camera ?: return@launch
                try {
                    val cameraParams = target.parameters
                    if (cameraParams.isAutoExposureLockSupported) {
                        cameraParams.autoExposureLock = toggle
                    }
                    target.parameters = cameraParams
                } catch (e: RuntimeException) {
                    LogManager.logInfo(TAG) { "setAutoExposureLock failed: ${e.message}" }
                }
            }
        }
    }

    override val tag: String
        get() = TAG

    /**
     * config.apply mutates the caller's config in place, storing the degrees taken from the EXIF
     * orientation before Storage.compress receives it.
     */
    override fun solveSystemCameraPic(image: ByteArray, exifOrientation: Int, file: File, config: CompressConfig) {
        val degrees = CameraUtils.exifOrientationToDegrees(exifOrientation)
        Storage.compress(image, file, config.apply { cameraOrientation = degrees })
    }

    /**
     * Both compressPicture overloads hand the size limit straight to Storage and return its
     * nullable result.
     */
    override fun compressPicture(picPath: String, maxByte: Long): String? {
        return Storage.compressPicture(picPath, maxByte)
    }

    override fun compressPicture(inputStream: InputStream, maxByte: Long): String? {
        return Storage.compressPicture(inputStream, maxByte)
    }

    /**
     * Storage chooses the name and the location, and a null result is passed through.
     */
    override fun createEmptyImageFile(): File? {
        return Storage.generatePictureStorageFile(Storage.generatePictureName())
    }

    /**
     * Both size getters return null until startPreview's job has picked sizes.
     */
    override fun getPreviewSize(): Size2? {
        return mPreviewSize
    }

    override fun getPictureSize(): Size2? {
        return mCaptureSize
    }
}
