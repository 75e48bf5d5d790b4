package app.order

import android.os.Parcel
import android.os.Parcelable
import app.delivery2.Location2

/**
 * Order push that carries a single food order.
 *
 * @property token Order token
 * @property autoTakeEnabled Whether the order is taken automatically
 * @property takeEndTime Time until which the order can be taken
 * @property takeDuration Duration during which the order can be taken
 * @property pushArriveTime Time at which the order info arrived
 * @property originLocation Origin location of the order
 * @property destLocation Destination location of the order
 * @property businessInfo Business info of the order
 * @property overallUIInfo Overall UI info of the order
 * @property deliveryUiInfoList UI info of each delivery
 * @property assignmentType The type of order
 * @property pushSeqId Sequence id of the push
 * @property pushSource Source of the push
 */
class SingleFoodOrder(
    val token: String? = null,
    val autoTakeEnabled: Int? = null,
    val takeEndTime: String? = null,
    val takeDuration: Long? = null,
    val pushArriveTime: String? = null,
    val originLocation: Location2 = Location2(),
    val destLocation: Location2 = Location2(),
    val businessInfo: BusinessInfo = BusinessInfo(),
    val overallUIInfo: OverallUIInfo = OverallUIInfo(),
    val deliveryUiInfoList: List<DeliveryUIInfo> = emptyList(),
    val assignmentType: Int? = null,
    var pushSeqId: String? = null,
    var pushSource: Int? = null,
): Parcelable {
    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SingleFoodOrder) return false

        if (token != other.token) return false
        if (autoTakeEnabled != other.autoTakeEnabled) return false
        if (takeEndTime != other.takeEndTime) return false
        if (takeDuration != other.takeDuration) return false
        if (pushArriveTime != other.pushArriveTime) return false
        if (originLocation != other.originLocation) return false
        if (destLocation != other.destLocation) return false
        if (businessInfo != other.businessInfo) return false
        if (overallUIInfo != other.overallUIInfo) return false
        if (deliveryUiInfoList != other.deliveryUiInfoList) return false
        if (assignmentType != other.assignmentType) return false
        if (pushSeqId != other.pushSeqId) return false
        if (pushSource != other.pushSource) return false

        return true
    }

    /**
     * Uses the same fields as equals, folded as 31 * result + hash with 0 for null. Reassigning
     * pushSeqId or pushSource changes the result.
     */
    override fun hashCode(): Int {
        var result = token?.hashCode() ?: 0
        result = 31 * result + (autoTakeEnabled?.hashCode() ?: 0)
        result = 31 * result + (takeEndTime?.hashCode() ?: 0)
        result = 31 * result + (takeDuration?.hashCode() ?: 0)
        result = 31 * result + (pushArriveTime?.hashCode() ?: 0)
        result = 31 * result + originLocation.hashCode()
        result = 31 * result + destLocation.hashCode()
        result = 31 * result + businessInfo.hashCode()
        result = 31 * result + overallUIInfo.hashCode()
        result = 31 * result + deliveryUiInfoList.hashCode()
        result = 31 * result + (assignmentType?.hashCode() ?: 0)
        result = 31 * result + (pushSeqId?.hashCode() ?: 0)
        result = 31 * result + (pushSource?.hashCode() ?: 0)
        return result
    }

    /**
     * Matches MultiOrder's layout up to pushArriveTime. After that come two Location2 blocks,
     * business info and overall UI info, with no order list and no stack info.
     * SingleFoodOrderCreator reads this back and must follow every change here.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(token)
            // Null writes only 0, and a value writes 1 and then the value.
            if (autoTakeEnabled == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(autoTakeEnabled)
            }
            writeString(takeEndTime)
            if (takeDuration == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(takeDuration)
            }
            writeString(pushArriveTime)
            // Origin is written before destination. Both are Location2, so swapping the order on
            // one side only would silently exchange them.
            originLocation.writeToParcel(parcel, flags)
            destLocation.writeToParcel(parcel, flags)
            businessInfo.writeToParcel(parcel, flags)
            overallUIInfo.writeToParcel(parcel, flags)
            // The count comes first, then each element inline. An empty list writes just 0.
            writeInt(deliveryUiInfoList.size)
            for (deliveryUiInfo in deliveryUiInfoList) {
                deliveryUiInfo.writeToParcel(parcel, flags)
            }
            if (assignmentType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(assignmentType)
            }
            writeString(pushSeqId)
            if (pushSource == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // pushSource is a var, so the null check above does not smart-cast it and the !!
                // is needed.
                writeInt(pushSource!!)
            }
        }
    }

    override fun toString(): String {
        return "SingleFoodOrder(" +
                "token=$token, " +
                "autoTakeEnabled=$autoTakeEnabled, " +
                "takeEndTime=$takeEndTime, " +
                "takeDuration=$takeDuration, " +
                "pushArriveTime=$pushArriveTime, " +
                "originLocation=$originLocation, " +
                "destLocation=$destLocation, " +
                "businessInfo=$businessInfo, " +
                "overallUIInfo=$overallUIInfo, " +
                "deliveryUiInfoList=$deliveryUiInfoList, " +
                "assignmentType=$assignmentType, " +
                "pushSeqId=$pushSeqId, " +
                "pushSource=$pushSource" +
                ")"
    }

    /**
     * Reading lives in SingleFoodOrderCreator and is delegated here, so the companion still
     * appears as the static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<SingleFoodOrder> by SingleFoodOrderCreator()
}
