package com.dalveren.foody.driver.gallery

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.hardware.SensorManager
import android.net.Uri
import android.os.Bundle
import android.view.OrientationEventListener
import androidx.activity.viewModels
import androidx.annotation.MainThread
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.concurrent.HandlerDispatchers
import app.databinding3.CameraFragmentBinding
import app.debug.AppContextHolder
import app.deeplink.toJson
import app.log3.LogManager
import app.mediaselector.MediaSelectorConfig
import app.permission4.CameraPermissions
import app.services.SpearServiceLoader
import base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.android.foody.kit.ui.StatusBarHelper
import com.dalveren.android.router.service.IRouterService
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.camera.service.ICameraService
import com.dalveren.foody.driver.selfregistration.camera.common.quarterTurnOf
import com.dalveren.foody.driver.widgets.ToastUtil
import com.dalveren.sz.drc.mediastore.picture.LocalMedia
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media2.IntentMediaReader
import app.dialog2.PermissionChecker
import pub.devrel.easypermissions.PermissionRequest
import vn.foody.delivery.R

/**
 * The camera page (route /driver/camera): takes one picture with CameraViewModule, or picks one
 * from the gallery when the caller allows it, and hands it back as a one-item media list under
 * [KEY_PICTURE_PATH].
 */
@Route(path = "/driver/camera")
class CameraActivity : BaseActivity(), PermissionChecker.PermissionCallbacks {

    companion object {
        const val TAG = "CameraActivity"
        const val KEY_PICTURE_PATH = "CameraActivity.Picture.Path"
        const val PERMISSION_CODE = 233
        const val GALLERY_CODE = 234
    }

    private val viewModel by viewModels<CameraViewModule>()
    private lateinit var widgets: UiWidgets
    private lateinit var orientationListener: OrientationEventListener
    private val permissions = arrayOf(Manifest.permission.CAMERA, *CameraPermissions.PERMISSIONS)

    val dataBinding = CameraActivityBinding()

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        viewModel.parseBundle(intent)
        StatusBarHelper.setStatusBarMode(this, StatusBarHelper.MODE.DARK)
        val binding = DataBindingUtil.setContentView<CameraFragmentBinding>(this, R.layout.activity_camera_layout)
        binding.setCameraViewModule(viewModel)
        binding.setCameraActivityBinding(dataBinding)
        binding.lifecycleOwner = this
        widgets = UiWidgets(binding.getRoot())
        widgets.updateTopBarMargin()
        if (viewModel.galleryVisible.value == true) {
            widgets.loadGalleryCover(this)
        }
        orientationListener = InnerOrientationEventListener()
        viewModel.success.observe(this) { success ->
            if (success) onOpenCameraSuccess()
        }
        viewModel.error.observe(this) { e ->
            LogManager.logInfo(TAG) { "onOpenCameraFailure() >>> $e" }
            ToastUtil.showTextResToast(this, R.string.fail_to_open_camera, 0)
        }
        ActivityLifecycleManager.createEnd(this)
    }

    override fun onStart() {
        super.onStart()
        if (PermissionChecker.hasPermissions(this, *permissions)) {
            viewModel.startCreateCameraJob(this, widgets)
        } else {
            val builder = PermissionRequest.Builder(this, PERMISSION_CODE, *permissions)
            builder.setRationale(R.string.app_reminder_secondary_msg)
            builder.setPositiveButtonText(R.string.next)
            builder.setNegativeButtonText(R.string.cancel_uppercase)
            PermissionChecker.requestPermissions(builder.build())
        }
    }

    override fun onResume() {
        super.onResume()
        orientationListener.enable()
    }

    override fun onPause() {
        super.onPause()
        widgets.removeDecoFromPreview()
        orientationListener.disable()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        if (PERMISSION_CODE == requestCode && perms.containsAll(permissions.toList())) {
            viewModel.startCreateCameraJob(this, widgets)
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        if (PERMISSION_CODE != requestCode) return
        LogManager.logWarning(TAG) { "onPermissionsDenied() >>> $perms" }
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    @MainThread
    private fun onOpenCameraSuccess() {
        val deco = SurfaceViewDeco(this)
        deco.prepare(viewModel, viewModel.header)
        if (!deco.hasPreview()) {
            LogManager.logFatal(TAG) { "onOpenCameraSuccess() >>> surface not prepared" }
            return
        }
        widgets.addDecoToPreview(deco)
    }

    /**
     * Compresses the picture to the caller's size limit (off the main thread) and returns it.
     */
    private fun finishWithPicture(path: String) {
        lifecycleScope.launch(HandlerDispatchers.getIoDispatcher()) {
            val compressed = SpearServiceLoader.getService(ICameraService::class.java)
                ?.compressPicture(path, viewModel.maxFileSize) ?: path
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(compressed, bounds)
            val media = LocalMedia(
                path = compressed,
                type = 1,
                width = bounds.outWidth.coerceAtLeast(0),
                height = bounds.outHeight.coerceAtLeast(0),
                uriArg = Uri.fromFile(File(compressed))
            )
            withContext(HandlerDispatchers.mainDispatcher) {
                setResult(Activity.RESULT_OK, Intent().putExtra(KEY_PICTURE_PATH, listOf(media).toJson()))
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK != resultCode) return
        when (requestCode) {
            CameraViewModule.REQUEST_IMAGE_CAPTURE -> viewModel.captureFile?.let { finishWithPicture(it.path) }
            GALLERY_CODE -> IntentMediaReader.getMediaListExtra(data, "media_list_gson")
                ?.firstOrNull()?.let { finishWithPicture(it.path) }
        }
    }

    inner class CameraActivityBinding {
        fun onCaptureClick() {
            viewModel.picture()
        }

        fun onRetakeClick() {
            viewModel.restorePicture()
        }

        fun onFlashClick() {
            viewModel.switchFlash()
        }

        fun onGalleryClick() {
            if (!viewModel.galleryAllowed) return
            SpearServiceLoader.getService(IRouterService::class.java)
                ?.build("/driver/photo_selector")
                ?.apply {
                    putParcelable(
                        "extra_param",
                        MediaSelectorConfig(maxCount = 1, nextBtnText = AppContextHolder.context.getString(R.string.confirm))
                    )
                    startForResult(this@CameraActivity, GALLERY_CODE)
                }
        }

        fun onDoneClick() {
            viewModel.picturePath.value?.let { finishWithPicture(it) }
        }

        fun onRotateClick() {
            viewModel.startSwitchCameraJob(this@CameraActivity, widgets)
        }

        fun onCloseClick() {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    inner class InnerOrientationEventListener :
        OrientationEventListener(this@CameraActivity, SensorManager.SENSOR_DELAY_NORMAL) {
        override fun onOrientationChanged(orientation: Int) {
            val newOrientation = quarterTurnOf(orientation)
            if (viewModel.orientation.value != newOrientation) {
                viewModel.orientation.value = newOrientation
            }
        }
    }
}
