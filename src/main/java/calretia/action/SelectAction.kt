/*
 * Bridge action mediaSelect: builds a media SDK configuration from the request, registers it as a
 * job with SSZMediaManager and opens the album through the launcher. A CompressCallback bound to
 * this action receives the result. The work is posted to the main looper, so handleRequest returns
 * before the album opens and sends no reply itself. The companion holds one launcher shared by all
 * instances, plus jobStartTimes and pendingIds; StartUploadAction checks pendingIds to defer
 * uploads.
 */
package calretia.action

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.dalveren.sz.library.calretia.bridge.entity.MediaSelectRequest
import com.dalveren.sz.mediasdk.SSZMediaManager
import media.bridge.CalreTia as MediaJobLauncher

class SelectAction(activity: Activity) :
    CalreTiaAction<MediaSelectRequest>(activity, MediaSelectRequest::class.java) {
    companion object {
        val jobStartTimes = HashMap<String, Long>()
        val pendingIds = HashSet<String>()
        private var jobLauncher: MediaJobLauncher = MediaJobLauncher()
    }


    override fun handleRequest(request: MediaSelectRequest) {
        Handler(Looper.getMainLooper()).post {
            val mediaSDKConfig = jobLauncher.buildGlobalConfig(activity)
            mediaSDKConfig.generalConfig.integrationType = request.source
            mediaSDKConfig.generalConfig.businessId = request.bizIdForMediaSDK
            // Each business id gets its own folder, for example "media_select_addon_" followed by
            // the id.
            mediaSDKConfig.generalConfig.mediaFolderName =
                "media_select_addon_${request.bizIdForMediaSDK}"
            mediaSDKConfig.albumConfig.mediaType = request.mediaType
            mediaSDKConfig.albumConfig.maxCount = request.maxSelectCount
            mediaSDKConfig.albumConfig.minDuration = request.videoMiniDuration
            mediaSDKConfig.albumConfig.maxDuration = request.videoMaxDuration
            mediaSDKConfig.albumConfig.videoMaxSize = request.videoMaxSize

            // A mediaType of 0 becomes camera type 3; any other value is copied to cameraType
            // unchanged.
            if (request.mediaType == 0) {
                mediaSDKConfig.cameraConfig.cameraType = 3
            } else {
                mediaSDKConfig.cameraConfig.cameraType = request.mediaType
            }
            mediaSDKConfig.cameraConfig.minDuration = request.videoMiniDuration
            mediaSDKConfig.cameraConfig.maxDuration = request.videoMaxDuration
            val jobId = SSZMediaManager.getInstance().createMediaJob(mediaSDKConfig)
            jobLauncher.callAlbum(
                activity, jobId, MediaJobLauncher.CompressCallback(this@SelectAction)
            )
        }
    }

    override fun getTag(): String {
        return "mediaSelect"
    }
}
