/*
 * Backs a camera screen, keeping its UI state in LiveData and driving a lazily loaded camera
 * service through capture, retake and upload. A camera is prepared by startCreateCameraJob, which
 * runs createCamera and then createCameraWithService; that last step suspends until the service's
 * prepare callback fires. startDrawing attaches the preview to a surface, and takePicture sends
 * the captured path, on the main dispatcher, into PREVIEW mode through onPictureCaptured.
 * restorePicture deletes that file, returns to PICTURE mode and resumes the preview. Uploads go
 * through Retrofit multipart or the MMS helper, and subclasses supply showError and uploadPicture.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.MediaStore
import android.view.SurfaceHolder
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.debug.AppContextHolder
import camera.CompressCallback
import camera.ResultCallback
import app.camera.size.Size2
import app.services.SpearServiceLoader
import com.dalveren.android.network.service.INetworkService
import com.dalveren.foody.camera.service.EnumCameraActivityUiMode
import com.dalveren.foody.camera.service.EnumFlashLight
import com.dalveren.foody.camera.service.EnumSelfieTip
import com.dalveren.foody.camera.service.ICameraService
import com.dalveren.foody.driver.gallery.CameraViewModule
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.login.ui.Utils
import com.dalveren.foody.driver.pictureuploader.MMSUploadServiceHelper
import com.dalveren.foody.driver.tracker.boussole.Boussole
import app.concurrent.HandlerDispatchers
import app.errorreport.GlobalErrorReporter
import base.PathUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.LazyFactory
import app.log3.LogManager
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import app.dialog2.PermissionChecker
import app.camera4.PreviewController
import media2.VideoRenderer
import vn.foody.delivery.R
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Tag passed to every LogManager call in this file.
 */
private const val TAG = "CommonCameraViewModel"

/**
 * Abstract: subclasses must provide showError and uploadPicture. As a VideoRenderer it supplies
 * header, footer, release and startDrawing, all of which are backed by the camera service.
 */
abstract class CommonCameraViewModel : ViewModel(), VideoRenderer {
    /**
     * Job launched by startCreateCameraJob, kept so cancelCameraJob and release can cancel it.
     */
    private var cameraJob: Job? = null

    /**
     * Read through .value at each use, so the service is looked up on first access. Every method
     * here that reads it checks for a null result and returns false, NONE, a failure or nothing.
     */
    private val cameraService: Lazy<ICameraService?> = LazyFactory.create {
        SpearServiceLoader.getService(ICameraService::class.java)
    }
    /**
     * A null service makes uploadToS3 and uploadAdminCdn stop with a "retrofit = null" error via
     * showError.
     */
    val networkService: INetworkService? by LazyFactory.create {
        SpearServiceLoader.getService(INetworkService::class.java)
    }

    /**
     * Starts in PICTURE. onPictureCaptured switches it to PREVIEW and restorePicture switches it
     * back; while it is PREVIEW, createCamera returns without touching the camera.
     */
    val mutableUiMode = MutableLiveData<EnumCameraActivityUiMode>(EnumCameraActivityUiMode.PICTURE)
    val uiMode: LiveData<EnumCameraActivityUiMode> = mutableUiMode
    open fun onPictureSet(picturePath: String?) {
    }

    // ============ flashButton ===============

    val mutableFlashLight = MutableLiveData<EnumFlashLight>(EnumFlashLight.NONE)
    /**
     * Changed in this class only through updateFlashLight, which keeps flashIcon in step with it.
     */
    val flashLight: LiveData<EnumFlashLight> = mutableFlashLight
    /**
     * The initial icon is the same drawable getFlashIconRes returns for the initial NONE mode.
     */
    val mutableFlashIcon = MutableLiveData<Int>(R.drawable.ic_gid_flash_off)
    val flashIcon: LiveData<Int> = mutableFlashIcon


    // ============ tipButton ================
    val mutableSelfieTip = MutableLiveData<EnumSelfieTip>(EnumSelfieTip.OPEN)
    /**
     * Changed in this class only through updateSelfieTip, which sets the matching icon at the same
     * time.
     */
    val selfieTip: LiveData<EnumSelfieTip> = mutableSelfieTip
    val mutableSelfieTipIcon = MutableLiveData<Int>(R.drawable.ic_gid_selfie_tip)
    val selfieTipIcon: LiveData<Int> = mutableSelfieTipIcon

    // ============= preview status ==============

    var mutableEnableCamera: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Written by pause/resume, startDrawing, release, takePicture and createCamera. Most writes
     * use postValue, so the new value lands later on the main thread.
     */
    var mutablePreviewRunning = MutableLiveData(false)
    /**
     * True only when both mutableEnableCamera and mutablePreviewRunning are true; a null source
     * counts as false.
     */
    val triggerEnable = MediatorLiveData<Boolean>()
    val triggerEnableLive: LiveData<Boolean> = triggerEnable

    // ============== take picture ===============
    val mutablePicturePath = MutableLiveData<String>()
    /**
     * Path of the last captured picture. restorePicture sets it to null.
     */
    val picturePath: LiveData<String> = mutablePicturePath
    /**
     * Rotation handed to service.takePicture; a null value is sent as 0.
     */
    val mutableRotation = MutableLiveData<Int>(0)
    /**
     * Pauses the preview before publishing the path and switching to PREVIEW, so the live preview
     * is stopped while the captured image is shown. setValue requires the main thread.
     */
    @MainThread
    fun onPictureCaptured(picturePath:String){
        pauseCameraPreview()
        mutablePicturePath.setValue(picturePath)
        mutableUiMode.setValue(EnumCameraActivityUiMode.PREVIEW)
    }

    // implements VideoRenderer
    var previewSize: Size2 =
        Size2(
            720,
            960
        )
    /**
     * Passed with maxPictureSize to service.takePicture on every capture.
     */
    var jpegQuality = 80

    /**
     * 2 × 1024 × 1024 = 2,097,152 bytes. getFile applies the same limit with its own literal.
     */
    protected var maxPictureSize:Long = 2L * 1024 * 1024 // 2M

    // ============ gallery button ==================

    val mutableShowGallery = MutableLiveData<Boolean>(false)
    /**
     * Set by onIntentReceived from the "show_gallery" extra.
     */
    val showGallery: LiveData<Boolean> = mutableShowGallery


    // ============ success callback ==================

    var mutableUploadSuccess = MutableLiveData<Boolean>()
    /**
     * In this class it is set to true only by startCreateCameraJob, when createCamera yields
     * success(true).
     */
    var uploadSuccess:LiveData<Boolean> = mutableUploadSuccess

    // ============ error callback ===================

    var mutableError = MutableLiveData<Throwable?>()
    /**
     * Receives result.exceptionOrNull() from startCreateCameraJob. The value is null when creation
     * returned success(false).
     */
    var error:LiveData<Throwable?> = mutableError


    var mutableUploadCount = MutableLiveData<Int>(0)
    /**
     * Starts at TAKE_PHOTO. onUploadButtonClicked posts UPLOAD and onUploadS3Failed posts FINISH.
     */
    var mutableUploadState = MutableLiveData<UploadPicState>(UploadPicState.TAKE_PHOTO)

    var submitEnabled = MutableLiveData(false)

    /**
     * Posted with the server_error string by onUploadS3Failed.
     */
    var errorMessage = MutableLiveData<String>()

    val uploadAction: MutableLiveData<String> = MutableLiveData<String>()

    /**
     * Returns previewSize, which defaults to 720 × 960.
     */
    override val header: Size2
        get() = previewSize

    /**
     * Called from caller threads and also from the IO coroutine in uploadByMms.
     */
    abstract fun showError(msg: String)

    /**
     * Receives the current picturePath value from onUploadButtonClicked, which may be null.
     */
    abstract fun uploadPicture(value: String?)

    init {
        // Here `?:` binds tighter than `&&`, so the value is enable && (running ?: false).
        // Example: enable = true with running still null gives false.
        triggerEnable.addSource(mutableEnableCamera) { enable ->
            triggerEnable.setValue(enable && mutablePreviewRunning.value ?: false)
            LogManager.logDebug(TAG) { "mutableEnableCamera:${mutableEnableCamera.value}, mutablePreviewRunning:${mutablePreviewRunning.value}, triggerEnable:${triggerEnableLive.value}" }
        }
        // Mirror of the source above, so a change to either flag recomputes triggerEnable.
        triggerEnable.addSource(mutablePreviewRunning) { running ->
            triggerEnable.setValue(running && mutableEnableCamera.value ?: false)
            LogManager.logDebug(TAG) { "mutablePreviewRunning:${mutablePreviewRunning.value}, mutableEnableCamera:${mutableEnableCamera.value}, triggerEnable:${triggerEnableLive.value}" }
        }
    }

    /**
     * Does nothing when no job is held, and clears the reference so a later call cannot cancel it
     * twice.
     */
    fun cancelCameraJob(){
        cameraJob?.cancel()
        cameraJob = null
    }

    /**
     * Posts false in both branches; the return value tells whether a service existed to pause.
     * Because postValue is used, the flag changes after the current main-thread work.
     */
    fun pauseCameraPreview():Boolean{
        return when (val service = cameraService.value) {
            null -> {
                LogManager.logInfo(TAG) { "pauseCameraPreview() >>> fail, service = null" }
                mutablePreviewRunning.postValue(false)
                false
            }
            else -> {
                LogManager.logWarning(TAG) { "pauseCameraPreview() >>> done" }
                service.pausePreview()
                mutablePreviewRunning.postValue(false)
                true
            }
        }
    }

    /**
     * Posts true only when the service exists and resumePreview was called; otherwise it posts
     * false.
     */
    fun resumeCameraPreview():Boolean{
        return when (val service = cameraService.value) {
            null -> {
                LogManager.logInfo(TAG) { "resumeCameraPreview() >>> fail, service = null" }
                mutablePreviewRunning.postValue(false)
                false
            }
            else -> {
                LogManager.logWarning(TAG) { "resumeCameraPreview() >>> done" }
                service.resumePreview()
                mutablePreviewRunning.postValue(true)
                true
            }
        }
    }

    /**
     * Switches to PICTURE at once and captures the old path before clearing it, so the launched
     * coroutine still knows which file to delete. It then resumes the preview without waiting for
     * the deletion.
     */
    @MainThread
    fun restorePicture(){
        LogManager.logWarning(TAG) { "restorePicture() >>> do restore picture" }
        mutableUiMode.setValue(EnumCameraActivityUiMode.PICTURE)
        val oldPicture = mutablePicturePath.value
        if (oldPicture != null) {
            GlobalScope.launch(HandlerDispatchers.getImmediateDispatcher()) {
                LogManager.logWarning(TAG) { "restorePicture() >>> imme delete from path:${oldPicture}" }
                // delete old picture
                val exist = File(oldPicture)
                // The file is deleted directly only when the process uid equals SYSTEM_UID.
                // Otherwise the MediaStore row is removed, and the file's existence afterwards
                // decides which log line is written.
                if (exist.exists() && android.os.Process.myUid() == android.os.Process.SYSTEM_UID) {
                    if (exist.delete())
                        LogManager.logDebug(TAG) { "restorePicture() >>> oldPicture deleted." }
                } else if (exist.exists()) {
                    if (deleteFromDatabase(exist)) {
                        if (!exist.exists())
                            LogManager.logWarning(TAG) { "restorePicture() >>> oldPicture file is deleted." }
                        else LogManager.logInfo(TAG) { "restorePicture() >>> old pic file not delete, but database is updated." }
                    }
                } else {
                    LogManager.logWarning(TAG) { "restorePicture() >>> oldPic is no more exist, no need to delete" }
                }
            }
        }
        mutablePicturePath.setValue(null)
        resumeCameraPreview()
    }

    /**
     * Without flash support, the state is forced to NONE. Otherwise the current mode is reapplied,
     * and LiveData is updated only if setFlashMode accepts it; on refusal the old state stays.
     */
    @MainThread
    fun applyFlashMode(service: ICameraService) {
        if (!service.isSupportFlash()) {
            updateFlashLight(mutableFlashLight, EnumFlashLight.NONE)
        } else {
            val light = service.getFlashMode()
            if (service.setFlashMode(light)) {
                updateFlashLight(mutableFlashLight, light)
            }
        }
    }

    @MainThread
    fun hideSelfieTip() {
        updateSelfieTip(mutableSelfieTip, EnumSelfieTip.CLOSE)
    }

    /**
     * CLOSE becomes OPEN. Any other value, including null before a value exists, becomes CLOSE.
     */
    fun toggleSelfieTip() {
        when (this.selfieTip.value) {
            EnumSelfieTip.CLOSE -> updateSelfieTip(mutableSelfieTip, EnumSelfieTip.OPEN)
            else -> updateSelfieTip(mutableSelfieTip, EnumSelfieTip.CLOSE)
        }
    }

    /**
     * Sets the mode and then its icon with setValue, so it must run on the main thread.
     */
    fun updateFlashLight(data: MutableLiveData<EnumFlashLight>, light: EnumFlashLight) {
        LogManager.logDebug(TAG) { "updateFlashLight() >>> $light" }
        data.setValue(light)
        mutableFlashIcon.setValue(getFlashIconRes(light))
    }

    fun updateSelfieTip(data: MutableLiveData<EnumSelfieTip>, type: EnumSelfieTip) {
        data.setValue(type)
        mutableSelfieTipIcon.setValue(getSelfieTipIconRes(type))
    }

    /**
     * OFF and NONE share the same off icon, so the two cannot be told apart in the UI.
     */
    fun getFlashIconRes(lightMode: EnumFlashLight): Int {
        return when (lightMode) {
            EnumFlashLight.ON -> R.drawable.ic_gid_flash_on
            EnumFlashLight.AUTO -> R.drawable.ic_gid_flash_auto
            EnumFlashLight.OFF -> R.drawable.ic_gid_flash_off
            EnumFlashLight.NONE -> R.drawable.ic_gid_flash_off
        }
    }

    /**
     * Only OPEN gets the "on" icon; every other tip state uses the plain one.
     */
    fun getSelfieTipIconRes(type: EnumSelfieTip): Int {
        return when (type) {
            EnumSelfieTip.OPEN -> R.drawable.ic_gid_selfie_tip_on
            else -> R.drawable.ic_gid_selfie_tip
        }
    }

    /**
     * Example: current AUTO, next ON, and setFlashMode(ON) returns true, so LiveData becomes ON
     * and ON is returned. If next equals current or the set is refused, the current mode is
     * returned and LiveData is left unchanged. A missing service returns NONE.
     */
    @MainThread
    fun switchFlash():EnumFlashLight{
        val service = cameraService.value ?: return EnumFlashLight.NONE
        val currentFlashMode = service.getFlashMode()
        val targetLight = service.getNextFlashMode(currentFlashMode)
        // 更新 图标 和 camera参数
        if (currentFlashMode == targetLight || !service.setFlashMode(targetLight)) {
            LogManager.logInfo(TAG) { "switchFlash() >>> fail, current mode:${currentFlashMode}, next mode:$targetLight" }
            return currentFlashMode
        }
        updateFlashLight(mutableFlashLight, targetLight)
        LogManager.logWarning(TAG) { "switchFlash() >>> done new mode:${targetLight}, last mode:${currentFlashMode}" }
        return targetLight
    }


    /**
     * Removes MediaStore image rows whose _data matches the file path and returns true only if at
     * least one row was deleted. Any exception counts as no deletion. A missing provider client is
     * logged, reported and treated as false.
     */
    internal fun deleteFromDatabase(file: File): Boolean {
        val context = AppContextHolder.appContext
        val deleted: Boolean? = context.contentResolver.acquireContentProviderClient(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)?.run {
            val result = kotlin.runCatching {
                delete(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data LIKE ?",
                    arrayOf(file.path)
                )
            }
            // -1 on an exception makes deletedRows > 0 false without rethrowing.
            val deletedRows = result.exceptionOrNull().let {
                if (it != null) {
                    LogManager.logInfo(TAG) { "deleteFromDatabase() >>> error:$it" }
                    return@let -1
                } else {
                    return@let result.getOrThrow()
                }
            }
            val deleted = deletedRows > 0
            // ContentProviderClient.close() exists only from API 24; older releases free the
            // client with release().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                close()
            } else {
                release()
            }
            deleted
        }

        val retval: Boolean
        if (deleted == null) {
            // fail to fetch ContentProviderClient
            LogManager.logFatal(TAG) { "deleteFromDatabase() >>> fail to fetch ContentProviderClient, unknown URL:${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}" }
            GlobalErrorReporter.report(IllegalArgumentException("fail to fetch ContentProviderClient while insert, maybe Unknown URL:${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}"))
            retval = false
        }else {
            retval = deleted
        }
        return retval
    }

    /**
     * Validates the Retrofit client and then the file, stopping with showError at the first
     * failure. The upload runs on the IO dispatcher in viewModelScope, so it is cancelled when the
     * ViewModel is cleared.
     */
    fun uploadToS3(path: String?, scene: String) {
        val retrofitClient = networkService?.getRetrofitClient(GlobalConfig.apiUrl) ?: run {
            showError("retrofit = null")
            return
        }
        val file = getFile(path) ?: run {
            showError("getFile failed")
            return
        }

        viewModelScope.launch(HandlerDispatchers.getIoDispatcher()) {
            uploadS3(retrofitClient, scene, file, this@CommonCameraViewModel)
        }
    }

    /**
     * After the null-path and getFile checks, the MMS path is taken when enabled. Otherwise the
     * file is sent as a multipart "file" part with a blocking execute() on IO, and the URL or an
     * error is handed back on the main dispatcher.
     */
    fun uploadAdminCdn(picturePath: String?, function: (String) -> Unit) {
        if (picturePath == null) {
            showError("uploadAdminCDN() >>> path is null.")
            return
        }
        val file = getFile(picturePath) ?: run {
            showError("uploadAdminCDN() >>> getFile failed")
            return
        }
        // Checked before the Retrofit client is fetched, so the MMS path does not need an
        // httpFtnHost client.
        if (MMSUploadServiceHelper.isUsingMMS){
            uploadByMms(picturePath,function)
            return
        }
        val retrofitClient = networkService?.getRetrofitClient(GlobalConfig.httpFtnHost) ?: run {
            showError("uploadAdminCDN() >>> retrofit = null")
            return
        }
        viewModelScope.launch(HandlerDispatchers.getIoDispatcher()) {
            LogManager.logInfo(TAG) { "before upload" }

            val actState = kotlin.runCatching {
                val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
                val response = retrofitClient.create(FileUploadService::class.java)
                    .uploadFile(MultipartBody.Part.createFormData("file", file.name, requestFile))
                    .execute()
                    .body()
                LogManager.logWarning(TAG) { "after upload, result $response" }
                return@runCatching response
            }

            // A thrown exception, a null body and a body without result.url all end in showError.
            // The thrown exception's message is used when there is one; otherwise the text is
            // "upload failed".
            withContext(HandlerDispatchers.getMainDispatcher()) {
                val url = actState.getOrNull()?.result?.url
                if (url != null) {
                    function(url)
                } else {
                    showError(actState.exceptionOrNull()?.message ?: "upload failed")
                }
            }
        }
    }

    /**
     * function runs inside runCatching on the IO dispatcher, so an exception it throws is reported
     * as an upload failure. A null URL from uploadAvatar leaves the result null, which the second
     * check reports as "upload failed".
     */
    fun uploadByMms(picturePath: String?, function: (String) -> Unit){
        viewModelScope.launch(HandlerDispatchers.getIoDispatcher()) {
            LogManager.logInfo(TAG) { "before upload" }

            val actState = kotlin.runCatching {
                MMSUploadServiceHelper.uploadAvatar(picturePath.orEmpty(), null)?.let { url ->
                    LogManager.logWarning(TAG) { "upload success, result $url $picturePath" }
                    function(url)
                }
            }

            actState.exceptionOrNull()?.let {
                LogManager.logWarning(TAG) { "upload failed:$it" }
                showError(it.message ?: it.toString())
            }
            if (actState.isSuccess && actState.getOrNull() == null) {
                LogManager.logWarning(TAG) { "upload failed: no url" }
                showError("upload failed")
            }
        }
    }

    /**
     * Prepares the camera with [service] and suspends until it reports success or failure.
     */
    @MainThread
    private suspend fun createCameraWithService(
        activity: CommonCameraActivity,
        service: ICameraService
    ):Result<Boolean> {
        // Stops any running preview before preparing the camera again.
        service.stopPreview()
        // Each callback hops to the main dispatcher. onError resumes with the given exception, or
        // a default one if it is null, while onSuccess hands the continuation to
        // openCameraSuccessResult.
        return suspendCoroutine<Result<Boolean>> { continuation ->
            service.prepare(activity, activity.facing, object : CompressCallback {
                override fun onSuccess() {
                    LogManager.logWarning(TAG) { "createCameraWithService() >>> prepare camera success" }
                    viewModelScope.launch(HandlerDispatchers.getMainDispatcher()){
                        previewRunningPost(this@CommonCameraViewModel)
                        openCameraSuccessResult(this@CommonCameraViewModel, service, continuation)
                        enableCameraPost(this@CommonCameraViewModel)
                    }
                }
                override fun onError(e: Exception?) {
                    LogManager.logInfo(TAG) { "createCameraWithService() >>> prepare camera error:$e" }
                    viewModelScope.launch(HandlerDispatchers.getMainDispatcher()){
                        continuation.resume(Result.failure(e ?: Exception("prepare camera failed")))
                    }
                }
            })
        }
    }

    /**
     * Checks the permission first. It then posts false to both preview flags so triggerEnable
     * drops while the camera is rebuilt. In PREVIEW mode it returns success(false), and with no
     * service it returns a failure.
     */
    @MainThread
    suspend fun createCamera(activity: CommonCameraActivity, widgets: PreviewController):Result<Boolean>{
        if (!PermissionChecker.hasPermission(activity, Manifest.permission.CAMERA)) {
            LogManager.logInfo(TAG) { "createCamera() fail >>> permission denied." }
            return Result.failure(CameraViewModule.CameraPermissionException())
        }
        mutableEnableCamera.postValue(false)
        this@CommonCameraViewModel.mutablePreviewRunning.postValue(false)
        if (EnumCameraActivityUiMode.PREVIEW == mutableUiMode.value) {
            LogManager.logDebug(TAG) { "createCamera() >>> Attention, Preview mode" }
            // do nothing if now at preview mode
            return Result.success(false)
        }
        val service = cameraService.value ?: run {
            val message = "fail to create Camera implement"
            LogManager.logInfo(TAG) { "createCamera() >>> $message" }
            return Result.failure(Exception(message))
        }
        // Decorations are removed only once a service is known to exist, just before preparing the
        // camera.
        widgets.removeDeco()
        return createCameraWithService(activity, service)
    }

    /**
     * Only success(true) marks success. success(false), returned in PREVIEW mode, posts a null
     * error, and a failure posts its exception.
     */
    @MainThread
    fun startCreateCameraJob(activity: CommonCameraActivity, widgets: PreviewController) {
        LogManager.logDebug(TAG) { "startCreateCameraJob() >>> start" }
        cameraJob = viewModelScope.launch(HandlerDispatchers.getMainDispatcher()) {
            val result = createCamera(activity, widgets)
            if (result.isSuccess && result.getOrNull() == true) {
                mutableUploadSuccess.setValue(true)
            } else {
                mutableError.setValue(result.exceptionOrNull())
            }
        }
    }

    /**
     * A null intent or a missing extra hides the gallery button.
     */
    @MainThread
    fun onIntentReceived(intent: Intent?) {
        mutableShowGallery.setValue(
            intent?.getBooleanExtra("show_gallery", false) ?: false
        )
    }

    /**
     * Reads the path before posting UPLOAD, then hands the path, possibly null, to the subclass's
     * uploadPicture.
     */
    open fun onUploadButtonClicked() {
        val picturePath = this.picturePath.value
        mutableUploadState.postValue(UploadPicState.UPLOAD)
        LogManager.logWarning(TAG) { "onUploadButtonClicked() >>> [${picturePath}]" }
        uploadPicture(picturePath)
    }

    /**
     * Uses postValue for both updates, so it can be called from the IO coroutine started by
     * uploadToS3.
     */
    fun onUploadS3Failed(msg: String, action: String) {
        LogManager.logInfo(TAG) { "uploadS3Failed:$msg" }
        Boussole.error(80200007, action = action)
        errorMessage.postValue(Utils.getResString(R.string.server_error))
        mutableUploadState.postValue(UploadPicState.FINISH)
    }


    /**
     * 如果当前图片路径合法
     */
    fun getFile(picturePath: String?): File? {
        // Null, empty or invalid paths return null before any file access.
        if (picturePath.isNullOrEmpty() || !PathUtils.isPathValid(picturePath)) {
            LogManager.logInfo(TAG) { "getFile() >>> error path" }
            return null
        }

        // Files over 2,097,152 bytes are rejected. A missing file reports length 0 and is returned
        // as a File.
        return try {
            val file = File(picturePath)
            if (file.length() > 2L * 1024 * 1024) {
                LogManager.logInfo(TAG) { "getFile() error >>> file too large" }
                null
            } else {
                file
            }
        } catch (e: Exception) {
            LogManager.logInfo(TAG) { "getFile() >>> exception:$e" }
            null
        }

    }


    /**
     * Cancels the create job and posts enable=false on the main dispatcher, then stops the
     * preview. With no service it stops after those first two steps, leaving mutablePreviewRunning
     * unchanged.
     */
    @WorkerThread
    override fun release() {
        cancelCameraJob()
        viewModelScope.launch(HandlerDispatchers.getMainDispatcher()){
            mutableEnableCamera.postValue(false)
        }
        when (val service = cameraService.value) {
            null -> {
                LogManager.logFatal(TAG) { "release() >>> fail, service = null" }
                return
            }
            else -> {
                service.stopPreview()
                mutablePreviewRunning.postValue(false)
                LogManager.logWarning(TAG) { "release() >>> done" }
            }
        }
    }

    /**
     * Null when the camera service is unavailable.
     */
    override val footer: Size2?
        get() = cameraService.value?.getPreviewSize()

    /**
     * Posts running=false first, so triggerEnable drops and blocks repeat shutter presses. Returns
     * true once the request is handed to the service, not when the capture finishes.
     */
    @MainThread
    fun takePicture():Boolean{
        mutablePreviewRunning.postValue(false)
        val service = cameraService.value ?: run {
            LogManager.logInfo(TAG) { "takePicture() fail >>> service is null" }
            return false
        }
        val rotation: Int = mutableRotation.value ?: 0
        service.takePicture(rotation, object:ResultCallback{
            @AnyThread
            override fun onSuccess(path: String?) {
                // switch to the main thread
                LogManager.logDebug(TAG) { "takePicture() >>> take picture success:${path}" }
                // Camera callbacks may arrive on any thread. The handler uses setValue, which
                // LiveData allows only on the main thread.
                viewModelScope.launch(HandlerDispatchers.getMainDispatcher()){
                    PictureSaveSuccessHandler(path, this@CommonCameraViewModel)()
                }
            }
            @AnyThread
            override fun onFailure(e: Throwable) {
                LogManager.logDebug(TAG) { "takePicture() >>> take picture fail:$e" }
                viewModelScope.launch(HandlerDispatchers.getMainDispatcher()){
                    PictureSaveFailureResume(this@CommonCameraViewModel)()
                }
            }
        }, jpegQuality, maxPictureSize)
        LogManager.logDebug(TAG) { "takePicture() >>> done" }
        return true
    }

    /**
     * Runs on the tertiary dispatcher and sets the flag directly on the main dispatcher around
     * pause and startPreview, so triggerEnable is off while the surface is switched. The returned
     * Job lets the caller cancel the attach.
     */
    override fun startDrawing(context: Context, surfaceHolder: SurfaceHolder, preferWidth: Int, preferHeight: Int, onPreview: () -> Unit): Job {
        return viewModelScope.launch(HandlerDispatchers.getTertiaryDispatcher()) {
            val service = cameraService.value ?: run {
                LogManager.logFatal(TAG) { "startDrawing() >>> fail, service is null" }
                return@launch
            }
            // 关闭预览
            withContext(HandlerDispatchers.getMainDispatcher()){
                mutablePreviewRunning.value = false
            }
            service.pausePreview()
            service.startPreview(context, surfaceHolder, preferWidth, preferHeight, onPreview)
            // 重启预览显示
            withContext(HandlerDispatchers.getMainDispatcher()){
                mutablePreviewRunning.value = true
            }
            LogManager.logWarning(TAG) { "startDrawing() >>> width:${preferWidth} height:${preferHeight}" }
        }
    }

}
