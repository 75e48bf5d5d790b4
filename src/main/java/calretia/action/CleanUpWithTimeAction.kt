/*
 * Bridge action mediaCleanUpWithTimestamp: passes the request timestamp to
 * SqlHelper.deleteExpiredData and then replies with code 0 and an empty message.
 */
package calretia.action

import android.app.Activity
import com.dalveren.sz.library.calretia.bridge.entity.MediaCleanWithTimeRequest
import com.dalveren.sz.library.calretia.bridge.entity.MediaResponse
import com.dalveren.sz.library.calretia.sql.SqlHelper

class CleanUpWithTimeAction(activity: Activity) :
    CalreTiaAction<MediaCleanWithTimeRequest>(activity, MediaCleanWithTimeRequest::class.java) {
    override fun handleRequest(request: MediaCleanWithTimeRequest) {
        // The timestamp goes through toString, so deleteExpiredData receives its string form
        // rather than the raw value.
        SqlHelper.getInstanceLazy().deleteExpiredData(request.timestamp.toString())
        deliverResponse(MediaResponse(0, ""))
    }

    override fun getTag(): String {
        return "mediaCleanUpWithTimestamp"
    }
}
