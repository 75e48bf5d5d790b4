/*
 * Builds the fixed lists of permissions the app asks for, checks whether location access is
 * granted, and opens the app's page in system settings. Both lists are built once, when the object
 * is first used, and the SDK level chosen then fixes their contents. hasLocationPermission asks
 * PermissionChecker on every call and needs AppContextHolder to already hold a context.
 */
package app.permissions

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import app.debug.AppContextHolder
import app.dialog2.PermissionChecker

object LocationPermissions {
    /**
     * Android 10 (Q) and later treat background location as its own permission, so it is only
     * listed on those versions.
     */
    @JvmField
    val locationPermissions: List<String> = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)  {
        listOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        )
    }else{
        listOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
        )
    }

    /**
     * Holds the four network and phone-state permissions, then the location entries, which works
     * because locationPermissions is declared and set up above.
     */
    @JvmField
    val allPermissions: List<String> =
        arrayListOf(
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.READ_PHONE_STATE,
        ).apply {
            addAll(locationPermissions)
        }

    fun getAllPermissions(): List<String> {
        return allPermissions
    }
    /**
     * Either fine or coarse location is enough to return true.
     */
    fun hasLocationPermission(): Boolean {
        return PermissionChecker.hasPermission(AppContextHolder.requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) || PermissionChecker.hasPermission(AppContextHolder.requireContext(),
            Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /**
     * Opens this app's details page in the system settings; starts it for a result when [requestCode] is given.
     */
    fun openAppSettings(activity: Activity?, requestCode: Int? = null) {
        // A null activity makes the call do nothing.
        if (activity == null) {
            return
        }
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // The new-task flag is only set when no result is wanted, because a result request
            // started in a new task comes back cancelled at once.
            if (requestCode == null) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The "package" scheme with this app's package name picks which app's details page
            // opens.
            data = Uri.fromParts("package", activity.packageName, null)
        }
        if(requestCode == null){
            activity.startActivity(intent)
        }else{
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
