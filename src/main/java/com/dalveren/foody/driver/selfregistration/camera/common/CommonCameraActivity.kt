/*
 * Runs a camera screen that gets camera permissions, opens the camera through a subclass-supplied
 * view model, and lets the user either shoot a photo or pick one from the gallery before uploading
 * it. onStart checks permissions and then calls initEvent, which binds the view model's LiveData
 * observers once, enables the orientation listener and starts the camera job. Observers attach the
 * preview, show upload progress, set the result extra and finish the screen. mIsSelectingPicture
 * stops initEvent from restarting the camera while the gallery picker is on top. The gallery
 * result path either compresses the picked image and hands it to the view model, or clears the
 * flag and binds the camera again.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.hardware.SensorManager
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.OrientationEventListener
import android.widget.Toast
import androidx.annotation.MainThread
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import app.debug.AppContextHolder
import app.dialog.ProgressTextDialog
import pub.devrel.easypermissions.EasyPermissions as PermissionChecker
import pub.devrel.easypermissions.PermissionRequest
import app.camera4.PreviewController
import app.concurrent.HandlerDispatchers
import app.log3.LogManager
import app.mediaselector.MediaSelectorConfig
import app.permission4.CameraPermissions
import app.permissions.LocationPermissions
import vn.foody.delivery.R
import app.services.SpearServiceLoader
import app.camera.size.Size2
import com.dalveren.android.foody.kit.ui.StatusBarHelper
import com.dalveren.android.router.service.IRouterService
import com.dalveren.foody.camera.service.ICameraService
import com.dalveren.foody.driver.gallery.SurfaceViewDeco
import com.dalveren.foody.driver.login.ui.Utils
import com.dalveren.foody.driver.selfregistration.camera.selfietip.SelfieTipCameraActivity
import com.dalveren.foody.driver.tracker.actionlog.checkin.CheckInActionLogReporter
import com.dalveren.foody.driver.widgets.CommonDialog
import com.dalveren.foody.driver.widgets.ToastUtil
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media2.IntentMediaReader

/**
 * Subclasses supply viewModel and must assign widgets before onStart, because initEvent passes it
 * to the camera job and onPause calls it unguarded.
 */
abstract class CommonCameraActivity : BaseActivity(), PermissionChecker.PermissionCallbacks {

    companion object {
        const val TAG = "CommonCameraActivity"
        /**
         * Separate request codes let the permission callbacks and onActivityResult ignore results
         * that belong to other requests.
         */
        const val PERMISSION_CODE = 233
        const val GALLERY_CODE = 234
    }

    abstract val viewModel: CommonCameraViewModel
    abstract val facing: Int

    lateinit var widgets: PreviewController

    /**
     * CAMERA plus CameraPermissions.PERMISSIONS; the same array drives the check, the request and
     * both callback filters.
     */
    private val permissions = arrayOf(Manifest.permission.CAMERA, *CameraPermissions.PERMISSIONS)

    private lateinit var sOrientationEventListener: OrientationEventListener
    private var permissionDialog: CommonDialog? = null

    /**
     * 用于标记是否正在从相册选择照片，选择期间不再调用initEvent()
     */
    private var mIsSelectingPicture: Boolean = false

    /**
     * onStart runs on every return to the screen, so without this guard each visit would add
     * another set of observers and duplicate toasts, dialogs and results.
     */
    private var mEventsBound: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.onIntentReceived(intent)
        StatusBarHelper.setStatusBarMode(this, StatusBarHelper.MODE.DARK)
        // Created here but only enabled in initEvent and disabled in onPause, so rotation is
        // tracked only while the camera is bound.
        sOrientationEventListener = InnerOrientationEventListener()
    }

    override fun onStart() {
        super.onStart()
        // Runs again after returning from system settings or the picker. After the picker,
        // initEvent returns early and onGalleryResult decides whether to rebind.
        checkPermissions()
    }

    override fun onDestroy() {
        permissionDialog?.dismiss()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The preview decoration is attached again only when uploadSuccess emits after the next
        // camera start.
        widgets.removeDeco()
        sOrientationEventListener.disable()
    }

    private fun checkPermissions() {
        // A missing permission triggers a request with a rationale; the outcome comes back through
        // onRequestPermissionsResult to onPermissionsGranted or onPermissionsDenied.
        if (!PermissionChecker.hasPermissions(this, *permissions)) {
            val builder = PermissionRequest.Builder(this, PERMISSION_CODE, *permissions)
            builder.setRationale(R.string.app_reminder_secondary_msg)
            builder.setPositiveButtonText(R.string.next)
            builder.setNegativeButtonText(R.string.cancel_uppercase)
            PermissionChecker.requestPermissions(builder.build())
        } else {
            initEvent()
        }
    }

    private fun initEvent() {
        if (mIsSelectingPicture) return
        bindEvents()
        sOrientationEventListener.enable()
        // Unlike bindEvents, the camera job is started on every call that passes the flag check.
        viewModel.startCreateCameraJob(this, widgets)
    }

    private fun bindEvents() {
        if (mEventsBound) return
        mEventsBound = true
        // Each emission builds a new preview decoration and attaches it to widgets.
        viewModel.uploadSuccess.observe(this) {
            onOpenCameraSuccess()
        }
        viewModel.error.observe(this) { e ->
            onOpenCameraFailure(e)
        }
        // UPLOAD is the only state that shows the dialog; FINISH and every other state dismiss it.
        viewModel.mutableUploadState.observe(this) { state ->
            LogManager.logWarning(TAG) { "upload pic state = " + viewModel.mutableUploadState.value }
            when (state) {
                UploadPicState.UPLOAD -> {
                    showProgressDialog()
                }
                UploadPicState.FINISH -> {
                    dismissProgressDialog()
                }
                else -> {
                    dismissProgressDialog()
                }
            }
        }
        viewModel.errorMessage.observe(this) { msg ->
            ToastUtil.showToast(AppContextHolder.context, msg, Toast.LENGTH_SHORT)
        }
        // Only a true value closes the screen; false is ignored.
        viewModel.submitEnabled.observe(this) { state ->
            if (state) {
                finish()
            }
        }
        viewModel.mutableUploadCount.observe(this) { progress ->
            updateProgressDialog(progress)
        }
        // Stores an OK result with the file name but does not finish; a later close click replaces
        // it with RESULT_CANCELED.
        viewModel.uploadAction.observe(this) {
            val intent = Intent()
            intent.putExtra("upload_file_name_extra", it)
            setResult(Activity.RESULT_OK, intent)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passing this makes EasyPermissions dispatch to the granted and denied callbacks below.
        PermissionChecker.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        if (PERMISSION_CODE != requestCode) return
        LogManager.logWarning(TAG) { "onPermissionsDenied->$perms" }
        // If any requested permission is denied, the dialog is shown instead of closing at once;
        // the screen finishes only from a dialog button.
        if (perms.any { it in permissions }) { // key permission denied
            LogManager.logFatal(TAG) { "onPermissionsDenied() >>> key permission denied. finish directly" }
            showPermissionDialog()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        if (PERMISSION_CODE != requestCode) return
        LogManager.logWarning(TAG) { "onPermissionsGranted->$perms" }
        // The camera starts only when every requested permission is in this grant list; a partial
        // grant does nothing here.
        if (perms.containsAll(permissions.toList())) {
            LogManager.logDebug(TAG) { "onPermissionsGranted->start camera" }
            initEvent()
        }
    }

    private fun showPermissionDialog() {
        // `!= true` covers both a null dialog and a dismissed one, so repeated denials do not
        // stack dialogs.
        if (permissionDialog?.isShowing != true) {
            permissionDialog = CommonDialog.Builder.TitleMessageBuilder()
                .title(Utils.getResString(R.string.camera_permission_title))
                .message(Utils.getResString(R.string.camera_permission_content))
                .setPositiveBtn(
                    Utils.getResString(R.string.allow_uppercase),
                    { dialog, _ ->
                        LogManager.logWarning(TAG) { "showPermissionDialog->allow click,jump setting page" }
                        // dismissIfClick is false, so each handler dismisses the dialog itself;
                        // both buttons also finish the activity.
                        LocationPermissions.openAppSettings(this)
                        dialog.dismiss()
                        this@CommonCameraActivity.finish()
                    },
                    dismissIfClick = false
                )
                .setNegativeBtn(
                    Utils.getResString(R.string.close_uppercase),
                    { dialog, _ ->
                        LogManager.logWarning(TAG) { "showPermissionDialog->close click" }
                        dialog.dismiss()
                        this@CommonCameraActivity.finish()
                    },
                    dismissIfClick = false
                )
                .createAndShow(this)
        }
    }

    @MainThread
    private fun onOpenCameraSuccess() {
        val dm: DisplayMetrics = resources.displayMetrics
        val width = dm.widthPixels
        val height = dm.heightPixels
        // Full display pixels become the preview size, set before prepare so the decoration can
        // read it from the view model.
        viewModel.previewSize = Size2(width, height)
        // show the preview
        val dec = SurfaceViewDeco(this)

        dec.prepare(viewModel, viewModel.header)
        // When no preview surface is prepared, nothing is attached, and this method does not
        // retry.
        if (!dec.hasPreview()) {
            LogManager.logFatal(TAG) { "onOpenCameraSuccess() >>> surfaceDesc not prepared" }
            return
        }
        widgets.addDeco(dec)
        LogManager.logWarning(TAG) { "onOpenCameraSuccess() >>> attach finish" }
    }

    @MainThread
    private fun onOpenCameraFailure(e: Throwable?) {
        LogManager.logInfo(TAG) { "onOpenCameraFailure() >>> $e" }
        ToastUtil.showTextResToast(this, R.string.fail_to_open_camera, 0)
    }

    private var mDialog: ProgressTextDialog? = null
    /**
     * Each call builds a new dialog and stores it in mDialog, which updateProgressDialog and
     * dismissProgressDialog then use.
     */
    private fun showProgressDialog() {
        mDialog = ProgressTextDialog.Builder(this).apply {
            setMessage(Utils.getResString(R.string.uploading))
        }.build()
        mDialog?.show()
    }

    private fun updateProgressDialog(progress: Int) {
        runOnUiThread {
            mDialog?.setProgress(progress)
        }
    }

    private fun dismissProgressDialog() {
        mDialog?.dismiss()
        mDialog = null
    }

    val dataBinding = CommonCameraActivityBinding()

    inner class CommonCameraActivityBinding {

        fun onCloseBtnClicked() {
            LogManager.logWarning(TAG) { "onCloseBtnClicked() >>> " }
            // An explicit null file name with RESULT_CANCELED tells the caller that nothing was
            // uploaded.
            setResult(Activity.RESULT_CANCELED, Intent().apply {
                putExtra("upload_file_name_extra", null as String?)
            })
            onBackPressed()
        }

        fun onFlashLightBtnClicked() {
            LogManager.logWarning(TAG) { "onFlashLightBtnClicked() >>> " }
            viewModel.switchFlash()
        }

        fun onSwitchCameraClicked() {
            viewModel.toggleSelfieTip()
        }

        fun onCameraTrigger() {
            LogManager.logWarning(TAG) { "onCameraTrigger() >>> " }
            viewModel.takePicture()
            // The first reporter argument is "4" for SelfieTipCameraActivity and "-1" for any
            // other subclass.
            if (this@CommonCameraActivity is SelfieTipCameraActivity) {
                CheckInActionLogReporter.onCameraBtnTriggered("4", "capture")
            } else {
                CheckInActionLogReporter.onCameraBtnTriggered("-1", "capture")
            }
        }

        fun onRetakeBtnClicked() {
            LogManager.logWarning(TAG) { "onRetakeBtnClicked() >>> " }

            // The flag stays true after an accepted gallery photo, because the compression success
            // path never clears it, so retake is where it gets reset.
            if (mIsSelectingPicture) {
                mIsSelectingPicture = false
                // viewModel.restorePicture调用后，需要注册，这里做一个注册的兜底
                initEvent()
            }
            viewModel.restorePicture()
        }

        fun onGalleryBtnClicked() {
            LogManager.logWarning(TAG) { "onGalleryBtnClicked() >>> " }

            // Set before the picker opens, so the onStart that runs on return skips initEvent.
            mIsSelectingPicture = true

            SpearServiceLoader.getService(IRouterService::class.java)
                ?.build("/driver/photo_selector")
                ?.apply {
                    // maxCount is 1, so onGalleryResult only needs the first entry of the returned
                    // list.
                    putParcelable("extra_param", MediaSelectorConfig(maxCount = 1, nextBtnText = AppContextHolder.context.getString(R.string.confirm)))
                    startForResult(this@CommonCameraActivity, GALLERY_CODE)
                }

        }

        @MainThread
        fun onPreviewClicked() {
            viewModel.onUploadButtonClicked()
        }
    }

    private fun onGalleryResult(resultCode: Int, data: Intent?) {
        if (Activity.RESULT_OK != resultCode) {
            LogManager.logWarning(TAG) { "onGalleryResult() >>> not RESULT_OK" }
            // Clearing the flag lets initEvent bind the camera again.
            mIsSelectingPicture = false
            initEvent()
            return
        }

        val list =
            IntentMediaReader.getMediaListExtra(data, "media_list_gson")
        // A null or empty media list is handled like a cancel: the flag is cleared and the camera
        // is bound again.
        if (list.isNullOrEmpty()) {
            mIsSelectingPicture = false
            LogManager.logWarning(TAG) { "onGalleryResult() >>> empty content in RESULT_MEDIA_LIST_DATA_KEY" }
            initEvent()
            return
        }
        LogManager.logWarning(TAG) { "onGalleryResult() >>> valid list return. size[${list.size}]" }

        lifecycleScope.launch(HandlerDispatchers.immediateDispatcher) {
            // Only the first picked file is compressed, with a size argument of 2 * 1024 * 1024 =
            // 2,097,152.
            val compressedResult = SpearServiceLoader.getService(ICameraService::class.java)
                ?.compressPicture(list.first().path, 2 * 1024 * 1024)

            // Null when the service is unavailable or compression returns nothing. The flag is
            // reset and the camera bound again.
            if (compressedResult == null) {
                LogManager.logInfo(TAG) { "compress failed." }
                mIsSelectingPicture = false
                withContext(HandlerDispatchers.mainDispatcher) { initEvent() }
                return@launch
            }

            withContext(HandlerDispatchers.mainDispatcher) {
                // On success the flag stays set, so the camera is not rebound until retake or
                // another gallery result clears it.
                viewModel.onPictureCaptured(compressedResult)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes reach only the superclass.
        if (GALLERY_CODE == requestCode) {
            onGalleryResult(resultCode, data)
        }
    }

    inner class InnerOrientationEventListener :
        OrientationEventListener(this@CommonCameraActivity, SensorManager.SENSOR_DELAY_NORMAL) {
        override fun onOrientationChanged(orientation: Int) {
            // For example, 100° maps to 90, 200° to 180, and 320° to 0.
            val newOrientation = quarterTurnOf(orientation)
            viewModel.mutableRotation.value.let {
                // The value is written only when the quarter turn changes or is unset, so
                // observers do not see repeated equal rotations. The write is launched on
                // lifecycleScope, which runs on the main thread.
                if (it == null || newOrientation != it) {
                    lifecycleScope.launch {
                        viewModel.mutableRotation.value = newOrientation
                    }
                }
            }
        }
    }


}

/**
 * Rounds a sensor angle to the nearest quarter turn. 0–45 and 316–359 map to 0, and
 * ORIENTATION_UNKNOWN also maps to 0. For example, 135 gives 90 and 136 gives 180.
 */
fun quarterTurnOf(orientation: Int): Int = when (orientation) {
    OrientationEventListener.ORIENTATION_UNKNOWN -> 0
    in 46..135 -> 90
    in 136..225 -> 180
    in 226..315 -> 270
    else -> 0
}
