/*
 * Runs a location permission flow. launch stores the callback and flags and asks the popup handler
 * for "foreground_location". handleCheckResult then fetches a location directly, runs the Play
 * services settings check through LocationSettingsChecker, or ends the flow. The settings
 * resolution dialog and the system settings screen come back through onActivityResult, with
 * request codes 332 and 333. The stored callback is the shared state: it is cleared when
 * permission is denied or the prompt is declined, and requestLocationUpdate does nothing once it
 * is null.
 */
package app.location

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import androidx.core.location.LocationManagerCompat
import app.activity.launch.FileChooserLauncher
import app.location2.LocationCallback2
import app.permission.PermissionRequest2
import app.permission.PopupPermissionHandler
import com.ixtefen.location.LocationService.LSLocationPool
import com.ixtefen.location.LocationService.LSLocationPoolCallback
import com.dalveren.addon.permissions.proto.PopupTapAction

class LocationPermissionController(val prompt: LocationPromptHelper) : FileChooserLauncher {
    /**
     * Callback of the flow in progress. Null means no flow is active.
     */
    private var callback: LocationCallback2? = null
    private var allowBackground = false
    /**
     * Bypasses the 60-second prompt throttle in LocationPromptHelper.shouldPrompt, and is the
     * value isBackgroundEnabled returns.
     */
    private var fromSettings = false

    private val resolutionHelper = LocationSettingsChecker(this)

    override fun launch(activity: Activity?, handler: PopupPermissionHandler, allowBackground: Boolean, fromSettings: Boolean, callback: LocationCallback2) {
        // With no activity no popup can be shown, so the caller gets code -1 and no state is
        // stored.
        if (activity == null) {
            callback.onResult(-1)
            return
        }

        // Saved before the popup opens because its result, the settings checker and
        // onActivityResult all read these fields later.
        this.callback = callback
        this.allowBackground = allowBackground
        this.fromSettings = fromSettings

        val request = PermissionRequest2(
            listOf("foreground_location"),
            prompt.getPromptHint(activity)
        )

        handler.requestPermission(activity, request, object : PopupPermissionHandler.PopupCallback {
            override fun onResult(results: List<Boolean>?, codes: List<Int>?, action: PopupTapAction) {
                handleCheckResult(results, activity, callback)
            }
        })
    }

    private fun startSettingsActivity(activity: Activity) {
        try {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            // Request code 333 brings the user back to onActivityResult, which then requests a
            // location.
            activity.startActivityForResult(intent, 333)
        } catch (e: Exception) {
            // If nothing can open the settings screen, the location is requested anyway.
            requestLocationUpdate(activity, true)
        }
    }

    private fun handleCheckResult(grantResults: List<Boolean>?, activity: Activity, callback: LocationCallback2) {
        // At least one grant is needed. For example, [false] ends the flow, while [false, true]
        // continues. On failure the field is cleared before onFailure is called.
        if (grantResults == null || !grantResults.any { it }) {
            this.callback = null
            callback.onFailure()
            return
        }

        // When background use is allowed, the throttle and settings checks are skipped.
        if (allowBackground) {
            requestLocationUpdate(activity)
            return
        }

        // Inside the throttle window (under 60 s since the last prompt, and fromSettings false),
        // no settings dialog is shown.
        if (!prompt.shouldPrompt(fromSettings)) {
            requestLocationUpdate(activity, true)
            return
        }

        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Providers off: Play services may show a resolution dialog that returns with code 332.
        if (!LocationManagerCompat.isLocationEnabled(manager)) {
            resolutionHelper.checkLocationSettings(activity)
        } else {
            requestLocationUpdate(activity, true)
        }
    }

    fun isBackgroundEnabled(): Boolean = fromSettings

    /**
     * Returns at once when no flow is active. Otherwise it puts the pool in foreground,
     * non-look-around mode before asking it for one location.
     */
    fun requestLocationUpdate(activity: Activity, force: Boolean = false) {
        val cb = callback ?: return
        val shouldForce = force || allowBackground
        LSLocationPool.getInstance().setBackgroundUpdating(false)
        LSLocationPool.getInstance().setForLookAround(false)
        LSLocationPool.getInstance().getLocation(object : LSLocationPoolCallback {
            override fun onLocation(location: Location?) {
            }

            override fun onError(error: Exception?) {
            }
        })
    }

    /**
     * A positive prompt result opens system location settings. A decline reports code 2 and ends
     * the flow.
     */
    fun showPromptAndCheck(activity: Activity, fromSettings: Boolean = false) {
        prompt.showLocationPrompt(activity, fromSettings, this.fromSettings, object : LocationResultCallback {
            override fun onResult(success: Boolean) {
                if (success) {
                    startSettingsActivity(activity)
                } else {
                    callback?.onResult(2)
                    callback = null
                }
            }
        })
    }

    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // 332 is the resolution started by LocationSettingsChecker. A cancel still requests a
            // location. Otherwise providers are checked again; if they are still off, the prompt
            // is shown with true passed as its fromNativePrompt flag.
            332 -> {
                if (resultCode == Activity.RESULT_CANCELED) {
                    requestLocationUpdate(activity, true)
                } else {
                    val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    if (!LocationManagerCompat.isLocationEnabled(manager)) {
                        showPromptAndCheck(activity, true)
                    } else {
                        requestLocationUpdate(activity, true)
                    }
                }
                // Called for every 332 result, after the branch above has run.
                prompt.onPromptResult(resultCode == Activity.RESULT_OK)
            }
            333 -> {
                // Returned from settings - request location
                requestLocationUpdate(activity, true)
            }
        }
    }
}
