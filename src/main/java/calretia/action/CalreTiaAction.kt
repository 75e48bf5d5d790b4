/*
 * Base for the media bridge actions: doRequest answers a null request with code 1 and "request
 * null", and otherwise hands the typed request to the subclass's handleRequest, which replies
 * through deliverResponse. Building any action stores the application context in a shared
 * companion field. A shared flag records whether upload progress is being listened for. Helpers
 * push named events through the bridge listener and read a file into Base64.
 */
package calretia.action

import android.app.Activity
import android.content.Context
import android.util.Base64
import android.util.Log
import bridge.typed.WebRequest
import com.dalveren.sz.library.calretia.bridge.entity.MediaResponse
import com.dalveren.web.sdk.bridge.internal.BridgeMessage
import java.io.File
import java.io.FileInputStream
import com.google.gson.JsonObject

abstract class CalreTiaAction<Request>(val activity: Activity, requestCls: Class<Request>) :
    WebRequest<Request, MediaResponse>(activity, requestCls, MediaResponse::class.java) {

    init {
        // Each construction overwrites the shared context, so appContext can only be read once at
        // least one action has been built.
        appContext = activity.applicationContext
    }

    companion object {
        lateinit var appContext: Context
        var listeningUploadProgress = false
    }

    override fun doRequest(request: Request?) {
        if (request == null) {
            Log.d("CalreTia", "onBridgeCalled $tag error request null")
            deliverResponse(MediaResponse(1, "request null", null))
            return
        }
        Log.d("CalreTia", "onBridgeCalled $tag $request")
        handleRequest(request)
    }

    abstract fun handleRequest(request: Request)

    fun sendEvent(event: String, data: JsonObject) {
        // Nothing is sent when listener is null.
        listener?.sendMessage(
            BridgeMessage.forEvent(
                event, data
            )
        )
    }

    /**
     * Returns an empty string for an empty path, or when opening, reading or encoding throws.
     */
    fun readFileAsBase64(filePath: String): String {
        if (filePath.isEmpty()) {
            return ""
        }
        try {
            val file = File(filePath)
            val fis = FileInputStream(file)
            // The buffer is sized from file.length() converted to Int and is filled by a single
            // read call.
            val buffer = ByteArray(file.length().toInt())
            fis.read(buffer)
            fis.close()
            return Base64.encodeToString(buffer, Base64.DEFAULT)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return ""
    }

    override fun deliverResponse(response: MediaResponse) {
        super.deliverResponse(response)
    }
}
