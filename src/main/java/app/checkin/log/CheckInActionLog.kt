package app.checkin.log

import app.bizlog.LabelProvider
import com.google.gson.annotations.SerializedName as c

/**
 * Every stage field is a nullable string, so stages not reached stay null; only traceId is fixed
 * at construction.
 */
data class CheckInActionLog(
    @c(value = "checkin_time")
    var checkInTime: String? = null,
    @c(value = "page_type")
    var pageType: String? = null,
    @c(value = "camerapage_impression_time")
    var cameraImpressionTime: String? = null,
    @c(value = "takephoto_time")
    var takePhotoTime: String? = null,
    @c(value = "control_type")
    var controlType: String? = null,
    @c(value = "toggle_mode")
    var toggleMode: String? = null,
    @c(value = "upload_time")
    var uploadTime: String? = null,
    @c(value = "upload_end_time")
    var uploadEndTime: String? = null,
    @c(value = "recognition_request_start_time")
    var faceReqStartTime: String? = null,
    @c(value = "recognition_request_end_time")
    var faceReqEndTime: String? = null,
    @c(value = "checkin_request_start_time")
    var checkInReqStartTime: String? = null,
    @c(value = "checkin_request_end_time")
    var checkInReqEndTime: String? = null,
    @c(value = "back_home_time")
    var backToHomeTime: String? = null,
    @c(value = "tab_type")
    var tabType: String? = null,
    @c(value = "scene")
    var scene: String? = null,
    @c(value = "local_trace_id")
    val traceId: String = ""
) : LabelProvider {
    /**
     * The label is the trace id, which is empty when no id was passed in.
     */
    override fun getLabel(): String {
        return traceId
    }
}
