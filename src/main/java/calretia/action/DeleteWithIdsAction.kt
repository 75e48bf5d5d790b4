/*
 * Bridge action mediaDeleteWithIds: hands the whole ids list to SqlHelper.deleteById in one call
 * and then replies with code 0 and an empty message.
 */
package calretia.action

import android.app.Activity
import com.dalveren.sz.library.calretia.bridge.entity.MediaOnlyIdsRequest
import com.dalveren.sz.library.calretia.bridge.entity.MediaResponse
import com.dalveren.sz.library.calretia.sql.SqlHelper

class DeleteWithIdsAction(activity: Activity) :
    CalreTiaAction<MediaOnlyIdsRequest>(activity, MediaOnlyIdsRequest::class.java) {
    override fun handleRequest(request: MediaOnlyIdsRequest) {
        SqlHelper.getInstanceLazy().deleteById(request.ids)
        deliverResponse(MediaResponse(0, ""))
    }

    override fun getTag(): String {
        return "mediaDeleteWithIds"
    }
}
