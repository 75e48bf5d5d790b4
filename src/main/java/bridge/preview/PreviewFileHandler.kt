/*
 * Bridge handler tagged "previewFile" that passes a DownloadInfo's URL and file name to the
 * EventSink. A null request or a null URL is answered immediately with an error response.
 */
package bridge.preview

import android.content.Context
import app.download.model.DownloadInfo
import app.download.model.Marker2
import app.response.ApiResponse
import app.response.ResponseData
import app.webbridge.BridgeModule
import module.provider.EventSink

class PreviewFileHandler(
    context: Context,
    private val service: EventSink
) : BridgeModule<DownloadInfo, ApiResponse<ResponseData>>(
    context,
    DownloadInfo::class.java,
    ApiResponse::class.java as Class<ApiResponse<ResponseData>>
) {
    override fun doRequest(request: DownloadInfo?) {
        if (request == null || request.url == null) {
            deliverResponse(ApiResponse.createError("Request object or URL is null"))
            return
        }

        // No response is delivered on this path, and the Marker2 passed along declares no members
        // of its own.
        service.send(
            request.url,
            request.fileName,
            object : Marker2 {
            }
        )
    }

    override fun getTag(): String {
        return "previewFile"
    }
}
