/*
 * Models a food-order assignment push: Gson fills its fields from the push JSON, and the object
 * then moves between Android components as a Parcelable. Callers read values through the
 * AssignmentPushProtocol methods, may overwrite take duration, push time, sequence id, source and
 * end time, and then call toOrderInfo to build a SingleFoodOrder. writeToParcel and CREATOR must
 * keep the same field order and markers.
 */
package app.delivery2

import android.os.Parcel
import android.os.Parcelable
import app.express.DriverDeliveryOrder
import app.order.BusinessInfo
import app.order.DeliveryUIInfo
import app.order.OverallUIInfo
import app.order.SingleFoodOrder
import com.dalveren.foody.driver.order.OrderUtils
import com.dalveren.foody.driver.order.buildOrderLabels
import com.dalveren.foody.driver.order.business.DeliveriesHelper

/**
 * Food业务单资源下发包
 */
data class FoodSingleAssignmentPush(
    @com.google.gson.annotations.SerializedName("assign_type")
    private var assignType: Int? = null,

    @com.google.gson.annotations.SerializedName("token")
    private var token: String? = null,

    @com.google.gson.annotations.SerializedName("take_duration")
    private var takeDuration: Long? = null,

    @com.google.gson.annotations.SerializedName("take_end_time")
    private var takeEndTime: String? = null,

    /**
     * 自动接单开关
     */
    @com.google.gson.annotations.SerializedName("auto_take_enabled")
    private var autoTakeEnabled: Int? = null,

    @com.google.gson.annotations.SerializedName("delivery_summary")
    private var deliverySummary: DeliverySummary? = null,

    @com.google.gson.annotations.SerializedName("driver_incentive")
    private var driverIncentive: List<DriverIncentive>? = null,

    @com.google.gson.annotations.SerializedName("push_arrive_time")
    private var pushArriveTime: String? = null,

    @com.google.gson.annotations.SerializedName("group_id")
    private var groupId: String? = null,

    @com.google.gson.annotations.SerializedName("driver_delivery_order")
    private var driverDeliveryOrder: DriverDeliveryOrder? = null,

    private var isFromOldProtocol: Boolean = true,

    //推送包生成id
    @com.google.gson.annotations.SerializedName("push_seq_id")
    private var pushSeqId: String? = null,

    //推送类型
    @com.google.gson.annotations.SerializedName("push_source")
    private var pushSource: Int? = null

) : AssignmentPushProtocol {

    /**
     * Fixed at 1 here; getProtocolVersion is not overridden, so it stays at the interface default
     * of 0.
     */
    override fun getProtocolType() = 1

    /**
     * Registers the order as ongoing with store and delivery coordinates; a missing summary,
     * store, address or location passes null arguments instead of skipping the call.
     */
    override fun reportDeliverySummary() {
        DeliveriesHelper.addOnGoingOrder(
            deliverySummary?.orderId,
            deliverySummary?.store?.location?.latitude,
            deliverySummary?.store?.location?.longitude,
            deliverySummary?.deliveryAddress?.location?.latitude,
            deliverySummary?.deliveryAddress?.location?.longitude
        )
    }

    override fun getDeliverySummaryParcel() = deliverySummary

    override fun getAssignType() = assignType

    override fun getAutoTakeFlag() = autoTakeEnabled

    override fun hasDeliverySummary() = deliverySummary != null

    override fun getTakeEndTimeText() = takeEndTime
    /**
     * Replaces the pushed take_duration; toOrderInfo and writeToParcel both read this field, so
     * later copies carry the new value.
     */
    override fun setTakeDuration(duration: Long) {
        takeDuration = duration
    }

    override fun getOrderId(): String? {
        return deliverySummary?.orderId
    }

    override fun getTakeDurationMillis() = takeDuration

    /**
     * Comes from the summary's deliveryOrderId; null when no summary was pushed.
     */
    override fun getDeliveryAddress(): String? {
        return deliverySummary?.deliveryOrderId
    }

    /**
     * Builds one SingleFoodOrder with two UI entries, store pickup first and drop-off second.
     * Missing locations become an empty Location2, and missing names, addresses and order id
     * become empty strings.
     */
    override fun toOrderInfo(): SingleFoodOrder {
        val storeLocation = deliverySummary?.store?.location
        val deliveryLocation = deliverySummary?.deliveryAddress?.location
        // Example: routes with distances [1200, 3400] give the store entry 1200 and the drop-off
        // 3400; with one route the drop-off falls back to deliverySummary.deliveryDistance, and
        // with no routes the store entry shows 0.
        return SingleFoodOrder(
            token = token,
            autoTakeEnabled = autoTakeEnabled,
            takeEndTime = takeEndTime,
            takeDuration = takeDuration,
            pushArriveTime = pushArriveTime,
            originLocation = storeLocation ?: Location2(),
            destLocation = deliveryLocation ?: Location2(),
            businessInfo = BusinessInfo(
                1,
                deliverySummary?.deliveryOrderId,
                deliverySummary?.orderId ?: "",
                deliverySummary?.storeId,
                assignType = assignType,
                autoTakeEnabled = autoTakeEnabled,
                driverDeliveryOrderId = driverDeliveryOrder?.id,
                token = token,
                payToMerchant = deliverySummary?.payToMerchant
            ),
            overallUIInfo = OverallUIInfo(
                income = computeDeadline(),
                incentivePointList = getDriverIncentiveIds() ?: emptyList(),
                labelList = buildOrderLabels()
            ),
            deliveryUiInfoList = listOf(
                DeliveryUIInfo(
                    name = deliverySummary?.store?.name ?: "",
                    address = storeLocation?.let { "${it.address}, ${it.district}, ${it.city}, ${it.state}" } ?: "",
                    distance = driverDeliveryOrder?.routes?.getOrNull(0)?.distance ?: 0,
                    1,
                    pickUpLocation = storeLocation,
                    serviceType = 1
                ),
                DeliveryUIInfo(
                    name = deliveryLocation?.address ?: "",
                    address = deliveryLocation?.let { "${it.district}, ${it.city}, ${it.state}" } ?: "",
                    distance = driverDeliveryOrder?.routes?.getOrNull(1)?.distance ?: deliverySummary?.deliveryDistance,
                    2,
                    serviceType = 1
                )
            ),
            assignType,
            pushSeqId,
            pushSource
        )
    }

    /**
     * Returns the income text for OverallUIInfo. A non-blank totalShippingFee is used as is, with
     * no parking fee; otherwise a non-blank shippingFeeTotal plus parkingFee, failing that
     * deliverySummary.income plus parkingFee. If shippingFeeTotal and parkingFee parse to 300 and
     * 20, the result is "320".
     */
    fun computeDeadline(): String {
        return driverDeliveryOrder?.totalShippingFee?.takeIf { it.isNotBlank() } ?: run {
            // Parsed before the branch so it applies to both fallback sums.
            val parkingFee = OrderUtils.parseLongOrZero(deliverySummary?.parkingFee)
            driverDeliveryOrder?.shippingFeeTotal?.takeIf { it.isNotBlank() }?.let {
                (OrderUtils.parseLongOrZero(it) + parkingFee).toString()
            } ?: (OrderUtils.parseLongOrZero(deliverySummary?.income) + parkingFee).toString()
        }
    }

    override fun getTag() = "Food"

    fun getDeliverySummary() = deliverySummary

    fun getAutoTakeEnabled() = autoTakeEnabled

    fun getTakeDuration() = takeDuration

    fun getTakeEndTime() = takeEndTime

    /**
     * Null when no driver_incentive list was pushed; otherwise OrderUtils.filterPositiveIds builds
     * the id list, and toOrderInfo turns null into an empty list.
     */
    fun getDriverIncentiveIds() = driverIncentive?.let {
        with(OrderUtils) { it.filterPositiveIds() }
    }

    /**
     * Like the setters below, overwrites a parsed field; the value reaches toOrderInfo and the
     * parcel.
     */
    fun setPushArriveTime(pushTime: String?) {
        pushArriveTime = pushTime
    }

    fun setPushSeqId(seqId: String?) {
        pushSeqId = seqId
    }

    fun setPushSource(source: Int?) {
        pushSource = source
    }

    fun setTakeEndTime(time: String?) {
        takeEndTime = time
    }

    override fun toString(): String =
        "FoodSingleAssignmentPushProtocol(assignType=$assignType, token=$token, takeDuration=$takeDuration, " +
            "takeEndTime=$takeEndTime, autoTakeEnabled=$autoTakeEnabled, deliverySummary=$deliverySummary, " +
            "driverIncentive=$driverIncentive, pushArriveTime=$pushArriveTime, groupId=$groupId, " +
            "driverDeliveryOrder=$driverDeliveryOrder, isFromOldProtocol=$isFromOldProtocol, " +
            "pushSeqId=$pushSeqId, pushSource=$pushSource)"

    /**
     * Reads fields in the order writeToParcel writes them, which is also constructor argument
     * order because Kotlin evaluates arguments left to right. Nullable numbers and objects read a
     * marker int first, 0 meaning null; strings are read directly since writeString records null
     * itself.
     */
    companion object CREATOR : Parcelable.Creator<FoodSingleAssignmentPush> {
        override fun createFromParcel(parcel: Parcel): FoodSingleAssignmentPush {
            return FoodSingleAssignmentPush(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else DeliverySummary.CREATOR.createFromParcel(
                    parcel
                ),
                if (parcel.readInt() == 0) null else {
                    // Items are written back to back, without a per-item null marker
                    val size = parcel.readInt()
                    // Size is the count written before the items; each DriverIncentive creator
                    // must consume exactly what its writeToParcel wrote, or every later field
                    // shifts.
                    val incentives = ArrayList<DriverIncentive>(size)
                    for (index in 0 until size) {
                        incentives.add(DriverIncentive.CREATOR.createFromParcel(parcel))
                    }
                    incentives
                },
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else DriverDeliveryOrder.CREATOR.createFromParcel(
                    parcel
                ),
                parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<FoodSingleAssignmentPush?> {
            return arrayOfNulls(size)

        }
    }

    /**
     * Each nullable number or nested object writes 1 and its value, or only 0; assignType 3 writes
     * 1,3. Nested objects write themselves inline into the same parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        assignType?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        parcel.writeString(token)

        takeDuration?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)

        parcel.writeString(takeEndTime)

        autoTakeEnabled?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        deliverySummary?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        // Writes marker, size, then the items; an empty list writes 1,0 and reads back as an empty
        // list, not null.
        driverIncentive?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { driverIncentive ->
                driverIncentive.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)

        parcel.writeString(pushArriveTime)

        parcel.writeString(groupId)

        driverDeliveryOrder?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        // Written as 1 or 0; the reader treats any nonzero as true.
        parcel.writeInt(if (isFromOldProtocol) 1 else 0)

        parcel.writeString(pushSeqId)

        pushSource?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

}
