/*
 * Backs a settings screen with three LiveData flags (camera permission, album permissions, display
 * over other apps) and handles the switches that change them. Turning the camera or album switch
 * on starts a runtime permission request, and the activity must pass the result to
 * onRequestPermissionsResult, which checks each requested permission and then either refreshes the
 * flags or shows a dialog leading to app settings. Turning a switch off, or flipping the
 * display-over switch either way, shows a confirm dialog: its primary action opens settings and
 * its secondary action puts the switch's flag back. The awaitingPermission flag is shared state;
 * while it is set, refreshPermissionStates leaves all three flags alone.
 */
package com.dalveren.foody.driver.setting

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.dalveren.android.background.BackgroundPopupManager
import com.dalveren.android.base.common.gson.addString
import com.dalveren.foody.driver.login.ui.Utils
import com.dalveren.foody.driver.tracker.TrackerUtils
import com.dalveren.foody.driver.tracker.settings.SettingsTrackInfo
import com.dalveren.foody.driver.tracker.settings.ToggleType
import dialog.ConfirmDialogInfo
import app.deeplink.toJsonNode
import app.permissions.LocationPermissions
import app.dialog2.PermissionChecker
import app.permission4.CameraPermissions
import app.popup3.PopRequest
import app.popup.PopupController
import zr.DialogPopWrapper
import vn.foody.delivery.R

class SystemSettingsViewModel : ViewModel() {

    /**
     * Set just before a camera or album request and cleared when all permissions are granted or a
     * denied-dialog button runs. Without it, a refreshPermissionStates call during the system
     * prompt would write false to the flag and flip the switch back before the user answers.
     */
    private var awaitingPermission = false

    private val cameraPermissionMutable = MutableLiveData<Boolean>()

    val cameraPermission: LiveData<Boolean>
        get() = cameraPermissionMutable

    private val displayOverAppsMutable = MutableLiveData<Boolean>()

    val displayOverApps: LiveData<Boolean>
        get() = displayOverAppsMutable

    private val albumPermissionMutable = MutableLiveData<Boolean>()

    val albumPermission: LiveData<Boolean>
        get() = albumPermissionMutable

    /**
     * Reached only through onRequestPermissionsResult with REQUEST_CODE_ALBUM_PERMISSION, so the
     * album permission list is the one checked.
     */
    private fun onAlbumPermissionResult(
        activity: Activity,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        handlePermissionResults(activity, albumPermissions, permissions, grantResults)
    }

    fun onClickedAlbumSwitch(activity: Activity, isChecked: Boolean) {
        trackSettingsEvent("settings_toggle", "click",
            SettingsTrackInfo(ToggleType.ACCESS_ALBUM.value, isChecked))
        // The answer comes back asynchronously through onRequestPermissionsResult, not here.
        if (isChecked) {
            awaitingPermission = true
            ActivityCompat.requestPermissions(
                activity,
                albumPermissions,
                REQUEST_CODE_ALBUM_PERMISSION
            )
        } else {
            // Switching off revokes nothing from here: the primary action only opens app settings,
            // and the secondary action writes true so the switch shows on again.
            showAuthorizingDialog(activity, Utils.getResString(R.string.stop_authorizing_content), {
                LocationPermissions.openAppSettings(activity)
            }, {
                albumPermissionMutable.value = true
            })
        }
    }

    fun onClickedCameraSwitch(activity: Activity, isChecked: Boolean) {
        trackSettingsEvent("settings_toggle", "click",
            SettingsTrackInfo(ToggleType.ACCESS_CAMERA.value, isChecked))
        if (isChecked) {
            awaitingPermission = true
            ActivityCompat.requestPermissions(
                activity,
                cameraPermissions,
                REQUEST_CODE_CAMERA_PERMISSION
            )
        } else {
            // Same flow as the album switch, except that each dialog button also logs a
            // camera_auth alert click with its button type.
            showAuthorizingDialog(activity, Utils.getResString(R.string.stop_authorizing_content), {
                LocationPermissions.openAppSettings(activity)
                val info: JsonObject = JsonObject().also {
                    it.addString("alert_type", "camera_auth")
                    it.addString("button_type", "settings")
                }
                TrackerUtils.trackUserBehavior(
                    "foody_driver_alert_popup",
                    targetType = "alert_button", operation = "click",
                    data = info
                )
            }, {
                cameraPermissionMutable.value = true
                val info: JsonObject = JsonObject().also {
                    it.addString("alert_type", "camera_auth")
                    it.addString("button_type", "go_back")
                }
                TrackerUtils.trackUserBehavior(
                    "foody_driver_alert_popup",
                    targetType = "alert_button", operation = "click",
                    data = info
                )
            })
        }
    }

    fun onClickedDisplayOverSwitch(activity: Activity, isChecked: Boolean) {
        trackSettingsEvent("settings_toggle", "click",
            SettingsTrackInfo(ToggleType.DISPLAY_OVER_OTHER_APPS.value, isChecked))
        // The dialog text depends on direction: continue text when turning on, stop text when
        // turning off.
        showAuthorizingDialog(activity,
            if (isChecked) Utils.getResString(R.string.setting_continue_content)
            else Utils.getResString(R.string.stop_authorizing_content),
            {
                // The app settings screen is only the fallback, used when
                // BackgroundPopupManager.requestPermission returns false.
                if (!BackgroundPopupManager.requestPermission(activity)) {
                    LocationPermissions.openAppSettings(activity)
                }
            }, {
                // revert the switch to its previous state
                displayOverAppsMutable.value = !isChecked
            })
    }

    /**
     * Both buttons clear awaitingPermission so later refreshes can update the flags again. Only
     * the secondary button refreshes right away, which turns the denied switch back off.
     */
    private fun showPermissionDeniedDialog(activity: Activity) {
        showAuthorizingDialog(activity, Utils.getResString(R.string.setting_continue_content), {
            awaitingPermission = false
            LocationPermissions.openAppSettings(activity)
        }, {
            awaitingPermission = false
            refreshPermissionStates(activity)
        })
    }

    private fun onAllPermissionsGranted(activity: Activity) {
        awaitingPermission = false
        refreshPermissionStates(activity)
    }

    /**
     * Every permission in requestPermissions must be granted. Lookup is by name, not by position,
     * and a missing name counts as denied. Example: requestPermissions [CAMERA] with an empty
     * permissions array gives index -1, grantResult -1, so the denied dialog shows.
     */
    private fun handlePermissionResults(
        activity: Activity,
        requestPermissions: Array<String>,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        for (requestPermission in requestPermissions) {
            val index = permissions.indexOf(requestPermission)
            // Guards grantResults being shorter than permissions, so a lookup never goes out of
            // bounds.
            val grantResult = if (index in grantResults.indices) grantResults[index] else -1
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                // Permission denied
                showPermissionDeniedDialog(activity)
                // One denial is enough, and returning here keeps the dialog from showing more than
                // once per result.
                return
            }
        }
        onAllPermissionsGranted(activity)
    }

    fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        // Request codes other than these two are ignored, so results of other requests don't touch
        // awaitingPermission.
        when (requestCode) {
            REQUEST_CODE_CAMERA_PERMISSION -> onCameraPermissionResult(
                activity,
                permissions,
                grantResults)
            REQUEST_CODE_ALBUM_PERMISSION -> onAlbumPermissionResult(
                activity,
                permissions,
                grantResults)
        }
    }

    private fun onCameraPermissionResult(
        activity: Activity,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        handlePermissionResults(activity, cameraPermissions, permissions, grantResults)
    }

    private fun showAuthorizingDialog(
        activity: Activity,
        content: String,
        primaryAction: () -> Unit,
        secondaryAction: () -> Unit,
    ) {
        // In DialogResultListener the positive button runs primaryAction and the negative button
        // runs secondaryAction. The same secondaryAction is also passed as thirdHandler.
        DialogPopWrapper().showPop(PopRequest("SystemSettingAuthorizingDialog",
            ConfirmDialogInfo(
                content = content,
                positiveTxt = Utils.getResString(R.string.stop_authorizing_positive_text),
                negativeTxt = Utils.getResString(R.string.stop_authorizing_negative_text)
            ),
            firstHandler = DialogResultListener(primaryAction, secondaryAction),
            thirdHandler = DialogCancelListener(secondaryAction),
            activity = activity
        ))
    }

    /**
     * Event name is fixed; clickName becomes the target type and the optional track info is sent
     * as a JSON node, or null when absent.
     */
    fun trackSettingsEvent(
        clickName: String? = null, operation: String,
        settingsTrackInfo: SettingsTrackInfo? = null,
    ) {
        TrackerUtils.trackUserBehavior(
            "foody_driver_system_settings",
            targetType = clickName, operation = operation,
            data = settingsTrackInfo?.toJsonNode()
        )
    }

    /**
     * Declared below the methods, but property initializers run in the constructor, so these
     * arrays exist before any method can use them.
     */
    private val cameraPermissions =
        arrayOf(Manifest.permission.CAMERA)
    private val albumPermissions =
        CameraPermissions.PERMISSIONS

    companion object {
        private const val REQUEST_CODE_CAMERA_PERMISSION = 100
        private const val REQUEST_CODE_ALBUM_PERMISSION = 101
    }

    /**
     * Does nothing while awaitingPermission is true. Otherwise it reads the current grant state of
     * the camera and album permission lists and the overlay permission, and writes each one to its
     * LiveData.
     */
    fun refreshPermissionStates(activity: Activity) {
        // If user is going to grant a permission, do not override its value yet
        if (awaitingPermission) {
            return
        }
        cameraPermissionMutable.value = PermissionChecker.hasPermissions(activity, *cameraPermissions)
        albumPermissionMutable.value = PermissionChecker.hasPermissions(activity, *albumPermissions)
        displayOverAppsMutable.value = BackgroundPopupManager.hasPermission(activity)
    }

    class DialogResultListener(private val onConfirm: () -> Unit, private val onCancel: () -> Unit) :
        PopupController.OnResultListener {
        /**
         * Any which value other than negative or positive, such as the neutral button, runs
         * neither action.
         */
        override fun onResult(popup: PopupController?, which: Int, data: JsonObject?) {
            when (which) {
                DialogInterface.BUTTON_NEGATIVE -> onCancel()
                DialogInterface.BUTTON_POSITIVE -> onConfirm()
            }
        }
    }

    /**
     * Adapts the secondary action to PopupController.OnOpenListener and runs it from onOpen.
     */
    class DialogCancelListener(private val onCancel: () -> Unit) : PopupController.OnOpenListener {
        override fun onOpen(popup: PopupController?) = onCancel.invoke()
    }
}
