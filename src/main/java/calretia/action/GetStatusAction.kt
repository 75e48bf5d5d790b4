/*
 * Bridge action mediaGetStatusWithId: looks up one stored media record by id and returns its
 * fields as a JSON object with code 0. It answers code 1 and "can't find id" when no record
 * exists. The video cover is also embedded inline as a data URI read from its file.
 */
package calretia.action

import android.app.Activity
import com.dalveren.sz.library.calretia.bridge.entity.MediaGetStatusRequest
import com.dalveren.sz.library.calretia.bridge.entity.MediaResponse
import com.dalveren.sz.library.calretia.sql.SqlHelper
import com.google.gson.JsonObject

class GetStatusAction(activity: Activity) :
    CalreTiaAction<MediaGetStatusRequest>(activity, MediaGetStatusRequest::class.java) {
    override fun handleRequest(request: MediaGetStatusRequest) {
        val media = SqlHelper.getInstanceLazy().queryStatusById(request.id)
        if (media == null) {
            deliverResponse(MediaResponse(1, "can't find id", null))
            return
        }
        val data = JsonObject()
        data.addProperty("id", media.id)
        data.addProperty("type", media.type)
        data.addProperty("status", media.status)
        data.addProperty("width", media.width)
        data.addProperty("height", media.height)
        data.addProperty("imageFilePath", media.imageFilePath)
        data.addProperty("imageUrl", media.imageUrl)
        // readFileAsBase64 gives an empty string for an empty or unreadable cover path, so the
        // field then holds only the bare prefix "data:image/jpeg;base64," rather than being
        // absent.
        data.addProperty("videoCover", "data:image/jpeg;base64," + readFileAsBase64(media.videoCoverFilePath))
        data.addProperty("videoCoverFilePath", media.videoCoverFilePath)
        data.addProperty("videoCoverUrl", media.videoCoverUrl)
        data.addProperty("videoFilePath", media.videoFilePath)
        data.addProperty("videoUrl", media.videoUrl)
        data.addProperty("videoDuration", media.videoDuration)
        deliverResponse(MediaResponse(0, "", data))
    }

    override fun getTag(): String {
        return "mediaGetStatusWithId"
    }
}
