package calretia.action

import android.app.Activity
import com.dalveren.sz.library.calretia.bridge.entity.MediaGetStatusRequest
import com.dalveren.sz.library.calretia.bridge.entity.MediaResponse
import com.dalveren.sz.library.calretia.sql.SqlHelper
import com.google.gson.JsonObject as k_2

class GetStatusAction(activity: Activity) :
    CalreTiaAction<MediaGetStatusRequest>(activity, MediaGetStatusRequest::class.java) {
    override fun handleRequest(request: MediaGetStatusRequest) {
        val media = SqlHelper.getInstanceLazy().queryStatusById(request.id)
        // An unknown id returns code 1 with no data.
        if (media == null) {
            deliverResponse(MediaResponse(1, "can't find id", null))
            return
        }
        val data = k_2()
        data.s("id", media.id)
        data.r("type", media.type)
        data.r("status", media.status)
        data.r("width", media.width)
        data.r("height", media.height)
        data.s("imageFilePath", media.imageFilePath)
        data.s("imageUrl", media.imageUrl)
        // The cover is inlined as a JPEG data URI. When the cover path is empty or unreadable,
        // only the prefix remains.
        data.s("videoCover", "data:image/jpeg;base64," + readFileAsBase64(media.videoCoverFilePath))
        data.s("videoCoverFilePath", media.videoCoverFilePath)
        data.s("videoCoverUrl", media.videoCoverUrl)
        data.s("videoFilePath", media.videoFilePath)
        data.s("videoUrl", media.videoUrl)
        data.r("videoDuration", media.videoDuration)
        deliverResponse(MediaResponse(0, "", data))
    }

    override fun getTag(): String {
        return "mediaGetStatusWithId"
    }
}
