/*
 * Parcelable order snapshot that combines push and take-timing fields with locations, business
 * details, delivery entries and UI info.
 */
package app.order

import android.os.Parcelable
import app.delivery2.Location2
import kotlinx.parcelize.Parcelize

/**
 * Nested objects default to fresh empty instances, not null; only pushSeqId and pushSource are
 * var, so they can change after construction.
 */
@Parcelize
data class SingleSPXOrder (
        val token: String? = null,
        val autoTakeEnabled: Int? = null,
        val takeEndTime: String? = null,
        val takeDuration: Long? = null,
        val pushArriveTime: String? = null,
        val originLocation: Location2 = Location2(),
        val destLocation: Location2 = Location2(),
        val businessInfo: BusinessInfo = BusinessInfo(),
        val overallUIInfo: OverallUIInfo = OverallUIInfo(),
        val deliveryUiInfoList: List<DeliveryUIInfo> = listOf(),
        val assignmentType: Int? = null,
        var pushSeqId: String? = null,
        var pushSource: Int? = null
    ):  Parcelable
