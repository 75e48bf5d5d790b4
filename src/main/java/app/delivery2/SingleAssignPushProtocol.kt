/*
 * Holds one single-order assignment push that Gson fills from JSON, and turns it into the app's
 * order model and an Android Parcel. The push arrives as JSON fields, then either goes through a
 * Parcel and back or becomes a SingleSPXOrder through toOrderInfo. reportDeliverySummary hands the
 * order id and the first package's coordinates to DeliveriesHelper. writeToParcel and
 * CREATOR.createFromParcel must read and write the fields in the same order, and equals and
 * hashCode both cover all fourteen constructor fields.
 */
package app.delivery2

import android.os.Parcel
import android.os.Parcelable
import app.express.DriverDeliveryOrder
import app.express.ExpressDeliveryPackage
import app.order.BusinessInfo
import app.order.DeliveryUIInfo
import app.order.OverallUIInfo
import app.order.SingleSPXOrder
import com.dalveren.foody.driver.order.OrderUtils
import com.dalveren.foody.driver.order.buildBatchLabels
import com.dalveren.foody.driver.order.business.DeliveriesHelper

/**
 * Every field is nullable and mutable, so any payload key can be missing and callers must handle
 * null throughout; assignType is private and read only through getAssignType.
 */
class SingleAssignPushProtocol(
        @field:com.google.gson.annotations.SerializedName("token")
        var token: String? = null,
        @field:com.google.gson.annotations.SerializedName("take_duration")
        var takeDuration: Int? = null,
        @field:com.google.gson.annotations.SerializedName("take_end_time")
        var takeEndTime: String? = null,
        @field:com.google.gson.annotations.SerializedName("express")
        var express: Express? = null,
        @field:com.google.gson.annotations.SerializedName("delivery_packages")
        var deliveryPackages: List<ExpressDeliveryPackage>? = null,
        @field:com.google.gson.annotations.SerializedName("driver_incentive")
        var driverIncentives: List<DriverIncentive>? = null,
        @field:com.google.gson.annotations.SerializedName("auto_take_enabled")
        var autoTakeEnabled: Int? = null,
        @field:com.google.gson.annotations.SerializedName("push_arrive_time")
        var pushArriveTime: String? = null,
        @field:com.google.gson.annotations.SerializedName("assignment")
        var assignment: Assignment? = null,
        @field:com.google.gson.annotations.SerializedName("pickup_distance")
        var pickupDistance: Int? = null,
        @field:com.google.gson.annotations.SerializedName("assign_type")
        private var assignType: Int? = null,
        @field:com.google.gson.annotations.SerializedName("driver_delivery_order")
        var driverDeliverOrder: DriverDeliveryOrder? = null,
        @field:com.google.gson.annotations.SerializedName("push_seq_id")
        var pushSeqId: String? = null,
        @field:com.google.gson.annotations.SerializedName("push_source")
        var pushSource: Int? = null,
) : AssignmentPushProtocol {

    override fun getTag(): String = "SPX"

    override fun getProtocolType(): Int = 1

    // Only widens the stored Int to Long without scaling, so a takeDuration of 30 is returned as
    // 30L.
    override fun getTakeDurationMillis(): Long? = takeDuration?.toLong()

    // Long.toInt keeps the low 32 bits, so a value outside the Int range wraps, e.g.
    // 3_000_000_000L is stored as -1294967296.
    override fun setTakeDuration(value: Long) {
        takeDuration = value.toInt()
    }

    override fun getOrderId(): String? = express?.orderId

    override fun getAssignType(): Int? = assignType

    override fun getTakeEndTimeText(): String? = takeEndTime

    // A fixed value that does not depend on the parsed assignType field.
    val assignmentType: Int get() = 3

    // Returns the express id, and null when express is absent.
    override fun getDeliveryAddress(): String? = express?.id
    override fun getAutoTakeFlag(): Int? = autoTakeEnabled
    // Falls back to an empty string when there is no driverDeliverOrder or its totalShippingFee is
    // null, so the UI never receives null income.
    val totalIncome: String get() = driverDeliverOrder?.totalShippingFee ?: ""
    // Null when the payload had no driver_incentive key; otherwise the list is filtered by the
    // OrderUtils extension.
    fun getDriverIncentiveIds(): List<Int>? = driverIncentives?.let { with(OrderUtils) { it.filterPositiveIds() } }

    // Checks only that express is present, even though getDeliverySummaryParcel below always
    // returns null.
    override fun hasDeliverySummary(): Boolean = express != null

    override fun getDeliverySummaryParcel(): Parcelable? = null

    // Only the first delivery package is read, and missing packages or coordinates are passed on
    // as nulls rather than skipped.
    override fun reportDeliverySummary() {
        val firstPackage = deliveryPackages?.getOrNull(0)
        DeliveriesHelper.addOnGoingOrder(
            express?.orderId,
            firstPackage?.spxPackage?.pickupAddress?.location?.latitude,
            firstPackage?.spxPackage?.pickupAddress?.location?.longitude,
            firstPackage?.spxPackage?.deliveryAddress?.location?.latitude,
            firstPackage?.spxPackage?.deliveryAddress?.location?.longitude
        )
    }

    override fun toString(): String {
        return "SPXSingleAssignPushProtocol(token=$token, takeDuration=$takeDuration, takeEndTime=$takeEndTime, express=$express, deliveryPackages=$deliveryPackages, driverIncentive=$driverIncentives, autoTakeEnabled=$autoTakeEnabled, pushArriveTime=$pushArriveTime, assignment=$assignment, pickupDistance=$pickupDistance, assignType=$assignType, driverDeliverOrder=$driverDeliverOrder, pushSeqId=$pushSeqId, pushSource=$pushSource)"
    }

    /**
     * Only the first delivery package feeds the locations and package dimensions. With a null or
     * empty list, both locations fall back to an empty Location2() and the dimensions are
     * null.
     */
    override fun toOrderInfo(): SingleSPXOrder {
        val firstPackage = deliveryPackages?.getOrNull(0)
        // Pickup and delivery locations come from the same first package; a missing link anywhere
        // in the chain gives null here, which later becomes an empty Location2.
        val pickupLocation = firstPackage?.spxPackage?.pickupAddress?.location
        val deliveryAddress = firstPackage?.spxPackage?.deliveryAddress?.location
        val spxPackage = firstPackage?.spxPackage
        return SingleSPXOrder(
            token = token,
            autoTakeEnabled = autoTakeEnabled,
            takeEndTime = takeEndTime,
            takeDuration = getTakeDurationMillis(),
            pushArriveTime = pushArriveTime,
            originLocation = pickupLocation ?: Location2(),
            destLocation = deliveryAddress ?: Location2(),
            businessInfo = BusinessInfo(
                serviceType = express?.serviceType,
                deliveryId = assignment?.id,
                orderId = express?.orderId ?: "",
                driverDeliveryOrderId = driverDeliverOrder?.id ?: "",
                assignType = assignType,
                autoTakeEnabled = autoTakeEnabled,
                token = token,
                assignmentId = assignment?.id,
                deliveryPackage = DeliveryPackage(
                    length = spxPackage?.length,
                    width = spxPackage?.width,
                    height = spxPackage?.height,
                    weight = spxPackage?.weight,
                    packageType = spxPackage?.packageType,
                )
            ),
            overallUIInfo = OverallUIInfo(
                income = totalIncome,
                incentivePointList = getDriverIncentiveIds() ?: emptyList(),
                labelList = buildBatchLabels()
            ),
            deliveryUiInfoList = listOf(
                DeliveryUIInfo(
                    name = pickupLocation?.address ?: "",
                    address = pickupLocation?.let { "${it.district}, ${it.city}, ${it.state}" } ?: "",
                    distance = pickupDistance,
                    routesType = 1,
                    pickUpLocation = pickupLocation,
                    serviceType = express?.serviceType
                ),
                DeliveryUIInfo(
                    name = deliveryAddress?.address ?: "",
                    address = deliveryAddress?.let { "${it.district}, ${it.city}, ${it.state}" } ?: "",
                    distance = spxPackage?.deliveryDistance,
                    routesType = 2,
                    serviceType = express?.serviceType
                )
            ),
            assignmentType = assignType
        )
    }

    // Two instances are equal only when all fourteen fields match; lists compare element by
    // element, so packages and incentives must implement equals themselves.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SingleAssignPushProtocol) return false

        if (token != other.token) return false
        if (takeDuration != other.takeDuration) return false
        if (takeEndTime != other.takeEndTime) return false
        if (express != other.express) return false
        if (deliveryPackages != other.deliveryPackages) return false
        if (driverIncentives != other.driverIncentives) return false
        if (autoTakeEnabled != other.autoTakeEnabled) return false
        if (pushArriveTime != other.pushArriveTime) return false
        if (assignment != other.assignment) return false
        if (pickupDistance != other.pickupDistance) return false
        if (assignType != other.assignType) return false
        if (driverDeliverOrder != other.driverDeliverOrder) return false
        if (pushSeqId != other.pushSeqId) return false
        if (pushSource != other.pushSource) return false
        return true
    }

    // Folds the same fields as equals with a factor of 31, so equal objects hash alike. For
    // example, with only token set to "a", the result is "a".hashCode() multiplied by 31 thirteen
    // times, wrapping on Int overflow.
    override fun hashCode(): Int {
        var result = token?.hashCode() ?: 0
        result = 31 * result + (takeDuration?.hashCode() ?: 0)
        result = 31 * result + (takeEndTime?.hashCode() ?: 0)
        result = 31 * result + (express?.hashCode() ?: 0)
        result = 31 * result + (deliveryPackages?.hashCode() ?: 0)
        result = 31 * result + (driverIncentives?.hashCode() ?: 0)
        result = 31 * result + (autoTakeEnabled?.hashCode() ?: 0)
        result = 31 * result + (pushArriveTime?.hashCode() ?: 0)
        result = 31 * result + (assignment?.hashCode() ?: 0)
        result = 31 * result + (pickupDistance?.hashCode() ?: 0)
        result = 31 * result + (assignType?.hashCode() ?: 0)
        result = 31 * result + (driverDeliverOrder?.hashCode() ?: 0)
        result = 31 * result + (pushSeqId?.hashCode() ?: 0)
        result = 31 * result + (pushSource?.hashCode() ?: 0)
        return result
    }

    // Zero means the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Nullable numbers and objects are written as a 0 or 1 presence flag followed by the value.
    // Strings go straight through writeString, which records null itself. The field order here
    // must stay in step with createFromParcel.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        if (takeDuration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(takeDuration!!)
        }
        parcel.writeString(takeEndTime)
        if (express == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            express!!.writeToParcel(parcel, flags)
        }
        // A list writes its flag, then its size, then each element, so an empty list (1, 0) and a
        // null list (0) read back differently.
        if (deliveryPackages == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(deliveryPackages!!.size)
            deliveryPackages!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (driverIncentives == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(driverIncentives!!.size)
            driverIncentives!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        // The `!!` here cannot fail because the null branch was taken above, as long as no other
        // thread changes the field in between.
        if (autoTakeEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(autoTakeEnabled!!)
        }
        parcel.writeString(pushArriveTime)
        if (assignment == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            assignment!!.writeToParcel(parcel, flags)
        }
        if (pickupDistance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(pickupDistance!!)
        }
        if (assignType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(assignType!!)
        }
        if (driverDeliverOrder == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            driverDeliverOrder!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(pushSeqId)
        if (pushSource == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(pushSource!!)
        }
    }

    companion object CREATOR : Parcelable.Creator<SingleAssignPushProtocol> {
        /**
         * Reads the fields in the exact order writeToParcel wrote them. Each presence flag decides
         * whether a value follows, so a single skipped or extra read would shift every later
         * field.
         */
        override fun createFromParcel(parcel: Parcel): SingleAssignPushProtocol {
            val token = parcel.readString()
            val takeDuration = if (parcel.readInt() == 0) null else parcel.readInt()
            val takeEndTime = parcel.readString()
            val express = if (parcel.readInt() == 0) null else Express.CREATOR.createFromParcel(parcel)
            val deliveryPackages = if (parcel.readInt() == 0) null else {
                // The count read here sizes the ArrayList and the loop. It trusts the writer, so a
                // corrupted count would read past this object's data.
                val count = parcel.readInt()
                val list = ArrayList<ExpressDeliveryPackage>(count)
                repeat(count) {
                    list.add(ExpressDeliveryPackage.CREATOR.createFromParcel(parcel))
                }
                list
            }
            val driverIncentives = if (parcel.readInt() == 0) null else {
                val count = parcel.readInt()
                val list = ArrayList<DriverIncentive>(count)
                repeat(count) {
                    list.add(DriverIncentive.CREATOR.createFromParcel(parcel))
                }
                list
            }
            // This value sits in the autoTakeEnabled slot and is passed to that constructor
            // parameter.
            val can_auto_grab = if (parcel.readInt() == 0) null else parcel.readInt()
            val pushArriveTime = parcel.readString()
            val assignment = if (parcel.readInt() == 0) null else Assignment.CREATOR.createFromParcel(parcel)
            val pickupDistance = if (parcel.readInt() == 0) null else parcel.readInt()
            val assignType = if (parcel.readInt() == 0) null else parcel.readInt()
            val driverDeliverOrder = if (parcel.readInt() == 0) null else DriverDeliveryOrder.CREATOR.createFromParcel(parcel)
            val pushSeqId = parcel.readString()
            val pushSource = if (parcel.readInt() == 0) null else parcel.readInt()
            // Arguments are positional and follow the constructor's declaration order, so a change
            // to the field order there must be mirrored here and in writeToParcel.
            return SingleAssignPushProtocol(token, takeDuration, takeEndTime, express, deliveryPackages, driverIncentives, can_auto_grab, pushArriveTime, assignment, pickupDistance, assignType, driverDeliverOrder, pushSeqId, pushSource)
        }

        /**
         * Gives Parcelable.Creator a null-filled array of the requested size.
         */
        override fun newArray(size: Int): Array<SingleAssignPushProtocol?> {
            return arrayOfNulls(size)
        }
    }
}
