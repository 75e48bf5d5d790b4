/*
 * Holds the timings and context of one check-in flow for Gson serialization. The timings are
 * nullable strings for each stage: camera impression, photo, upload, recognition request, check-in
 * request and return home. The context fields are page, control, toggle, tab and scene, and the
 * trace id serves as the label.
 */
package app.checkin.log

import app.bizlog.LabelProvider
import com.google.gson.annotations.SerializedName

/**
 * Every field except traceId is a mutable var defaulting to null, so values can be set after
 * construction. traceId is fixed when the object is built and defaults to an empty string.
 */
data class CheckInActionLog(
    @SerializedName(value = "checkin_time")
    var checkInTime: String? = null,
    @SerializedName(value = "page_type")
    var pageType: String? = null,
    @SerializedName(value = "camerapage_impression_time")
    var cameraImpressionTime: String? = null,
    @SerializedName(value = "takephoto_time")
    var takePhotoTime: String? = null,
    @SerializedName(value = "control_type")
    var controlType: String? = null,
    @SerializedName(value = "toggle_mode")
    var toggleMode: String? = null,
    @SerializedName(value = "upload_time")
    var uploadTime: String? = null,
    @SerializedName(value = "upload_end_time")
    var uploadEndTime: String? = null,
    @SerializedName(value = "recognition_request_start_time")
    var faceReqStartTime: String? = null,
    @SerializedName(value = "recognition_request_end_time")
    var faceReqEndTime: String? = null,
    @SerializedName(value = "checkin_request_start_time")
    var checkInReqStartTime: String? = null,
    @SerializedName(value = "checkin_request_end_time")
    var checkInReqEndTime: String? = null,
    @SerializedName(value = "back_home_time")
    var backToHomeTime: String? = null,
    @SerializedName(value = "tab_type")
    var tabType: String? = null,
    @SerializedName(value = "scene")
    var scene: String? = null,
    @SerializedName(value = "local_trace_id")
    val traceId: String = ""
) : LabelProvider {
    /**
     * The LabelProvider label is just the trace id, so it is empty whenever none was passed in.
     */
    override fun getLabel(): String {
        return traceId
    }
}
