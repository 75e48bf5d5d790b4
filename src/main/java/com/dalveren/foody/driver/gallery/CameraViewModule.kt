/*
 * Holds the camera screen's state as LiveData and drives an ICameraService through opening,
 * switching, preview, flash and capture. startCreateCameraJob and startSwitchCameraJob share one
 * createCameraJob slot on the main dispatcher. Both end in the private createCamera, which
 * suspends until the service's prepare callback answers, and then publish success or error. Two
 * flags, cameraReady and previewRunning, are combined into enabled, which is true only while both
 * are true, and opening, switching, pausing and capturing each clear previewRunning first.
 * parseBundle sets the face recognition mode and the compression limits that createCamera and
 * picture read later, so it affects only calls made after it.
 */
package com.dalveren.foody.driver.gallery

import android.Manifest
import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.SurfaceHolder
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import base.BaseActivity
import camera.CompressCallback
import camera.ResultCallback
import app.camera.size.Size2
import com.dalveren.foody.camera.service.EnumCameraActivityUiMode
import com.dalveren.foody.camera.service.EnumFlashLight
import com.dalveren.foody.camera.service.ICameraService
import app.concurrent.HandlerDispatchers
import app.debug.AppContextHolder
import app.dialog2.PermissionChecker
import app.errorreport.GlobalErrorReporter
import app.log3.LogManager
import app.util.LazyFactory
import java.io.File
import app.services.SpearServiceLoader
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media2.VideoRenderer
import vn.foody.delivery.R

/**
 * Implements VideoRenderer so the owner of the preview surface can start and stop drawing through
 * this model; header gives the requested preview size and footer the service's own.
 */
class CameraViewModule : ViewModel(), VideoRenderer {
    // camera implementation, resolved lazily
    private val sCameraService = LazyFactory.create {
        // The app's registered ICameraService. The value is null when none is registered, and
        // every caller handles that.
        SpearServiceLoader.getService(ICameraService::class.java)
    }
    /**
     * One slot for the open or switch coroutine: startCreateCameraJob won't launch while it is
     * active, while startSwitchCameraJob and release cancel it first.
     */
    private var createCameraJob: Job? = null

    // ui mode, picture / preview
    internal val mutableUiMode = MutableLiveData(EnumCameraActivityUiMode.PICTURE)
    /**
     * Read by createCamera: in PREVIEW it skips opening and returns success(false). restorePicture
     * sets PICTURE back.
     */
    val uiMode: LiveData<EnumCameraActivityUiMode> = mutableUiMode

    // flash mode and flash icon
    private val mutableFlashMode = MutableLiveData(EnumFlashLight.NONE)
    val flashMode: LiveData<EnumFlashLight> = mutableFlashMode
    /**
     * Seeded from the initial NONE mode so the icon is valid before any camera opens; update()
     * keeps icon and mode in step from then on.
     */
    private val mutableFlashIcon = MutableLiveData(getFlashIconRes(mutableFlashMode.value!!))
    val flashIcon: LiveData<Int> = mutableFlashIcon

    // camera count
    private val mutableCameraCount = MutableLiveData<Int>()
    /**
     * Empty until createCamera stores the service's count. switchCamera asks the service directly
     * instead of reading this.
     */
    val cameraCount: LiveData<Int> = mutableCameraCount

    // camera facing
    private val mutableCameraFacing = MutableLiveData<Int>()
    /**
     * Null until the first open. createCamera then falls back to getNextCameraID(null), and
     * switchCamera passes the stored value to get the next facing.
     */
    val cameraFacing: LiveData<Int> = mutableCameraFacing

    // enable UI elements, listen camera ready / preview run
    @PublishedApi
    internal var cameraReady = MutableLiveData<Boolean>(false)
    /**
     * cameraReady (above) and this flag are mostly written with postValue, so enabled follows them
     * on a later main-loop pass; startDrawing sets previewRunning directly on main instead.
     */
    @PublishedApi
    internal var previewRunning = MutableLiveData<Boolean>(false)
    private fun onCameraReadyChanged(mediator: MediatorLiveData<Boolean>, b: Boolean) {
        // Example: cameraReady turns true while previewRunning is still false, so enabled stays
        // false until the preview runs.
        mediator.value = b && (previewRunning.value ?: false)
        LogManager.logDebug(TAG, TriggerEnableFirstLog(this))
    }

    private fun onPreviewRunningChanged(mediator: MediatorLiveData<Boolean>, b: Boolean) {
        // Same rule from the other side: previewRunning turning true enables the trigger only if
        // cameraReady is already true.
        mediator.value = b && (cameraReady.value ?: false)
        LogManager.logDebug(TAG, TriggerEnableSecondLog(this))
    }

    /**
     * Starts false. When the mediator gains an active observer, each source's current value is
     * delivered to its handler, so enabled is recomputed from both flags.
     */
    private val _triggerEnable: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        value = false
        addSource(cameraReady) {
            onCameraReadyChanged(this, it)
        }
        addSource(previewRunning) {
            onPreviewRunningChanged(this, it)
        }
    }
    /**
     * Nothing else writes this: _triggerEnable is private and changes only through the two
     * handlers above.
     */
    val enabled: LiveData<Boolean> = _triggerEnable

    // picture path, show user the picked result
    internal val mutablePicturePath = MutableLiveData<String>()
    val picturePath: LiveData<String> = mutablePicturePath

    // gallery entry visibility
    private val mutableGalleryVisible = MutableLiveData(false)
    /**
     * parseBundle fills this from show_gallery with false when the extra is absent, while
     * galleryAllowed reads the same extra with true when absent; the two differ only when the
     * extra is missing.
     */
    val galleryVisible: LiveData<Boolean> = mutableGalleryVisible

    // face recognition mode
    var faceRecognitionMode: Boolean = false
        /**
         * Set only in parseBundle as a plain copy of faceRecognition's value, so createCamera can
         * read it directly; when true, createCamera forces facing 1 whatever the last facing was.
         */
        private set
    private val mutableFaceRecognition = MutableLiveData(false)
    val faceRecognition: LiveData<Boolean> = mutableFaceRecognition

    // orientation
    val orientation = MutableLiveData(0)

    // params for size and compression
    private var previewSize: Size2 = Size2(DEFAULT_PREVIEW_WIDTH, DEFAULT_PREVIEW_HEIGHT)
    /**
     * Holds 720 x 960 unless parseBundle finds prefer_width or prefer_height in the intent.
     */
    override val header: Size2
        get() = previewSize
    /**
     * Queried from the service on every read rather than cached.
     */
    override val footer: Size2?
        @AnyThread
        get() = sCameraService.value?.getPreviewSize()
    /**
     * parseBundle keeps it within 0..100. It is passed to takePicture with maxFileSize.
     */
    var compressQuality: Int = DEFAULT_COMPRESS_QUALITY
        private set
    /**
     * Default 2097152 = 2 × 1024 × 1024. Unlike compressQuality, parseBundle takes it from the
     * intent as is.
     */
    var maxFileSize: Long = DEFAULT_MAX_FILE_SIZE
        private set

    // file handed to the image capture intent
    var captureFile: File? = null

    // gallery option, camera results
    var galleryAllowed = true
        private set
    /**
     * Events for the screen: success is only ever set to true, when an open or switch returns
     * success(true), and error carries the failure's Throwable.
     */
    private var mutableSuccess = MutableLiveData<Boolean>()
    var success: LiveData<Boolean> = mutableSuccess
        private set
    private var mutableError = MutableLiveData<Throwable>()
    var error: LiveData<Throwable> = mutableError
        private set

    /**
     * Clears the slot after cancelling, so the isActive check in startCreateCameraJob finds no
     * running job.
     */
    private fun cancelCreateCameraJob() {
        createCameraJob?.cancel()
        createCameraJob = null
    }

    @MainThread
    fun startCreateCameraJob(activity: BaseActivity, widgets: UiWidgets) {
        // isActive != true also covers a null job, so an open starts when there is none or the
        // last one finished; a call while one runs is only logged.
        if (createCameraJob?.isActive != true) {
            LogManager.logDebug(TAG) { "startCreateCameraJob() >>> launch" }
            createCameraJob = viewModelScope.launch(HandlerDispatchers.mainDispatcher()) {
                // Suspends until the service answers prepare. success(false) means no camera was
                // opened because a picture is being previewed, so success stays unset.
                val cameraResult = createCamera(activity, widgets)
                if (cameraResult.isSuccess) {
                    if (cameraResult.getOrNull() == true) {
                        mutableSuccess.value = true
                    }
                } else {
                    // Any failure while a service is registered, including a missing camera
                    // permission, falls back to the system image-capture app, which writes into an
                    // empty file from the service.
                    val camera = sCameraService.value
                    if (camera == null) {
                        LogManager.logDebug(TAG) { "startCreateCameraJob() >>> camera service is null" }
                        mutableError.value = cameraResult.exceptionOrNull()
                    } else {
                        val imagePath = camera.createEmptyImageFile()
                        if (imagePath != null) {
                            // Stored on the model so the file outlives this coroutine and is still
                            // there when the capture result comes back.
                            captureFile = imagePath
                            // fall back to the system camera app
                            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            val photoUri =
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    FileProvider.getUriForFile(
                                        activity,
                                        "${AppContextHolder.requireContext().packageName}.fileprovider.imagefile",
                                        imagePath
                                    )
                                } else {
                                    Uri.fromFile(imagePath)
                                }
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                            // resolveActivity returns null when no app handles
                            // ACTION_IMAGE_CAPTURE. Starting the intent anyway would throw
                            // ActivityNotFoundException, so an error is published instead.
                            if (intent.resolveActivity(activity.packageManager) != null) {
                                LogManager.logWarning(TAG) { "startCreateCameraJob() >>> start image capture" }
                                activity.startActivityForResult(
                                    intent,
                                    REQUEST_IMAGE_CAPTURE
                                )
                            } else {
                                mutableError.value =
                                    Exception("can not find resolve Activity ACTION_IMAGE_CAPTURE")
                            }
                        } else {
                            LogManager.logDebug(TAG) { "startCreateCameraJob() >>> fail to create empty image file" }
                            // With no file to write into, the original failure from createCamera
                            // is reported.
                            mutableError.value = cameraResult.exceptionOrNull()
                        }
                    }
                }
            }
        } else {
            // Reached only while an earlier open is still active.
            LogManager.logFatal(TAG) { "checkPermissions() >>> createCameraJob is null or active[${createCameraJob?.isActive}]" }
        }
    }

    @MainThread
    suspend fun createCamera(activity: BaseActivity, widgets: UiWidgets): Result<Boolean> {
        // Permission is checked before the ready flags are cleared, so a failed check leaves the
        // UI state as it was.
        if (!PermissionChecker.hasPermission(activity, Manifest.permission.CAMERA)) {
            LogManager.logInfo(TAG) { "createCamera() >>> no camera permission" }
            return Result.failure(CameraPermissionException())
        }

        // disable operations during switching
        cameraReady.postValue(false)
        // Both flags are cleared before any camera work, so enabled is false while the camera
        // reopens.
        previewRunning.postValue(false)

        // a taken picture is being previewed, no camera needed
        if (EnumCameraActivityUiMode.PREVIEW == uiMode.value) {
            LogManager.logDebug(TAG) { "createCamera() >>> ui mode is preview" }
            return Result.success(false)
        }

        val cameraImpl = sCameraService.value
        if (null == cameraImpl) {
            val message = "fail to create Camera implement"
            LogManager.logInfo(TAG) { "createCamera() >>> $message" }
            return Result.failure(Exception(message))
        } else {
            mutableCameraCount.value = cameraImpl.cameraCount()
            // Runs only when a service exists. switchCamera calls it before its service check.
            widgets.removeDecoFromPreview()

            // reuse the last camera facing, otherwise ask the service for one;
            // face recognition mode always uses the front camera
            val previousCameraFacing = cameraFacing.value
            // Example: after a switch stored facing X, a later open reuses X. On the first open
            // nothing is stored, so getNextCameraID(null) supplies the start facing.
            val cameraFacing =
                previousCameraFacing ?: cameraImpl.getNextCameraID(null)
            val newCameraFacing = if (faceRecognitionMode) 1 else cameraFacing

            // The private overload does the stop, store and prepare steps shared with
            // switchCamera.
            return createCamera(activity, cameraImpl, newCameraFacing)
        }
    }

    /**
     * Turns the service's callback-based prepare into a suspend call. The coroutine stays
     * suspended until onSuccess or onError resumes it, and each callback first hops to the main
     * dispatcher.
     */
    @MainThread
    private suspend fun createCamera(
        activity: BaseActivity,
        camera: ICameraService,
        nextFacing: Int
    ): Result<Boolean> {
        // Any running preview is stopped before the facing changes.
        camera.stopPreview()
        LogManager.logWarning(TAG) {
            "createCamera() >>> cameras.count[${mutableCameraCount.value}] " +
                    "last.facing[${cameraFacing.value}] new.facing[$nextFacing]"
        }
        // Stored before prepare answers, so after a failed prepare cameraFacing still holds the
        // requested value and the next open reuses it.
        mutableCameraFacing.value = nextFacing
        return suspendCoroutine { continuation ->
            camera.prepare(
                activity,
                nextFacing, object : CompressCallback {
                    override fun onSuccess() {
                        LogManager.logWarning(TAG) { "createCamera() >>> camera prepared" }
                        // The camera is marked ready (posted) and its flash state published before
                        // the caller resumes.
                        viewModelScope.launch(HandlerDispatchers.mainDispatcher()) {
                            markCameraReady(this@CameraViewModule)
                            // The continuation is handed on, so resuming the caller is left to
                            // onCameraOpenSuccess.
                            onCameraOpenSuccess(this@CameraViewModule, camera, continuation)
                        }
                    }

                    override fun onError(e: Exception?) {
                        LogManager.logInfo(TAG) { "createCamera() >>> camera prepare error[$e]" }
                        viewModelScope.launch(HandlerDispatchers.mainDispatcher()) {
                            // A null exception from the service becomes a plain Exception, so
                            // Result.failure always holds a Throwable.
                            continuation.resume(Result.failure(e ?: Exception()))
                        }
                    }
                })
        }
    }


    @MainThread
    fun startSwitchCameraJob(activity: BaseActivity, widgets: UiWidgets) {
        // Unlike startCreateCameraJob, a running open or switch is cancelled rather than kept, so
        // repeated taps leave only the latest switch in the slot.
        cancelCreateCameraJob()
        createCameraJob = viewModelScope.launch(HandlerDispatchers.mainDispatcher()) {
            val switchResult = switchCamera(activity, widgets)
            if (switchResult.isSuccess) {
                if (switchResult.getOrNull() == true) {
                    mutableSuccess.value = true
                }
            } else {
                // There is no system-camera fallback here: every failure, including having fewer
                // than two cameras, goes straight to error.
                mutableError.value = switchResult.exceptionOrNull()
            }
        }
    }


    @MainThread
    suspend fun switchCamera(activity: BaseActivity, widgets: UiWidgets): Result<Boolean> {
        if (!PermissionChecker.hasPermission(activity, Manifest.permission.CAMERA)) {
            LogManager.logInfo(TAG) { "switchCamera() >>> no camera permission" }
            return Result.failure(CameraPermissionException())
        }

        // disable operations during switching
        cameraReady.postValue(false)
        previewRunning.postValue(false)

        // Runs before the service check, while createCamera does this only when a service exists.
        widgets.removeDecoFromPreview()

        val cameraImpl = sCameraService.value

        return if (null == cameraImpl) {
            val message = "fail to create Camera implement"
            LogManager.logInfo(TAG) { "switchCamera() >>> $message" }
            Result.failure(Exception(message))
        } else if (cameraImpl.cameraCount() <= 1) {
            val message = "Camera count less than 2"
            LogManager.logInfo(TAG) { "switchCamera() >>> $message" }
            Result.failure(Exception(message))
        } else {
            val previousCameraFacing = cameraFacing.value
            // With a stored facing F the next one is getNextCameraID(F). Before any open it is
            // getNextCameraID(null), the same start value createCamera uses. Face recognition mode
            // is not applied on a switch.
            val newCameraFacing = previousCameraFacing?.let { cameraImpl.getNextCameraID(it) }
                ?: cameraImpl.getNextCameraID(null)
            createCamera(activity, cameraImpl, newCameraFacing)
        }
    }

    /**
     * Asks the service for the mode after the current one and applies it. LiveData and icon change
     * only when the mode really differs and setFlashMode reports success; otherwise the current
     * mode is returned. With no service it returns NONE and publishes nothing.
     */
    @MainThread
    fun switchFlash(): EnumFlashLight {
        val camera = sCameraService.value
        return if (null == camera) {
            EnumFlashLight.NONE
        } else {
            val currentMode = camera.getFlashMode()
            val nextMode = camera.getNextFlashMode(currentMode)
            if (currentMode != nextMode && camera.setFlashMode(nextMode)) {
                update(mutableFlashMode, nextMode)
                LogManager.logWarning(TAG) { "switchFlash() >>> flash[$currentMode] -> [$nextMode]" }
                nextMode
            } else {
                LogManager.logInfo(TAG) { "switchFlash() >>> fail to switch flash[$currentMode] -> [$nextMode]" }
                currentMode
            }
        }
    }

    /**
     * Writes mode and icon together so flashIcon always matches flashMode. Both use setValue, so
     * this must run on main.
     */
    private fun update(data: MutableLiveData<EnumFlashLight>, mode: EnumFlashLight) {
        LogManager.logDebug(TAG) { "update() >>> flash mode[$mode]" }
        data.value = mode
        mutableFlashIcon.value = getFlashIconRes(mode)
    }

    // applies the service's flash mode, or none if flash is unsupported
    @MainThread
    @PublishedApi
    internal fun syncFlashMode(cameraImpl: ICameraService) {
        // Without flash support NONE is published and setFlashMode is not called.
        if (!cameraImpl.isSupportFlash()) {
            update(mutableFlashMode, EnumFlashLight.NONE)
            return
        }
        val mode = cameraImpl.getFlashMode()
        // The service's current mode is applied again; if that fails, the published mode stays as
        // it was.
        if (cameraImpl.setFlashMode(mode)) {
            update(mutableFlashMode, mode)
        }
    }

    /**
     * NONE and OFF share the off icon. The when is an exhaustive expression, so a new
     * EnumFlashLight constant needs an icon here before the code compiles.
     */
    private fun getFlashIconRes(mode: EnumFlashLight): Int {
        return when (mode) {
            EnumFlashLight.NONE -> {
                R.drawable.cprt_camera_flash_off
            }
            EnumFlashLight.ON -> {
                R.drawable.cprt_camera_flash_on
            }
            EnumFlashLight.AUTO -> {
                R.drawable.cprt_camera_flash_auto
            }
            EnumFlashLight.OFF -> {
                R.drawable.cprt_camera_flash_off
            }
        }
    }

    /**
     * Reads the launch extras; a null intent or a missing extra yields the defaults. It writes
     * LiveData with setValue, so it runs on main.
     */
    @MainThread
    fun parseBundle(intent: Intent?) {
        mutableGalleryVisible.value =
            intent?.getBooleanExtra(KEY_SHOW_GALLERY, false) ?: false
        mutableFaceRecognition.value =
            intent?.getBooleanExtra(KEY_SHOW_FACE_RECOGNITION_MODE, false) ?: false
        galleryAllowed = intent?.getBooleanExtra(KEY_SHOW_GALLERY, true) ?: true
        faceRecognitionMode = mutableFaceRecognition.value ?: false

        // Each dimension falls back to its own default separately, so giving only prefer_width
        // gives that width × 960.
        previewSize = Size2(
            intent?.getIntExtra(KEY_PREFER_WIDTH, DEFAULT_PREVIEW_WIDTH) ?: DEFAULT_PREVIEW_WIDTH,
            intent?.getIntExtra(
                KEY_PREFER_HEIGHT,
                DEFAULT_PREVIEW_HEIGHT
            ) ?: DEFAULT_PREVIEW_HEIGHT
        )
        // An out-of-range value maps to null, which keeps the current quality. A missing extra
        // gives 80, 60 gives 60, and 150 or -1 keep whatever was set before.
        compressQuality =
            intent?.getIntExtra(KEY_COMPRESS_QUALITY, DEFAULT_COMPRESS_QUALITY)
                ?.let {
                    if (it in 0..100) {
                        it
                    } else {
                        null
                    }
                } ?: compressQuality
        // getLongExtra returns its default for a missing extra, so the ?: only matters when the
        // intent is null.
        maxFileSize = intent?.getLongExtra(KEY_MAX_FILE_SIZE, DEFAULT_MAX_FILE_SIZE)
            ?: maxFileSize

        LogManager.logWarning(TAG) {
            "parseBundle() >>> prefer size[" + header.width + " * " + header.height + "], " +
                    "qua[$compressQuality], maxFileSize[$maxFileSize] "
        }
    }

    /**
     * previewRunning is cleared in both branches, so enabled drops even with no service. The
     * result says whether a service was told to pause.
     */
    internal fun pauseCameraPreview(): Boolean {
        val camera = sCameraService.value
        return if (null == camera) {
            LogManager.logInfo(TAG) { "pauseCameraPreview() >>> camera service is null" }
            previewRunning.postValue(false)
            false
        } else {
            LogManager.logWarning(TAG) { "pauseCameraPreview() >>> pause" }
            camera.pausePreview()
            previewRunning.postValue(false)
            true
        }
    }

    /**
     * Returns true once the request is handed to the service, not when the file is saved; the
     * outcome arrives later through the callbacks. previewRunning is cleared first, so the trigger
     * is off while the picture is taken.
     */
    @MainThread
    fun picture(): Boolean {
        previewRunning.postValue(false)
        val cameraImpl = sCameraService.value
        return if (null == cameraImpl) {
            LogManager.logInfo(TAG) { "picture() >>> fail to create Camera implement" }
            false
        } else {
            // A null orientation is sent as 0; quality and size limits come from parseBundle.
            cameraImpl.takePicture(orientation.value ?: 0, object : ResultCallback {

                @AnyThread
                override fun onSuccess(filePath: String?) {
                    LogManager.logDebug(TAG) { "picture() >>> saved[$filePath]" }
                    // Callbacks may come on any thread, so LiveData is written only after hopping
                    // to main.
                    viewModelScope.launch(HandlerDispatchers.mainDispatcher()) {
                        handlePictureSaveSuccess(filePath, this@CameraViewModule)
                    }
                }

                @AnyThread
                override fun onFailure(e: Throwable) {
                    LogManager.logDebug(TAG) { "picture() >>> save failed[$e]" }
                    // The failure path also hops to main before touching state.
                    viewModelScope.launch(HandlerDispatchers.mainDispatcher()) {
                        onPictureSaveFailureReset(this@CameraViewModule)
                    }
                }
            }, compressQuality, maxFileSize)
            LogManager.logDebug(TAG) { "picture() >>> taking picture" }
            true
        }
    }

    /**
     * Goes back from picture preview to shooting. It writes with setValue, so it must run on main.
     */
    @MainThread
    fun restorePicture() {
        LogManager.logWarning(TAG) { "restorePicture() >>> restore" }
        mutableUiMode.value = EnumCameraActivityUiMode.PICTURE
        // The last picture (its media-store row and file) is cleaned up before the path is cleared.
        mutablePicturePath.value?.let { filePath ->
            restoreLatestPicture(filePath, this)
        }
        // Cleared even when no picture was shown, so observers always receive null here.
        mutablePicturePath.value = null
        //开始预览, 进入拍照摄像页面
        resumeCameraPreview()
    }

    /**
     * Mirrors pauseCameraPreview: with no service previewRunning is cleared and false is returned;
     * otherwise the preview resumes and markPreviewRunning handles the flag.
     */
    @PublishedApi
    internal fun resumeCameraPreview(): Boolean {
        val camera = sCameraService.value
        return if (null == camera) {
            LogManager.logInfo(TAG) { "resumeCameraPreview() >>> camera service is null" }
            previewRunning.postValue(false)
            false
        } else {
            LogManager.logWarning(TAG) { "resumeCameraPreview() >>> resume" }
            camera.resumePreview()
            markPreviewRunning(this)
            true
        }
    }

    // removes the picture's row from the media store
    internal fun deleteFromDatabase(file: File): Boolean {
        // A client is acquired on each call and closed in every path where one was obtained.
        val client: ContentProviderClient? = AppContextHolder.requireContext().contentResolver
            .acquireContentProviderClient(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        return client?.let {
            // Deletes rows whose _data column matches the file path. Any exception counts as -1,
            // so the result is true only when at least one row was deleted.
            val result = runCatching {
                it.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data LIKE ?", arrayOf(file.path))
            }.getOrElse { e ->
                LogManager.logInfo(TAG) { "deleteFromDatabase() >>> delete failed[$e]" }
                -1
            } > 0
            // ContentProviderClient.close() is only available since API 24
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                it.close()
            } else {
                it.release()
            }
            result
        } ?: run {
            // No client means the media store provider couldn't be reached; this is reported and
            // false is returned.
            LogManager.logFatal(TAG) { "deleteFromDatabase() >>> no ContentProviderClient" }
            GlobalErrorReporter.report(
                IllegalArgumentException(
                    "fail to fetch ContentProviderClient while insert, maybe Unknown URL:" +
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )
            )
            false
        }
    }

    /**
     * Runs the service calls on HandlerDispatchers.tertiaryDispatcher and switches to main only
     * around the previewRunning writes, which use setValue. The launched Job is returned.
     */
    override fun startDrawing(
        context: Context,
        surfaceHolder: SurfaceHolder,
        preferWidth: Int,
        preferHeight: Int,
        onPreview: () -> Unit
    ) = viewModelScope.launch(HandlerDispatchers.tertiaryDispatcher) {
        val cameraService = sCameraService.value
        if (null == cameraService) {
            LogManager.logFatal(TAG) { "onSurfaceViewCreatedOrChanged() >>> camera service is null" }
        } else {
            withContext(HandlerDispatchers.mainDispatcher()) {
                // Cleared before the restart so enabled is false meanwhile, and set true only
                // after startPreview returns.
                previewRunning.value = false
            }
            // stop current preview first
            cameraService.pausePreview()
            // start preview
            cameraService.startPreview(context, surfaceHolder, preferWidth, preferHeight, onPreview)
            withContext(HandlerDispatchers.mainDispatcher()) {
                previewRunning.value = true
            }
            LogManager.logWarning(TAG) {
                "onSurfaceViewCreatedOrChanged() >>> prefer size[$preferWidth * $preferHeight]"
            }
        }
    }


    // release
    @WorkerThread
    override fun release() {
        // Cancels any open or switch in progress, then stops the preview. cameraReady is cleared
        // from a main-dispatcher coroutine, so that happens after this method returns, while
        // previewRunning is posted directly.
        cancelCreateCameraJob()
        // we must ensure pause camera here,
        // to do that, we show user a temporarily disabled ui states
        viewModelScope.launch(HandlerDispatchers.mainDispatcher()) { cameraReady.postValue(false) }
        // stop camera
        val cameraService = sCameraService.value
        if (null == cameraService) {
            LogManager.logFatal(TAG) { "onSurfaceViewReleased() >>> camera service is null" }
        } else {
            cameraService.stopPreview()
            previewRunning.postValue(false)
            LogManager.logWarning(TAG) { "onSurfaceViewReleased() >>> preview stopped" }
        }
    }

    /**
     * Returned by createCamera and switchCamera when CAMERA isn't granted. startCreateCameraJob
     * still tries the system camera app when it gets this.
     */
    class CameraPermissionException : Exception() {
        override val message: String?
            get() = "can not grant Camera permission"
    }

    companion object {
        private const val TAG = "CameraViewModule"

        /**
         * Intent extra keys read by parseBundle; the launching screen must use the same strings.
         */
        private const val KEY_SHOW_GALLERY = "show_gallery"
        private const val KEY_SHOW_FACE_RECOGNITION_MODE = "show_face_recognition_mode"
        private const val KEY_PREFER_WIDTH = "prefer_width"
        private const val KEY_PREFER_HEIGHT = "prefer_height"
        private const val KEY_COMPRESS_QUALITY = "compress_quality"
        private const val KEY_MAX_FILE_SIZE = "max_file_size"

        /**
         * Defaults used when an extra is missing or the intent is null.
         */
        private const val DEFAULT_PREVIEW_WIDTH = 720
        private const val DEFAULT_PREVIEW_HEIGHT = 960
        private const val DEFAULT_COMPRESS_QUALITY = 80
        private const val DEFAULT_MAX_FILE_SIZE = 2097152L

        /**
         * Request code sent with the system capture intent, so the activity's onActivityResult can
         * tell that result apart.
         */
        const val REQUEST_IMAGE_CAPTURE = 235
    }
}
