/*
 * Contract for starting a page from an optional current activity through a provider, with
 * animation and single-top flags plus location data. Implementations also receive the activity
 * result that the launched page returns.
 */
package launcher

import android.app.Activity
import android.content.Intent
import app.router3.ActivityProvider
import location5.LocationCallback as LocationInfo

interface PageLauncher {

    fun launch(
        baseActivity: Activity?,
        provider: ActivityProvider,
        animation: Boolean,
        singleTop: Boolean,
        info: LocationInfo
    )

    fun onActivityResult(activity: Activity, inRequestCode: Int, resultCode: Int, data: Intent?)
}
