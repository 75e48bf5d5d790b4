/*
 * Bridge action mediaStopListeningForUploadProgress: overrides doRequest to clear the shared
 * listeningUploadProgress flag, sending no reply; handleRequest is never reached.
 */
package calretia.action

import android.app.Activity

class StopListeningAction(activity: Activity) : CalreTiaAction<Any>(activity, Any::class.java) {
    override fun handleRequest(request: Any) {}
    override fun getTag(): String {
        return "mediaStopListeningForUploadProgress"
    }

    override fun doRequest(request: Any?) {
        listeningUploadProgress = false
    }
}
