/*
 * Contract for starting a chooser flow from an activity and getting its outcome: launch takes the
 * permission handler, two mode flags and a LocationCallback2, and onActivityResult passes the
 * activity result back in.
 */
package app.activity.launch

import android.app.Activity
import android.content.Intent
import app.location2.LocationCallback2
import app.permission.PopupPermissionHandler

interface FileChooserLauncher {
    fun launch(
        activity: Activity?,
        permissionHandler: PopupPermissionHandler,
        isServiceSession: Boolean,
        launchSelector: Boolean,
        callback: LocationCallback2
    )

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?)
}
