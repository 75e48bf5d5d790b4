/*
 * Provides a routed media-selector screen that loads thumbnails through an image service and gates
 * gallery access on camera permissions. Image loading goes through mImageViewLoader, which asks
 * the IImageService obtained from SpearServiceLoader to parse view attributes and load the URI as
 * a thumbnail. Pause and resume are forwarded to the same service, and a missing service turns
 * every call into nothing. A gallery request stores the caller's PermissionCallback, then either
 * answers true at once or starts a rationale-backed request. The system result of that request is
 * routed through PermissionChecker back to onPermissionsGranted or onPermissionsDenied. Each
 * lifecycle override brackets the superclass call with begin and end notifications to
 * ActivityLifecycleManager.
 */
package com.dalveren.foody.driver.gallery

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.pellavio.android.image.service.EnumImageResizeOpts
import com.pellavio.android.image.service.IImageService
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.widgets.ToastUtil
import com.dalveren.sz.drc.activity.MediaSelectorActivity
import com.dalveren.sz.drc.activity.MediaSelectorActivity.PermissionCallback
import app.resources6.ImageLoader
import app.view.ResizeOptions2
import app.log3.LogManager
import app.dialog2.PermissionChecker
import pub.devrel.easypermissions.PermissionRequest
import app.permission4.CameraPermissions
import app.services.SpearServiceLoader
import vn.foody.delivery.R

@Route(path = "/driver/photo_selector")
class PhotoSelectorActivity : MediaSelectorActivity(), PermissionChecker.PermissionCallbacks {
    companion object {
        const val TAG = "PhotoSelectorActivity"
        /**
         * Ties results in onPermissionsGranted and onPermissionsDenied to the request made in
         * requestOpenGalleryPermission; results carrying any other code are ignored.
         */
        const val REQUEST_PERMISSIONS_CODE = 1000
    }

    private val permissions = CameraPermissions.PERMISSIONS
    private val imageService = SpearServiceLoader.getService(IImageService::class.java)

    /**
     * Holds only the most recent listener passed to requestOpenGalleryPermission, so a later
     * request replaces an earlier one and a pending result goes to the newer listener.
     */
    private var permissionGrantListener: PermissionCallback? = null

    override val mImageViewLoader: ImageLoader = object : ImageLoader {
        override fun load(context: Context, imageView: AppCompatImageView, uri: Uri?) {
            imageService?.parseAttributes(imageView, null)
            // Each load gets a fresh ImageLoadCallback, so a failure is reported without being
            // tied to any other load.
            imageService?.loadUri(
                imageView,
                uri,
                ResizeOptions2(
                    true,
                    true,
                    false,
                    EnumImageResizeOpts.THUMB_NAIL
                ),
                ImageLoadCallback()
            )
        }

        override fun pauseLoad() {
            imageService?.pauseLoad()
        }

        override fun resumeLoad() {
            imageService?.resumeLoad()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        ActivityLifecycleManager.createEnd(this)
    }

    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        ActivityLifecycleManager.resumeEnd(this)
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }

    override fun requestOpenGalleryPermission(listener: PermissionCallback) {
        LogManager.logDebug(TAG) { "requestPermission" }
        permissionGrantListener = listener
        // The permission array is spread into varargs. If any permission is missing, a
        // dialog-backed request is started and the answer arrives later through the callbacks
        // below; otherwise the listener is answered at once with true.
        if (!PermissionChecker.hasPermissions(this, *permissions)) {
            val builder = PermissionRequest.Builder(
                this, REQUEST_PERMISSIONS_CODE, *permissions
            )
            builder.setRationale(R.string.app_reminder_secondary_msg)
            builder.setPositiveButtonText(R.string.next)
            builder.setNegativeButtonText(R.string.cancel_uppercase)
            PermissionChecker.requestPermissions(builder.build())
        } else {
            permissionGrantListener?.onResult(true)
        }
    }

    override fun requestTakePicturePermission(listener: PermissionCallback) {
        // no-op
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes this activity as the callbacks target, so the outcome comes back through
        // onPermissionsGranted or onPermissionsDenied.
        PermissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        when (requestCode) {
            REQUEST_PERMISSIONS_CODE -> {
                permissionGrantListener?.onResult(true)
            }
        }
    }

    /**
     * A denial answers false, so the caller learns of the refusal; when no listener has been
     * stored, nothing happens.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        when (requestCode) {
            REQUEST_PERMISSIONS_CODE -> permissionGrantListener?.onResult(false)
        }
    }

    override fun showToast(text: String, duration: Int) {
        ToastUtil.showToast(this, text, duration)
    }
}
