/*
 * Holds the mutable inputs for one tracking event, which are set through constructor arguments or
 * overwritten from an EventDataSource by copyFromSource, and which the TrackingEvent2 constructor
 * then reads. A null or empty civId, lastCivId or platformImplementation, and a null
 * eventTimestamp, are filled in there rather than here.
 */
package app.tracking.event

import com.dalveren.shopeetracker.model.EventDataSource

class EventBuilder(
    var operation: String = "",
    var pageSection: String? = null,
    var pageType: String? = null,
    var targetType: String? = null,
    var data: Map<String, Any>? = null,
    // 只接收，不保存
    reserved: String? = null,
    // 用户操作的 view_id
    var autoViewId: String? = null,
    //平台端参数，为空时使用 android
    var platformImplementation: String? = null,
    // 为空时自动生成
    var civId: String? = null,
    // 为空时自动生成
    var lastCivId: String? = null,
    // event 发生的页面名称
    var domain: String? = null,
    var userAgent: String? = null,
    var usageId: Int = 0,
    var eventTimestamp: Long? = null,
    var pubId: String? = null,
    var pubContextId: String? = null,
    var trackerId: Long? = null,
    var positionId: String? = null,
    var targetProperty: Map<String, Any?>? = null,
    var targetTypeExt: String? = null,
    var targetPropertyExt: Map<String, Any?>? = null,
    var beGroupId: List<Long>? = null
) {
    /**
     * Overwrites only the thirteen source-backed fields. autoViewId, domain, userAgent, usageId,
     * eventTimestamp, civId, lastCivId and platformImplementation keep whatever values they held
     * before, so set them before or after this call.
     */
    fun copyFromSource(source: EventDataSource) {
        this.operation = source.operation
        this.pageSection = source.page_section
        this.pageType = source.page_type
        this.targetType = source.target_type
        this.data = source.data
        this.pubId = source.pub_id
        this.pubContextId = source.pub_context_id
        this.trackerId = source.tracker_id
        this.positionId = source.position_id
        this.targetProperty = source.target_property
        this.targetTypeExt = source.target_type_ext
        this.targetPropertyExt = source.target_property_ext
        this.beGroupId = source.be_group_id
    }
}
