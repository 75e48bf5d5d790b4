/*
 * Bridges a media picker SDK to a SelectAction responder: callAlbum registers a callback for a job
 * and opens the picker, and buildGlobalConfig initialises the SDK and builds its picker, camera,
 * edit and export settings. CompressCallback gathers the picked files into a JsonArray indexed by
 * each file's sourceIndex. Image entries are filled in as their compress callbacks arrive, and one
 * MediaResponse is delivered once none are left pending. Video entries are filled in at selection
 * time, and when a compressed video arrives it is stored through SqlHelper and may start an
 * upload. Item ids are shared with the compress callbacks through SelectAction.jobStartTimes,
 * keyed by jobId.
 */
package media.bridge

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import app.calretia.CalreTia as UploadBridge
import com.dalveren.sz.library.calretia.bridge.entity.MediaResponse
import com.dalveren.sz.library.calretia.sql.MediaInfoEntity
import com.dalveren.sz.library.calretia.sql.SqlHelper
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import com.dalveren.sz.mediasdk.SSZMediaCallBack
import com.dalveren.sz.mediasdk.SSZMediaComposeModel
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.config.SSZMediaAlbumConfig
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig
import com.dalveren.sz.mediasdk.config.SSZMediaEditConfig
import com.dalveren.sz.mediasdk.config.SSZMediaExportConfig
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.data.SSZMediaResult
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile
import calretia.action.SelectAction
import com.google.gson.JsonArray
import com.google.gson.JsonObject

class CalreTia {

    fun callAlbum(context: Activity, jobId: String, callBack: SSZMediaCallBack) {
        Log.d("CalreTia", "callAlbum new jobId=$jobId")
        // The observer is registered before the picker opens, so every callback for this jobId
        // reaches callBack.
        SSZMediaManager.getInstance().registerObserver(jobId, callBack)
        SSZMediaManager.getInstance()
            .openMediaWithJobId(context, jobId)
    }

    fun buildGlobalConfig(context: Context): SSZMediaGlobalConfig {
        // The SDK library is initialised with the context before any config object is built, and
        // the settings below are passed to the SDK exactly as written. The built config is
        // returned and is not applied here.
        MediaSDKSupportLibrary.initWith(context)
        val globalConfigBuilder = SSZMediaGlobalConfig.Builder()
        //通用设置
        val generalConfig = SSZMediaGeneralConfig()
        generalConfig.integrationType = 0
        globalConfigBuilder.setGeneralConfig(generalConfig)

        //相机设置
        val cameraConfig = SSZMediaCameraConfig()
        cameraConfig.cameraType = 3
        cameraConfig.videoMode = 0
        cameraConfig.cameraSelectedMode = 0
        cameraConfig.minDuration = 1
        cameraConfig.maxDuration = 180
        globalConfigBuilder.setCameraConfig(cameraConfig)

        val albumConfig = SSZMediaAlbumConfig()
        albumConfig.mediaType = 3
        // 最大可选数量
        albumConfig.maxCount = 9
        // 最小视频选取时长
        albumConfig.minDuration = 1
        // 最大视频选取时长
        albumConfig.maxDuration = 180
        // 视频最大文件大小
        albumConfig.videoMaxSize = 30
        globalConfigBuilder.setAlbumConfig(albumConfig)

        //编辑菜单
        val editConfig = SSZMediaEditConfig()
        editConfig.videoMenus = intArrayOf(
            1
        )
        globalConfigBuilder.setEditConfig(editConfig)

        //导出配置
        val exportConfig = SSZMediaExportConfig()
        exportConfig.pictureMaxWidth = 1080
        exportConfig.pictureQuality = 80
        exportConfig.videoMaxWidth = 640
        exportConfig.videoFPS = 24
        exportConfig.videoBitrate = 1500
        exportConfig.videoBiz = 103
        globalConfigBuilder.setExportConfig(exportConfig)

        return globalConfigBuilder.build()
    }

    /**
     * Handles one selection round: mediaDidCompleteFromPage fills results and pendingIds,
     * mediaDidCompleteCompress fills the remaining entries and shrinks pendingIds, and tryFinish
     * delivers the response.
     */
    class CompressCallback(
        var responder: SelectAction
    ) : SSZMediaCallBack {
        /**
         * Holds one slot per picked file, indexed by sourceIndex, so entries stay in picker order
         * whatever order the compress callbacks arrive in.
         */
        var results = JsonArray()
        var pendingIds: ArrayList<String>? = null // when null, not waiting async compress callback
        var errorCode = 0
        var errorMessage = ""

        /**
         * Delivers only when a round is open and nothing is pending. Setting pendingIds to null
         * afterwards closes the round, so later calls deliver nothing more.
         */
        fun tryFinish() {
            if (pendingIds != null && pendingIds!!.isEmpty()) {
                responder.deliverResponse(
                    MediaResponse(errorCode, errorMessage, results)
                )
                pendingIds = null
            }
        }

        override fun mediaDidCompleteFromPage(jobId: String?, sszMediaResult: SSZMediaResult?) {
            try {
                Log.d("CalreTia", "mediaDidCompleteFromPage $jobId")
                if (sszMediaResult == null || jobId == null) {
                    return
                }
                val now = System.currentTimeMillis()
                // Pre-fills one placeholder per file, because results.set below throws if
                // sourceIndex is past the end of the array.
                for (i in sszMediaResult.files.indices) {
                    results.add("")
                }
                // Only image ids are added to this list; video ids go to SelectAction.pendingIds
                // instead. If every file is a video, the list stays empty and tryFinish at the end
                // delivers at once.
                pendingIds = arrayListOf()
                for (it in sszMediaResult.files) {
                    Log.d(
                        "CalreTia",
                        "mediaSelectResult " + it.sourceIndex + " isVideo " + it.isVideo
                    )
                    // The same timestamp is stored for the whole job, so mediaDidCompleteCompress
                    // can rebuild each id from jobStartTimes.
                    SelectAction.jobStartTimes.put(jobId, now)
                    // The id is the timestamp, jobId and sourceIndex joined as text: with now
                    // 1000, jobId "j" and sourceIndex 2, it is "1000j2".
                    val id = now.toString() + jobId + it.sourceIndex
                    if (it.isVideo) {
                        val mmr = MediaMetadataRetriever()
                        try {
                            val url: Uri = Uri.parse(it.originalUri)
                            val videoPath: String = url.getPath() ?: ""
                            // An empty or unreadable path throws here. The catch below then delivers
                            // an error response for this selection.
                            mmr.setDataSource(videoPath)

                            val url2: Uri = Uri.parse(it.videoCoverOriginalUri)
                            val videoCoverPath: String = url2.getPath() ?: ""
                            // A missing metadata key gives 0, while a value that is not an integer
                            // makes toInt throw, and the outer catch turns that into an error
                            // response.
                            val frameWidth =
                                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                                    ?.toInt() ?: 0
                            val frameHeight =
                                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                                    ?.toInt() ?: 0

                            val duration =
                                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                                    ?.toInt() ?: 0

                            val obj = JsonObject()
                            obj.addProperty("id", id)
                            obj.addProperty("type", 2)
                            obj.addProperty("status", 2)
                            obj.addProperty("width", frameWidth)
                            obj.addProperty("height", frameHeight)

                            // The cover is embedded as a JPEG data URI built from the base64 text
                            // that the responder reads from the cover file.
                            obj.addProperty(
                                "videoCover",
                                "data:image/jpeg;base64," + responder.readFileAsBase64(
                                    videoCoverPath,
                                )
                            )
                            obj.addProperty("videoDuration", duration)
                            Log.d(
                                "CalreTia",
                                "mediaSelectResult set " + it.sourceIndex + " id " + id + " , size " + results.size()
                            )
                            results.set(it.sourceIndex, obj)
                            SelectAction.pendingIds.add(id)
                        } finally {
                            // Releases the retriever on every path, including when setDataSource
                            // or a metadata parse throws.
                            mmr.release()
                        }
                    } else {
                        pendingIds?.add(id)
                    }
                }

                tryFinish()
            } catch (e: Exception) {
                e.printStackTrace()
                errorCode = 1
                errorMessage = "select error $e"
                responder.deliverResponse(
                    MediaResponse(errorCode, errorMessage, results)
                )
                pendingIds = null
            }
        }

        override fun mediaDidCompleteUpload(jobId: String?, model: SSZMediaComposeModel?) {

        }

        override fun mediaDidReceiveUploadProcess(jobId: String?, id: String?, process: Float) {
            // nothing
        }

        override fun mediaDidCompleteCompress(
            jobId: String?,
            sszMediaResultFile: SSZMediaResultFile?,
            resultCode: Int
        ) {
            try {
                // Early returns before the id is known record the error without delivering.
                // errorCode and errorMessage go out with the response if a later call delivers it.
                if (jobId == null) {
                    errorCode = 1
                    errorMessage = "jobId null"
                    Log.d("CalreTia", errorMessage)
                    return
                }
                if (sszMediaResultFile == null) {
                    errorCode = 1
                    errorMessage = "mediaCompressFile null"
                    Log.d("CalreTia", errorMessage)
                    return
                }
                if (!SelectAction.jobStartTimes.containsKey(jobId)) {
                    Log.d("CalreTia", "mediaDidCompleteCompress not containsKey $jobId")
                    errorCode = 1
                    errorMessage = "compress not exist compress job"
                    Log.d("CalreTia", errorMessage)
                    return
                }
                val jobStartTime = SelectAction.jobStartTimes.get(jobId)!!
                // Rebuilds the same id that mediaDidCompleteFromPage used, from the stored job
                // start time and the file's sourceIndex. That is why the jobStartTimes entry must
                // still exist when this callback runs.
                val id = jobStartTime.toString() + jobId + sszMediaResultFile.sourceIndex
                val obj = JsonObject()
                if (resultCode == 0) {
                    Log.d("CalreTia", "CompleteCompress success $id")
                    val uri = sszMediaResultFile.compressedUri

                    // An empty compressed URI still releases the file from pendingIds, so an image
                    // does not hold back the response forever.
                    if (uri.isEmpty()) {
                        errorCode = 1
                        errorMessage = "compressedUri is empty"
                        Log.d("CalreTia", errorMessage)
                        pendingIds?.remove(id)
                        tryFinish()
                        return
                    }
                    val url: Uri = Uri.parse(uri)
                    val videoPath: String = url.getPath() ?: ""

                    if (sszMediaResultFile.isVideo) {
                        val mmr = MediaMetadataRetriever()
                        try {
                            mmr.setDataSource(videoPath)

                            val coverUri = sszMediaResultFile.compressedVideoCoverUri ?: ""
                            val coverUrl: Uri = Uri.parse(coverUri)
                            val videoCoverPath: String = coverUrl.getPath() ?: ""
                            val frameWidth =
                                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                                    ?.toInt() ?: 0
                            val frameHeight =
                                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                                    ?.toInt() ?: 0
                            val duration =
                                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                                    ?.toInt() ?: 0

                            // The compressed video is recorded with the job start time as its
                            // update time and status 2, using the compressed file and cover paths.
                            val mediaInfoEntity = MediaInfoEntity(
                                id = id,
                                type = 2,
                                width = frameWidth,
                                height = frameHeight,
                                videoCoverFilePath = videoCoverPath,
                                videoFilePath = videoPath,
                                videoDuration = duration,
                                status = 2,
                                lastUpdateTime = jobStartTime
                            )
                            SqlHelper.getInstanceLazy().insert(mediaInfoEntity)

                            // An upload starts only when no task for this id is already running
                            // and a pre-upload entry with a token and signature exists for it.
                            if (!UploadBridge.getUploadTaskMap().containsKey(id)) {
                                Log.d("CalreTia", "is not UploadUploading $id")
                                val uploadEntity = UploadBridge.getPreUploadMap()[id]
                                if (uploadEntity != null) {
                                    Log.d("CalreTia", "ready for pre upload $id")
                                    val (token, signatureInfo) = uploadEntity
                                    UploadBridge.startUpload(
                                        responder.activity,
                                        token,
                                        videoPath,
                                        videoCoverPath,
                                        id,
                                        signatureInfo,
                                        frameWidth,
                                        frameHeight,
                                        duration,
                                        responder
                                    )
                                } else {
                                    Log.d("CalreTia", "not need pre upload $id")
                                }
                            }

                            // Video ids are tracked in SelectAction.pendingIds rather than the
                            // local list, so finishing a video does not affect when tryFinish
                            // delivers.
                            if (SelectAction.pendingIds.contains(id)) {
                                SelectAction.pendingIds.remove(id)
                            }
                        } finally {
                            mmr.release()
                        }

                    } else {
                        val options: BitmapFactory.Options = BitmapFactory.Options()
                        // With inJustDecodeBounds set, only the image size is read and no bitmap
                        // is allocated. If decoding fails, outWidth and outHeight are -1.
                        options.inJustDecodeBounds = true
                        BitmapFactory.decodeFile(videoPath, options)
                        val height: Int = options.outHeight
                        val width: Int = options.outWidth

                        obj.addProperty("id", id)
                        obj.addProperty("type", 1)
                        obj.addProperty("status", 2)
                        obj.addProperty("width", width)
                        obj.addProperty("height", height)

                        obj.addProperty(
                            "image",
                            "data:image/jpeg;base64," + responder.readFileAsBase64(videoPath)
                        )
                        obj.addProperty("imageFilePath", videoPath)
                        Log.d(
                            "CalreTia",
                            "mediaDidCompleteCompress set " + sszMediaResultFile.sourceIndex + " id " + id + " , size " + results.size()
                        )
                        // Fills the placeholder at sourceIndex and then releases the id, so the
                        // response goes out once the last image is in.
                        results.set(sszMediaResultFile.sourceIndex, obj)
                        pendingIds?.remove(id)
                    }
                } else {
                    Log.d("CalreTia", "CompleteCompress failed $id")
                    obj.addProperty("id", id)
                    obj.addProperty(
                        "type",
                        if (sszMediaResultFile.isVideo) 2 else 1
                    )
                    // This failure object is built, but it is not stored in results.
                    obj.addProperty("status", 3)
                    errorCode = 1
                    errorMessage = "compress failed errorCode $resultCode"
                    Log.d("CalreTia", errorMessage)

                    // A failed video is reported to the page through an event with status 3. A
                    // failed image is only dropped from pendingIds, which leaves its placeholder
                    // in results.
                    if (sszMediaResultFile.isVideo) {
                        Log.d("CalreTia", "video compress failed $id")
                        val res = JsonObject()
                        res.addProperty("id", id)
                        res.addProperty("status", 3)
                        responder.sendEvent("MEDIA_SELECT_UPLOAD_PROGRESS_EVENT", res)
                    } else {
                        pendingIds?.remove(id)
                    }
                }

                // Repeats the condition that tryFinish checks itself, so an open round finishes
                // here once its last pending image arrives.
                if (pendingIds != null && pendingIds!!.isEmpty()) {
                    tryFinish()
                }
            } catch (e: Exception) {
                // Any exception, including a metadata parse or file read failure, is recorded as
                // the error, and the file no longer holds back the response.
                errorCode = 1
                errorMessage = "compress error $e"
                Log.d("CalreTia", errorMessage)
                // Removes the failed file's id so that tryFinish can still deliver. This works
                // only while the jobStartTimes entry exists to rebuild the id.
                if (jobId != null && sszMediaResultFile != null) {
                    SelectAction.jobStartTimes.get(jobId)?.let {
                        pendingIds?.remove(it.toString() + jobId + sszMediaResultFile.sourceIndex)
                    }
                }
                tryFinish()
            }

        }

        override fun mediaDidReceiveEvent(jobId: String?, event: String?, value: Any?) {
            try {
                if ("event_compress_completed" == event) {
                    // Drops the job's start time when the SDK reports that compression has
                    // finished. Any compress callback for this job that arrives after this event
                    // fails the containsKey check above.
                    SelectAction.jobStartTimes.remove(jobId)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }
}
