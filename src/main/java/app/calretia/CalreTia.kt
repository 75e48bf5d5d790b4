/*
 * Keeps video uploads by id in two shared maps: addPreUpload fills a pending map, and startUpload
 * fills a running map with a new VideoUploadManager, writes status 4 through SqlHelper and passes
 * a BridgeUploadCallback to publishVideoWithToken. The callback removes the id, writes status 5, 6
 * or 7 to the database and reports to the bridge as MEDIA_SELECT_UPLOAD_PROGRESS_EVENT events.
 * cancelUpload clears the id from both maps, writes status 7 and cancels the running task. Both
 * maps are plain HashMaps held in the companion object, so every instance and callback shares
 * them.
 */
package app.calretia

import android.content.Context
import android.util.Log
import com.dalveren.sz.library.calretia.sql.MediaInfoEntity
import com.dalveren.sz.library.calretia.sql.SqlHelper
import com.dalveren.sz.library.calretia.upload.PreUploadEntity
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo
import calretia.action.CalreTiaAction
import com.google.gson.JsonObject
import app.upload5.UploadErrors.Counters
import app.upload5.UploadErrors.PublishResult
import videoupload.VideoUploadManager

class CalreTia {

    companion object {

        /**
         * Private and never assigned in this class, so each startUpload passes false to
         * setDebugMode.
         */
        private var bridgeEnabled = false
        /**
         * Entries are added by startUpload and removed on cancel, success or error.
         */
        private val uploadTasks: HashMap<String, VideoUploadManager> = HashMap();
        /**
         * Pending uploads keyed by id, each pairing an upload type with its signature.
         */
        private val preUploadEntities: HashMap<String, PreUploadEntity> = HashMap();

        /**
         * Returns the shared map itself, so callers that change it change the state that
         * cancelUpload reads.
         */
        fun getPreUploadMap(): HashMap<String, PreUploadEntity> {
            return this.preUploadEntities
        }

        fun getUploadTaskMap(): HashMap<String, VideoUploadManager> {
            return this.uploadTasks
        }

        /**
         * Each map is checked on its own, so an id in both is cleared from both, and an unknown id
         * does nothing.
         */
        fun <T> cancelUpload(id: String, bridge: CalreTiaAction<T>) {
            if (getPreUploadMap().containsKey(id)) {
                getPreUploadMap().remove(id)
                Log.d("CalreTia", "cancel pre upload success $id")
            }
            if (getUploadTaskMap().containsKey(id)) {
                Log.d("CalreTia", "cancel upload $id")
                val task = getUploadTaskMap()[id]
                getUploadTaskMap().remove(id)
                // Status 7 is the same value onError writes for code 1017, so a cancel records the
                // same status whether it starts here or in the uploader.
                SqlHelper.getInstanceLazy().updateUploadStatus(id, 7)

                task?.cancelUpload();
            }
        }

        /**
         * put replaces any earlier entry for the same id.
         */
        fun addPreUpload(id: String, type: Int, sign: UploadSignatureInfo) {
            getPreUploadMap().put(id, PreUploadEntity(type, sign));
            Log.d("CalreTia", "add to pre upload success $id")
        }

        fun <T> startUpload(context: Context,
                            type: Int,
                            videoFilePath: String,
                            id: String,
                            title: String,
                            sign: UploadSignatureInfo,
                            bg: Int,
                            videoFileDuration: Int,
                            videoFileSize: Int,
                            bridge: CalreTiaAction<T>
        ) {
            Log.d("CalreTia", "start upload $id")
            VideoUploadManager.setDebugMode(bridgeEnabled)
            val task = VideoUploadManager(context);
            // A second start with the same id replaces the entry, after which cancelUpload can
            // reach only the newer task.
            getUploadTaskMap().put(id, task)
            SqlHelper.getInstanceLazy().updateUploadStatus(id, 4)

            // bg, videoFileDuration and videoFileSize travel in the Counters fields uploaded,
            // total and speed.
            val publishParams = Counters();
            publishParams.uploaded = bg;
            publishParams.total = videoFileDuration;
            publishParams.speed = videoFileSize;
            task.publishVideoWithToken(
                type,
                videoFilePath,
                publishParams,
                title,
                sign,
                BridgeUploadCallback(
                    id,
                    videoFilePath,
                    bridge
                )
            )

        }
    }

    class BridgeUploadCallback<T> constructor(val id: String, val videoFilePath: String, val bridge: CalreTiaAction<T>) :
        VideoUploadManager.UploadCallback {
        /**
         * Last percent sent; it starts at 0, so a first reading of 0% sends no event.
         */
        private var progress: Int = 0;

        override fun onPublicProgress(current: Long, total: Long) {

            Log.d("CalreTia", "onUploadProgress $bridge , ${CalreTiaAction.listeningUploadProgress}")
            // A zero total is skipped, which keeps the division below from dividing by zero.
            if (CalreTiaAction.listeningUploadProgress && 0L != total) {
                // Multiplying before dividing keeps precision, and integer division truncates:
                // current 1023, total 2048 gives 102300 / 2048 = 49.
                val pro = (current * 100 / total).toInt();
                // Only a change in the whole percent sends an event, so many small progress calls
                // produce at most about 100 events.
                if (progress == pro)
                    return;
                progress = pro;
                val event = JsonObject()
                event.addProperty("id", this.id)
                event.addProperty("status", 4)
                event.addProperty("progress", pro)
                event.addProperty("videoFilePath", videoFilePath)
                Log.d("CalreTia", "callbackBridge event $event")
                bridge.sendEvent("MEDIA_SELECT_UPLOAD_PROGRESS_EVENT", event)
            }

        }

        /**
         * Any exception here is printed and not rethrown, so the uploader never sees a failure
         * from this handler.
         */
        override fun onSuccess(result: PublishResult) {
            try {
                Log.d("CalreTia", "onUploadComplete $id $result")
                val info = MediaInfoEntity(
                    id = this.id,
                    width = result.videoWidth,
                    height = result.videoHeight,
                    videoCoverUrl = result.coverUrl,
                    videoUrl = result.videoUrl,
                    videoDuration = result.duration,
                    status = 5,
                    uploadCostTime = result.uploadTime
                )
                // Removal comes before the database write, so the id leaves the map even if that
                // write throws.
                getUploadTaskMap().remove(id)
                SqlHelper.getInstanceLazy().updateOnCompressSuccess(info)
                if (CalreTiaAction.listeningUploadProgress) {
                    val event = JsonObject()
                    event.addProperty("id", id)
                    event.addProperty("status", 5)
                    event.addProperty("progress", 100)
                    event.addProperty("videoCoverUrl", result.coverUrl)
                    event.addProperty("videoFilePath", videoFilePath)
                    event.addProperty("videoUrl", result.videoUrl)
                    event.addProperty("uploadCostTime", result.uploadTime)
                    Log.d("CalreTia", "callbackBridge event $event")
                    bridge.sendEvent("MEDIA_SELECT_UPLOAD_PROGRESS_EVENT", event)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Any exception is printed and swallowed, as in onSuccess.
         */
        override fun onError(code: Int) {
            try {
                Log.d("CalreTia", "onUploadFailure $id $code")
                getUploadTaskMap().remove(id)

                // 1017: the upload was cancelled
                if (code == 1017) {
                    Log.d("CalreTia", "cancel upload $id")
                    getUploadTaskMap().remove(id)
                    SqlHelper.getInstanceLazy().updateUploadStatus(id, 7)
                    val event = JsonObject()
                    event.addProperty("id", id)
                    event.addProperty("status", 7)
                    bridge.sendEvent("MEDIA_SELECT_UPLOAD_PROGRESS_EVENT", event)

                } else {
                    Log.d("CalreTia", "upload failed $id")
                    // Every code other than 1017 is recorded as status 6.
                    SqlHelper.getInstanceLazy().updateUploadStatus(id, 6)

                    //上传失败的通知
                    if (CalreTiaAction.listeningUploadProgress) {
                        val event = JsonObject()
                        event.addProperty("id", id)
                        event.addProperty("status", 6)
                        event.addProperty("videoFilePath", videoFilePath)
                        bridge.sendEvent("MEDIA_SELECT_UPLOAD_PROGRESS_EVENT", event)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
