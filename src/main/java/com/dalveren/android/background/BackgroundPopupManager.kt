package com.dalveren.android.background

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import com.dalveren.android.background.checker.MiuiBackgroundPopupChecker
import permission2.IntentFactory
import permission2.OverlayPermissionIntent
import permission2.VivoIntentProvider
import permission2.XiaomiIntentProvider
import permission.OverlayPermissionChecker
import permission.PermissionChecker
import permission.VivoPermissionChecker
import app.device2.DeviceManufacturer
import app.log3.LogManager

/**
 * Manages permission requests for popups shown from the background.
 * Before Android 11, Xiaomi and Vivo devices get their own settings [Intent] and checker;
 * other devices use the overlay permission from Android 10 onwards.
 *
 * On Android 11 and above, the overlay permission is used on every device.
 * [hasPermission] returns true where no checker applies.
 */
object BackgroundPopupManager {

    private var intentProvider: IntentFactory? = null
    private var permissionChecker: PermissionChecker? = null

    /**
     * Runs once on first access, so the provider and checker stay fixed for the process.
     */
    init {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // use default settings if the platform is greater than or equal to Android 11
            useDefaultCheckers()
        } else {
            // Matched against exact lowercase strings; any other value falls through to the else
            // branch.
            when (DeviceManufacturer.manufacturer) {
                "xiaomi" -> {
                    intentProvider = XiaomiIntentProvider()
                    permissionChecker = MiuiBackgroundPopupChecker()
                }
                "vivo" -> {
                    intentProvider = VivoIntentProvider()
                    permissionChecker = VivoPermissionChecker()
                }
                else -> {
                    // Other manufacturers below Android 10 get no provider or checker, so
                    // hasPermission reports true and requestPermission returns false.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        useDefaultCheckers()
                    }
                }
            }
        }
    }

    fun hasPermission(context: Context): Boolean {
        // No checker means the permission is treated as granted.
        return permissionChecker?.isOverlayGranted(context) ?: true
    }

    private fun useDefaultCheckers() {
        intentProvider = OverlayPermissionIntent()
        permissionChecker = OverlayPermissionChecker()
    }

    /**
     * Requests the permission for the given context by starting the appropriate settings page.
     * The manufacturer of the device and the Android version are taken into consideration to
     * start the settings page. The context can either be an activity or an application context.
     *
     * If an activity is used, the caller can check if the permission was granted by overriding
     * [Activity.onActivityResult].
     *
     * Returns true if the settings page was found and started successfully and false otherwise.
     */
    fun requestPermission(context: Context, requestCode: Int = 1): Boolean {
        // Without an intent provider no page is started and false is returned.
        val popupIntent: Intent = intentProvider?.createIntent(context) ?: return false
        // Required to start an activity from a non-activity context.
        if (context !is Activity) popupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // Any failure to start the page, such as no matching activity, is logged and reported as
        // false.
        return try {
            if (context is Activity) {
                context.startActivityForResult(popupIntent, requestCode)
            } else {
                context.startActivity(popupIntent)
            }
            true
        } catch (e: Exception) {
            LogManager.logInfo(TAG) { "requestPermission() >>> Exception while starting activity:$e" }
            false
        }
    }

    private const val TAG = "BackgroundPopupManager"
}
