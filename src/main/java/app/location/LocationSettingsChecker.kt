/*
 * Asks Play services whether device settings meet a high-accuracy location request, on behalf of
 * the owning controller. With no Play services, or when the settings already pass, the owner
 * requests a location directly. A resolvable failure opens the system resolution dialog with code
 * 332, which the owner handles in onActivityResult. Any other failure falls back to the owner's
 * own prompt.
 */
package app.location

import android.app.Activity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener

class LocationSettingsChecker(val owner: LocationPermissionController) {
    fun checkLocationSettings(activity: Activity) {
        val availability = GoogleApiAvailability.getInstance()
        // Without Play services there is no settings client, so a location is requested straight
        // away.
        if (availability.isGooglePlayServicesAvailable(activity) != ConnectionResult.SUCCESS) {
            owner.requestLocationUpdate(activity)
            return
        }

        val request = LocationSettingsRequest.Builder()
            .addLocationRequest(LocationRequest().apply {
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            })
            .build()

        val task = LocationServices.getSettingsClient(activity)
            .checkLocationSettings(request)

        task.addOnSuccessListener(object : OnSuccessListener<LocationSettingsResponse> {
            override fun onSuccess(response: LocationSettingsResponse) {
                owner.requestLocationUpdate(activity, true)
            }
        })

        task.addOnFailureListener(object : OnFailureListener {
            override fun onFailure(e: Exception) {
                if (e is ResolvableApiException) {
                    try {
                        // onPromptStart runs before the dialog and the throttle time is updated
                        // after it starts. If starting throws, the time is left unchanged and the
                        // app's own prompt is shown instead.
                        owner.prompt.onPromptStart(activity)
                        e.startResolutionForResult(activity, 332)
                        owner.prompt.updatePromptTime(owner.isBackgroundEnabled())
                    } catch (ignored: Exception) {
                        owner.showPromptAndCheck(activity)
                    }
                } else {
                    owner.showPromptAndCheck(activity)
                }
            }
        })
    }
}
