package app.tracking.event

import com.google.gson.annotations.SerializedName

/**
 * Snapshot of the previous event in the user path, sent under the pre_s key. Only lastClickEventId
 * is required; each other field may be null when the previous event lacked it.
 */
data class PreSource(
    @SerializedName("lc_id")
    val lastClickEventId: String,
    /**
     *  pre_event.page_type
     *  当前 event.page_type 在 userPath 中，上一条 event 的 page_type
     */
    @SerializedName("page_type")
    val pageType: String?,
    /**
     *  pre_event.page_section
     *  当前 event.page_section 在 userPath 中，上一条 event 的 page_section
     */
    @SerializedName("page_section")
    val pageSection: String?,
    /**
     *  pre_event.target_type
     *  当前 event.target_type 在 userPath 中，上一条 event 的 target_type
     */
    @SerializedName("target_type")
    val targetType: String?,
    /**
     *  pre_event.position_id
     *  当前 event.position_id 在 userPath 中，上一条 event 的 position_id
     */
    @SerializedName("position_id")
    val positionId: String?,
    /**
     *  pre_event.tracker_id
     *  当前 event.tracker_id 在 userPath 中，上一条 event 的 tracker_id
     */
    @SerializedName("tracker_id")
    val trackerId: Long?,
    /**
     *  pre_event.target_type_ext
     *  当前 event.target_type_ext 在 userPath 中，上一条 event 的 target_type_ext
     */
    @SerializedName("target_type_ext")
    val targetTypeExt: String?,
)
