/*
 * Bridge action mediaStartUploadWithId: parses the upload token JSON, decrypts the first service's
 * token in place with a key built from the upload business id, then takes one of three paths. An
 * id still in SelectAction.pendingIds is answered with actionResult 1 and queued through
 * CalreTia.addPreUpload. An id already in the upload task map is answered with actionResult 1
 * only. Otherwise the stored record is loaded and handed to CalreTia.startUpload. A missing record
 * or any thrown error yields code 1 with actionResult 2.
 */
package calretia.action

import android.app.Activity
import android.util.Log
import com.dalveren.sz.library.calretia.bridge.entity.MediaResponse
import com.dalveren.sz.library.calretia.bridge.entity.MediaStartUploadRequest
import com.dalveren.sz.library.calretia.sql.SqlHelper
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo
import app.json.JsonModel
import app.util2.CipherUtils
import app.calretia.CalreTia
import com.google.gson.JsonObject

class StartUploadAction(activity: Activity) :
    CalreTiaAction<MediaStartUploadRequest>(activity, MediaStartUploadRequest::class.java) {


    override fun handleRequest(request: MediaStartUploadRequest) {
        try {
            val tokenBean = JsonModel.fromJson(
                request.tokenForUpload,
                UploadSignatureInfo::class.java
            )
            val vodName = CipherUtils.buildVodName(request.bizIdForUpload)
            // An empty services list throws here; the catch below answers with code 1 and
            // actionResult 2.
            val bean = tokenBean.services[0]
            val token = CipherUtils.decrypt(bean.token, vodName)
            // The decrypted token replaces the original inside tokenBean, so addPreUpload and
            // startUpload both receive the decrypted form.
            bean.token = token
            if (SelectAction.pendingIds.contains(request.id)) {
                val data = JsonObject()
                data.addProperty("id", request.id)
                data.addProperty("actionResult", 1)
                // The success reply is delivered before addPreUpload is called for this id.
                deliverResponse(MediaResponse(0, "", data))
                CalreTia.addPreUpload(request.id, request.bizIdForUpload, tokenBean)
            } else if (CalreTia.getUploadTaskMap().containsKey(request.id)) {
                Log.d("CalreTia", "isUploadUploading ${request.id}")
                val data = JsonObject()
                data.addProperty("id", request.id)
                data.addProperty("actionResult", 1)
                deliverResponse(MediaResponse(0, "", data))
            } else {
                Log.d("CalreTia", "do upload ${request.id}")
                val media = SqlHelper.getInstanceLazy().queryStatusById(request.id)
                if (media == null) {
                    val data = JsonObject()
                    data.addProperty("id", request.id)
                    data.addProperty("actionResult", 2)
                    deliverResponse(MediaResponse(1, "can't find id", data))
                    return
                }
                // This path sends no reply directly; startUpload is given this action as its last
                // argument.
                CalreTia.startUpload(
                    context,
                    request.bizIdForUpload,
                    media.videoFilePath,
                    media.videoCoverFilePath,
                    media.id,
                    tokenBean,
                    media.width,
                    media.height,
                    media.videoDuration,
                    this
                )
            }
        } catch (e: Throwable) {
            // Catching Throwable covers failures in JSON parsing, decryption, the database lookup
            // and startUpload, all reported with the exception message or an empty string.
            e.printStackTrace()
            val data = JsonObject()
            data.addProperty("id", request.id)
            data.addProperty("actionResult", 2)
            deliverResponse(MediaResponse(1, e.message ?: "", data))
        }
    }

    override fun getTag(): String {
        return "mediaStartUploadWithId"
    }
}
