/*
 * Bridge action mediaStartListeningForUploadProgress: overrides doRequest to set the shared
 * listeningUploadProgress flag to true, sending no reply, so handleRequest is never reached.
 */
package calretia.action

import android.app.Activity

class StartListeningAction(activity: Activity) : CalreTiaAction<Any>(activity, Any::class.java) {
    override fun handleRequest(request: Any) {}

    override fun getTag(): String {
        return "mediaStartListeningForUploadProgress"
    }

    override fun doRequest(request: Any?) {
        listeningUploadProgress = true
    }
}
