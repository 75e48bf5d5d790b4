/*
 * Bridge action mediaCancelUploadWithIds: asks CalreTia to cancel the upload of each id in the
 * request, passing itself along, then replies with code 0.
 */
package calretia.action

import android.app.Activity
import com.dalveren.sz.library.calretia.bridge.entity.MediaOnlyIdsRequest
import com.dalveren.sz.library.calretia.bridge.entity.MediaResponse
import app.calretia.CalreTia

class CancelUploadWithIdsAction(activity: Activity) :
    CalreTiaAction<MediaOnlyIdsRequest>(activity, MediaOnlyIdsRequest::class.java) {
    override fun handleRequest(request: MediaOnlyIdsRequest) {
        // An empty ids list skips the loop and still gets the success reply.
        for (id in request.ids) {
            CalreTia.cancelUpload(id, this)
        }
        deliverResponse(MediaResponse(0, ""))
    }

    override fun getTag(): String {
        return "mediaCancelUploadWithIds"
    }
}
