/*
 * Holds one assignment push, parsed by Gson through its SerializedName keys, and turns it into
 * order objects. toOrderInfo sorts the push by two counts, the new deliveries and the ongoing
 * ones, and by the first delivery's service type, then calls toSingleSpxOrder, toMultiOrder or
 * toSingleFoodOrder. Each of those builds its BusinessInfo, OverallUIInfo and DeliveryUIInfo
 * values with the builder methods below, and takes distances from getRouteList. The Parcelable
 * code writes the fields in a fixed order with 0/1 presence flags, and CREATOR must read them back
 * in exactly that order. The var fields have setters so push metadata can be set after
 * construction.
 */
package com.dalveren.foody.driver.order.data

import android.os.Parcel
import android.os.Parcelable
import app.delivery2.AssignmentPushProtocol
import app.delivery2.DeliveryAddress
import app.delivery2.DeliverySummary
import app.delivery2.DriverIncentive
import app.delivery2.Location2
import app.express.CommonDeliveryDTO
import app.express.DriverDeliveryOrder
import app.express.Route2
import app.order.BusinessInfo
import app.order.DeliveryUIInfo
import app.order.MultiOrder
import app.order.OverallUIInfo
import app.order.SingleFoodOrder
import app.order.SingleOrder
import app.order.SingleSPXOrder
import app.order.StackInfo
import com.dalveren.foody.driver.order.OrderUtils
import com.dalveren.foody.driver.order.buildMultiAssignmentLabels
import com.dalveren.foody.driver.order.business.DeliveriesHelper
import com.google.gson.annotations.SerializedName

data class MultiAssignmentPushProtocol(
    @SerializedName("assignment_id")
    @JvmField
    val assignmentId: String? = null,

    @SerializedName("assign_type")
    @JvmField
    val assignType: Int? = null,

    @SerializedName("token")
    @JvmField
    val token: String? = null,

    @SerializedName("take_duration")
    @JvmField
    var takeDuration: Int? = null,

    @SerializedName("take_end_time")
    @JvmField
    val takeEndTime: String? = null,

    @SerializedName("auto_take_enabled")
    @JvmField
    val autoTakeEnabled: Int? = null,

    @SerializedName("deliveries")
    @JvmField
    val deliveries: MutableList<CommonDeliveryDTO>? = null,

    @SerializedName("ongoing_deliveries")
    @JvmField
    val ongoingDeliveries: MutableList<CommonDeliveryDTO>? = null,

    @SerializedName("routes")
    @JvmField
    val routes: MutableList<Route2>? = null,

    @SerializedName("driver_incentives")
    @JvmField
    val driverIncentives: List<DriverIncentive>? = null,

    @SerializedName("driver_delivery_order")
    @JvmField
    val driverDeliveryOrder: DriverDeliveryOrder? = null,

    @SerializedName("push_arrive_time")
    @JvmField
    var pushArriveTime: String? = null,

    @SerializedName("uniqueKey")
    @JvmField
    var uniqueKey: String = "",

    @SerializedName("push_seq_id")
    @JvmField
    var pushSeqId: String? = null,

    @SerializedName("push_source")
    @JvmField
    var pushSource: Int? = null,

    ) : AssignmentPushProtocol, Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MultiAssignmentPushProtocol> {
            override fun createFromParcel(parcel: Parcel): MultiAssignmentPushProtocol {
                // Arguments are evaluated top to bottom, so each readString or readInt takes the
                // next value in writeToParcel's order. For each nullable Int a 0 flag means null;
                // otherwise a second readInt gives the value. Adding, removing or reordering a
                // field on one side only would shift every later read.
                return MultiAssignmentPushProtocol(
                    assignmentId = parcel.readString(),
                    assignType = if (parcel.readInt() == 0) null else parcel.readInt(),
                    token = parcel.readString(),
                    takeDuration = if (parcel.readInt() == 0) null else parcel.readInt(),
                    takeEndTime = parcel.readString(),
                    autoTakeEnabled = if (parcel.readInt() == 0) null else parcel.readInt(),
                    deliveries = if (parcel.readInt() == 0) null else ArrayList<CommonDeliveryDTO>().apply {
                        // The element count follows the presence flag, then each element is
                        // rebuilt by its own CREATOR. A size of 0 yields an empty list, not null,
                        // so the empty-versus-null difference survives the round trip.
                        val size = parcel.readInt()
                        for (i in 0 until size) {
                            add(CommonDeliveryDTO.CREATOR.createFromParcel(parcel))
                        }
                    },
                    ongoingDeliveries = if (parcel.readInt() == 0) null else ArrayList<CommonDeliveryDTO>().apply {
                        val size = parcel.readInt()
                        for (i in 0 until size) {
                            add(CommonDeliveryDTO.CREATOR.createFromParcel(parcel))
                        }
                    },
                    routes = if (parcel.readInt() == 0) null else ArrayList<Route2>().apply {
                        val size = parcel.readInt()
                        for (i in 0 until size) {
                            add(Route2.CREATOR.createFromParcel(parcel))
                        }
                    },
                    driverIncentives = if (parcel.readInt() == 0) null else ArrayList<DriverIncentive>().apply {
                        val size = parcel.readInt()
                        for (i in 0 until size) {
                            add(DriverIncentive.CREATOR.createFromParcel(parcel))
                        }
                    },
                    driverDeliveryOrder = if (parcel.readInt() == 0) null else DriverDeliveryOrder.CREATOR.createFromParcel(
                        parcel
                    ),
                    pushArriveTime = parcel.readString(),
                    uniqueKey = parcel.readString()!!,
                    pushSeqId = parcel.readString(),
                    pushSource = if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<MultiAssignmentPushProtocol?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Makes one SingleOrder for each entry of deliveries, in list order; ongoingDeliveries are not
     * included. A null deliveries list gives an empty list. The businessInfo variable is
     * reassigned on every iteration and carries nothing between deliveries.
     */
    fun buildOrderList(): List<SingleOrder> {
        val deliveries = deliveries ?: return mutableListOf()
        val orders = mutableListOf<SingleOrder>()
        var businessInfo: BusinessInfo
        deliveries.forEach {
            val order: SingleOrder
            when (it.serviceType) {
                1 -> {
                    // With serviceType 1 the origin is the store location, and a missing location
                    // becomes a default Location2.
                    val originLocation = it.deliveryOrder?.store?.location ?: Location2()
                    val destLocation = it.deliveryOrder?.deliveryAddress?.location ?: Location2()
                    businessInfo = buildFoodBusinessInfo(it.deliveryOrder)
                    order = SingleOrder(
                        businessInfo = businessInfo,
                        originLocation = originLocation,
                        destLocation = destLocation
                    )
                }
                2, 3, 4 -> {
                    // With serviceType 2, 3 or 4 the origin is the pick-up address rather than a
                    // store.
                    val originLocation = it.deliveryOrder?.pickUpAddress?.location ?: Location2()
                    val destLocation = it.deliveryOrder?.deliveryAddress?.location ?: Location2()
                    businessInfo = buildSpxBusinessInfo(it)
                    order = SingleOrder(
                        businessInfo = businessInfo,
                        originLocation = originLocation,
                        destLocation = destLocation
                    )
                }
                else -> {
                    // Any other service type, including null, still adds a default SingleOrder, so
                    // the output size always equals deliveries.size.
                    order = SingleOrder()
                }
            }
            orders.add(order)
        }
        return orders
    }

    /**
     * The three parts come from getIncome, getIncentivePointList and the
     * buildMultiAssignmentLabels extension.
     */
    fun buildOverallUIInfo(): OverallUIInfo {
        return OverallUIInfo(
            income = getIncome(),
            incentivePointList = getIncentivePointList(),
            labelList = buildMultiAssignmentLabels()
        )
    }

    /**
     * serviceType is fixed at 1 whatever the summary holds. orderId falls back to an empty string,
     * while deliveryId, storeId and payToMerchant stay null when order is null. The push-level
     * fields (assignType, token, assignmentId, autoTakeEnabled, driverDeliveryOrder id) come from
     * this object, not from the summary.
     */
    fun buildFoodBusinessInfo(order: DeliverySummary?): BusinessInfo {
        return BusinessInfo(
            serviceType = 1,
            deliveryId = order?.deliveryOrderId,
            orderId = order?.orderId ?: "",
            storeId = order?.storeId,
            assignType = assignType,
            autoTakeEnabled = autoTakeEnabled,
            driverDeliveryOrderId = driverDeliveryOrder?.id,
            token = token,
            assignmentId = assignmentId,
            payToMerchant = order?.payToMerchant
        )
    }

    /**
     * Differs from the food variant: orderId comes from the DTO's deliveryOrderCode, not the
     * summary's orderId. driverDeliveryOrderId falls back to an empty string instead of null. No
     * storeId or assignType is set, and deliveryPackage is added.
     */
    fun buildSpxBusinessInfo(deliveryOrder: CommonDeliveryDTO?): BusinessInfo {
        return BusinessInfo(
            serviceType = deliveryOrder?.serviceType,
            deliveryId = deliveryOrder?.deliveryOrder?.deliveryOrderId,
            orderId = deliveryOrder?.deliveryOrderCode ?: "",
            autoTakeEnabled = autoTakeEnabled,
            driverDeliveryOrderId = driverDeliveryOrder?.id ?: "",
            token = token,
            assignmentId = assignmentId,
            deliveryPackage = deliveryOrder?.deliveryOrder?.deliveryPackages,
            payToMerchant = deliveryOrder?.deliveryOrder?.payToMerchant
        )
    }

    /**
     * Builds a MultiOrder with one UI entry for each route, not for each delivery. Each route is
     * matched to a delivery across both new and ongoing lists by deliveryOrderId, and a route with
     * no match becomes an empty DeliveryUIInfo. Stack flags are set only when isStackOrder is
     * true.
     */
    fun toMultiOrder(): MultiOrder {
        val isStack = isStackOrder()
        val orderList = buildOrderList()
        val overallUIInfo = buildOverallUIInfo()
        // Widens the Int to Long; null stays null.
        val takeDuration = takeDuration?.toLong()
        // one UI item per route
        var deliveryUIInfoList = getRouteList()?.map { route ->
            val deliveryOrderDTO =
                getAllDeliveries().find { it.deliveryOrder?.deliveryOrderId == route.deliveryOrderId }
            // deliveryOrderDTO may be null here when no delivery matches the route; its
            // serviceType is then null and the else branch applies.
            val deliveryUIInfo = when (deliveryOrderDTO?.serviceType) {
                // food
                1 -> {
                    buildFoodDeliveryUIInfo(deliveryOrderDTO?.deliveryOrder, route.locationType)
                }
                // parcel
                4, 2, 3 -> {
                    buildSpxDeliveryUIInfo(deliveryOrderDTO, route.locationType)
                }
                else -> {
                    DeliveryUIInfo()
                }
            }
            if (isStack) {
                // Only entries whose delivery is not in the ongoing list get stack flags. contains
                // relies on CommonDeliveryDTO equality. A null deliveryOrderDTO is never
                // contained, so an unmatched route is flagged too.
                if (getOngoingDeliveryList()?.contains(deliveryOrderDTO) != true) {
                    deliveryUIInfo.isStack = true
                    // isStackedNewAddress is false only for a pick-up route (locationType 1) when
                    // every delivery shares one pick-up key. Example: two food deliveries at the
                    // same store give false for the pick-up route and true for each drop-off
                    // route.
                    deliveryUIInfo.isStackedNewAddress = !(isSamePickUp() && route.locationType == 1)
                }
            }
            deliveryUIInfo
        }
        // OrderUtils.distinctOrders is applied once the whole list is built, so stack flags are
        // already set on the entries it keeps.
        deliveryUIInfoList = deliveryUIInfoList?.let { with(OrderUtils) { it.distinctOrders() } }
        return MultiOrder(
            token = token,
            autoTakeEnabled = autoTakeEnabled,
            takeEndTime = takeEndTime,
            takeDuration = takeDuration,
            pushArriveTime = pushArriveTime,
            orderList = orderList,
            overallUIInfo = overallUIInfo,
            deliveryUiInfoList = deliveryUIInfoList ?: emptyList(),
            stackInfo = if (isStack) StackInfo(
                orderOfStack = (ongoingDeliveries?.size ?: 0) + 1
            ) else null,
            assignmentType = this.assignType,
            pushSeqId = this.pushSeqId,
            pushSource = this.pushSource
        )
    }

    /**
     * Uses only the first delivery; an empty or null list leaves every derived value at its null
     * or default form. The two UI entries are always pick-up (1) then drop-off (2), not taken from
     * routes, though their distances are still looked up in routes.
     */
    fun toSingleFoodOrder(): SingleFoodOrder {
        val deliveryOrder = deliveries?.getOrNull(0)?.deliveryOrder
        val originLocation = deliveryOrder?.store?.location ?: Location2()
        val destLocation = deliveryOrder?.deliveryAddress?.location ?: Location2()
        val takeDuration = takeDuration?.toLong()
        val businessInfo = buildFoodBusinessInfo(deliveryOrder)
        val overallUIInfo = buildOverallUIInfo()
        val deliveryUIInfoList = listOf(
            buildFoodDeliveryUIInfo(deliveryOrder, 1), buildFoodDeliveryUIInfo(deliveryOrder, 2)
        )
        return SingleFoodOrder(
            token = token,
            autoTakeEnabled = autoTakeEnabled,
            takeEndTime = takeEndTime,
            takeDuration = takeDuration,
            pushArriveTime = pushArriveTime,
            originLocation = originLocation,
            destLocation = destLocation,
            businessInfo = businessInfo,
            overallUIInfo = overallUIInfo,
            deliveryUiInfoList = deliveryUIInfoList,
            assignmentType = assignType,
            pushSeqId = pushSeqId,
            pushSource = pushSource
        )
    }

    /**
     * Mirrors toSingleFoodOrder, but takes its origin from the pick-up address and builds its info
     * with the SPX builders.
     */
    fun toSingleSpxOrder(): SingleSPXOrder {
        val deliveryOrder = deliveries?.firstOrNull()
        val takeDuration = takeDuration?.toLong()
        val originLocation =
            deliveryOrder?.deliveryOrder?.pickUpAddress?.location ?: Location2()
        val destLocation = deliveryOrder?.deliveryOrder?.deliveryAddress?.location ?: Location2()
        val businessInfo = buildSpxBusinessInfo(deliveryOrder)
        val overallUIInfo = buildOverallUIInfo()
        val deliveryUIInfoList = listOf(
            buildSpxDeliveryUIInfo(deliveryOrder, 1), buildSpxDeliveryUIInfo(deliveryOrder, 2)
        )
        return SingleSPXOrder(
            token = token,
            autoTakeEnabled = autoTakeEnabled,
            takeEndTime = takeEndTime,
            takeDuration = takeDuration,
            pushArriveTime = pushArriveTime,
            originLocation = originLocation,
            destLocation = destLocation,
            businessInfo = businessInfo,
            overallUIInfo = overallUIInfo,
            deliveryUiInfoList = deliveryUIInfoList,
            assignmentType = assignType,
            pushSeqId = pushSeqId,
            pushSource = pushSource
        )
    }

    /**
     * The elvis operator only skips null: if driverDeliveryOrder.routes is an empty list, it is
     * returned and top-level routes are ignored.
     */
    fun getRouteList(): List<Route2>? {
        return driverDeliveryOrder?.routes ?: routes
    }

    /**
     * Picks the income in three tiers. First, a non-blank totalShippingFee is returned as-is, with
     * no parking fees. Second, a non-blank shippingFeeTotal is returned plus the parking fees.
     * Otherwise the income of every delivery is summed, plus the parking fees. Example:
     * shippingFeeTotal "100", parking fees "5" and "10" give "115".
     */
    fun getIncome(): String {
        val driverDeliveryIncome = driverDeliveryOrder?.totalShippingFee
        if (!driverDeliveryIncome.isNullOrBlank()) {
            return driverDeliveryIncome
        }

        // get sum of parking fee
        var parkingFeeSum = 0L
        // Parking fees are summed over new and ongoing deliveries alike.
        getAllDeliveries().forEach {
            parkingFeeSum += OrderUtils.parseLongOrZero(it.deliveryOrder?.parkingFee)
        }

        val driverDeliveryOrderIncome = driverDeliveryOrder?.shippingFeeTotal
        if (!driverDeliveryOrderIncome.isNullOrBlank()) {
            // calculate sum = shipping fee total + sum parking fee
            return (OrderUtils.parseLongOrZero(driverDeliveryOrderIncome) + parkingFeeSum).toString()
        }

        /*
        * Otherwise calculate the income locally
        * sum = sum of income + sum parking fee
        * */
        var sum = 0L
        // Unlike the parking sum, the income fallback counts only new deliveries, not ongoing
        // ones.
        deliveries?.forEach {
            sum += OrderUtils.parseLongOrZero(it.deliveryOrder?.income)
        }
        return (sum + parkingFeeSum).toString()
    }

    /**
     * type 1 describes the store, as the pick-up side; type 2 describes the delivery address. Any
     * other type, including null, returns an empty DeliveryUIInfo. type is non-null inside
     * branches 1 and 2 because it matched a literal, so the assertions there cannot fail.
     */
    fun buildFoodDeliveryUIInfo(item: DeliverySummary?, type: Int?): DeliveryUIInfo {
        return when (type) {
            1 -> {
                val name = item?.store?.name ?: ""
                val storeLocation = item?.store?.location
                // String templates print null parts literally. For example, address "12 Main",
                // district "D1", city "C", state "S" give "12 Main, D1, C, S".
                val address = storeLocation?.let {
                    "${it.address}, ${it.district}, ${it.city}, ${it.state}"
                } ?: ""
                // Distance comes from the first route matching both the delivery id and this
                // location type; with no match it is null.
                val distance = getRouteList()?.find {
                    it.deliveryOrderId == item?.deliveryOrderId && it.locationType == type
                }?.distance
                val pickUpLocation = item?.store?.location
                DeliveryUIInfo(
                    name = name,
                    address = address,
                    distance = distance,
                    routesType = type!!,
                    pickUpLocation = pickUpLocation,
                    serviceType = 1
                )
            }
            2 -> {
                // For drop-off, the street address is shown as the name, and only district, city
                // and state go in address.
                val name = item?.deliveryAddress?.location?.address ?: ""
                val deliveryLocation = item?.deliveryAddress?.location
                val address = deliveryLocation?.let {
                    "${it.district}, ${it.city}, ${it.state}"
                } ?: ""
                val distance = getRouteList()?.find {
                    it.deliveryOrderId == item?.deliveryOrderId && it.locationType == type
                }?.distance
                DeliveryUIInfo(
                    name = name,
                    address = address,
                    distance = distance,
                    routesType = type!!,
                    serviceType = 1
                )
            }
            else -> DeliveryUIInfo()
        }
    }

    fun getOngoingDeliveryList() = ongoingDeliveries

    /**
     * Same layout as the food builder, but both sides read deliveryOrder addresses, and
     * serviceType is copied from the DTO instead of being fixed.
     */
    fun buildSpxDeliveryUIInfo(item: CommonDeliveryDTO?, type: Int?): DeliveryUIInfo {
        return when (type) {
            1 -> {
                val name = item?.deliveryOrder?.pickUpAddress?.location?.address ?: ""
                val pickUpLocation = item?.deliveryOrder?.pickUpAddress?.location
                val address = pickUpLocation?.let {
                    "${it.district}, ${it.city}, ${it.state}"
                } ?: ""
                val distance = getRouteList()?.find {
                    it.deliveryOrderId == item?.deliveryOrder?.deliveryOrderId && it.locationType == type
                }?.distance
                DeliveryUIInfo(
                    name = name,
                    address = address,
                    distance = distance,
                    routesType = type!!,
                    serviceType = item?.serviceType,
                    pickUpLocation = item?.deliveryOrder?.pickUpAddress?.location
                )
            }
            2 -> {
                val name = item?.deliveryOrder?.deliveryAddress?.location?.address ?: ""
                // Despite its name, pickUpLocation here holds the delivery address location.
                val pickUpLocation = item?.deliveryOrder?.deliveryAddress?.location
                val address = pickUpLocation?.let {
                    "${it.district}, ${it.city}, ${it.state}"
                } ?: ""
                val distance = getRouteList()?.find {
                    it.deliveryOrderId == item?.deliveryOrder?.deliveryOrderId && it.locationType == type
                }?.distance
                DeliveryUIInfo(
                    name = name,
                    address = address,
                    distance = distance,
                    routesType = type!!,
                    serviceType = item?.serviceType
                )
            }
            else -> DeliveryUIInfo()
        }
    }

    // true when all deliveries share a single pick-up point
    fun isSamePickUp(): Boolean {
        // Groups deliveries by a pick-up key: storeId when OrderUtils.isEnabledFlag accepts the
        // service type's string form, else the pickUpAddress object. A null serviceType is passed
        // as the string "null". With no deliveries, the size is 0 and the result is false.
        return getAllDeliveries().distinctBy {
            val isFood = OrderUtils.isEnabledFlag(it.serviceType.toString())
            (if (isFood) it.deliveryOrder?.storeId else it.deliveryOrder?.pickUpAddress)
        }.size == 1
    }

    fun getRawTakeEndTime() = takeEndTime

    fun getRawTakeDuration() = takeDuration

    /**
     * A stack needs at least one new delivery and at least one ongoing delivery.
     */
    fun isStackOrder() = (deliveries.isNullOrEmpty() == false && ongoingDeliveries.isNullOrEmpty() == false)

    /**
     * Returns the fixed tag "Stack" for every instance.
     */
    override fun getTag() = "Stack"

    fun setPushSource(pushSource: Int?) {
        this.pushSource = pushSource
    }

    fun setPushSeqId(pushSeqId: String?) {
        this.pushSeqId = pushSeqId
    }

    fun setUniqueKey(uniqueKey: String) {
        this.uniqueKey = uniqueKey
    }

    fun setPushArriveTime(pushArriveTime: String?) {
        this.pushArriveTime = pushArriveTime
    }

    fun getDeliveryList() = deliveries

    fun isMultiOrder(): Boolean {
        // The elvis operator binds tighter than ">", so this reads (size or 0) > 1: two or more
        // new deliveries and no ongoing ones.
        return deliveries?.size ?: 0 > 1 && (ongoingDeliveries == null || ongoingDeliveries?.isEmpty() == true)
    }

    /**
     * Exactly one new delivery and no ongoing ones; together with isMultiOrder and isStackOrder,
     * these cases do not overlap.
     */
    fun isSingleOrder() = (deliveries?.size == 1 && (ongoingDeliveries == null || ongoingDeliveries?.isEmpty() == true))

    override fun getTakeEndTimeText() = takeEndTime

    /**
     * True only when the first delivery exists and has a non-null deliveryOrder.
     */
    override fun hasDeliverySummary(): Boolean = deliveries?.getOrNull(0)?.deliveryOrder?.let { true } == true

    fun getOrderCount() = deliveries?.size ?: 0

    /**
     * The order count: the push notification shows it.
     */
    override fun getProtocolType() = getOrderCount()

    /**
     * Joins deliveryOrderIds with joinToString's default ", " separator; a missing id adds an
     * empty segment, and a null list returns null.
     */
    override fun getDeliveryAddress() = deliveries?.joinToString { it.deliveryOrder?.deliveryOrderId ?: "" }

    /**
     * Joins deliveryOrderCode values the same way as getDeliveryAddress.
     */
    override fun getOrderId() = deliveries?.joinToString { it.deliveryOrderCode ?: "" }

    override fun setTakeDuration(value: Long) {
        // Long.toInt keeps the low 32 bits, so values outside the Int range wrap.
        takeDuration = value.toInt()
    }

    override fun getAssignType() = assignType

    /**
     * Returns the stored value widened to Long, with no unit conversion.
     */
    override fun getTakeDurationMillis() = takeDuration?.toLong()

    fun getUniqueKey() = uniqueKey

    override fun getAutoTakeFlag() = autoTakeEnabled

    /**
     * Checks run in this order. One new parcel-type delivery (2, 3 or 4) with no ongoing ones
     * gives an SPX order. Two or more new deliveries, or any stack, give a MultiOrder. Everything
     * else, including zero deliveries or one delivery of type 1 or an unknown type, gives a single
     * food order.
     */
    override fun toOrderInfo(): Parcelable {
        return when {
            isSingleSpxOrder() -> toSingleSpxOrder()
            isMultiOrder() || isStackOrder() -> toMultiOrder()
            else -> toSingleFoodOrder()
        }
    }

    /**
     * Reports each new delivery, not ongoing ones, to DeliveriesHelper.addOnGoingOrder. The
     * variable named destination holds the origin: the store converted by toSummary when
     * isEnabledFlag accepts the service type, else the pick-up address. Its coordinates are passed
     * first, then those of the delivery address.
     */
    override fun reportDeliverySummary() {
        deliveries?.forEach {
            val isFood = OrderUtils.isEnabledFlag(it.serviceType.toString())
            var destination: DeliveryAddress? =
                if (isFood) it.deliveryOrder?.store?.let { store -> with(OrderUtils) { store.toSummary() } }
                else it.deliveryOrder?.pickUpAddress
            DeliveriesHelper.addOnGoingOrder(
                it.deliveryOrder?.orderId,
                destination?.location?.latitude,
                destination?.location?.longitude,
                it.deliveryOrder?.deliveryAddress?.location?.latitude,
                it.deliveryOrder?.deliveryAddress?.location?.longitude
            )
        }
    }

    override fun getDeliverySummaryParcel(): Parcelable? {
        // Returns the first delivery's summary, or null when the list is null or empty.
        return deliveries?.getOrNull(0)?.deliveryOrder
    }

    /**
     * A null driverIncentives gives an empty list; otherwise OrderUtils.filterPositiveIds decides
     * the result.
     */
    fun getIncentivePointList(): List<Int> = driverIncentives?.let { with(OrderUtils) { it.filterPositiveIds() } } ?: emptyList()

    fun isSingleSpxOrder(): Boolean {
        val isSingleOrder = isSingleOrder()
        if (!isSingleOrder) return false

        // Reached only after isSingleOrder, so deliveries has exactly one element here.
        val serviceType = deliveries?.getOrNull(0)?.serviceType
        return serviceType == 3 || serviceType == 2 || serviceType == 4
    }

    /**
     * Builds a new list on every call, with new deliveries first, then ongoing ones; entries
     * present in both lists appear twice.
     */
    fun getAllDeliveries() = mutableListOf<CommonDeliveryDTO>().apply {
        getDeliveryList()?.let { addAll(it) }
        getOngoingDeliveryList()?.let { addAll(it) }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must stay in step with createFromParcel: each nullable Int or object gets a 0 flag for null,
     * or a 1 flag followed by its value, and each list writes its size before its elements.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(assignmentId)
        if (assignType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(assignType!!)
        }
        dest.writeString(token)
        if (takeDuration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(takeDuration!!)
        }
        dest.writeString(takeEndTime)
        if (autoTakeEnabled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(autoTakeEnabled!!)
        }
        // Each list element writes itself with its own writeToParcel, which its CREATOR reads
        // back.
        if (deliveries == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(deliveries!!.size)
            deliveries!!.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        if (ongoingDeliveries == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(ongoingDeliveries!!.size)
            ongoingDeliveries!!.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        if (routes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(routes!!.size)
            routes!!.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        if (driverIncentives == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(driverIncentives!!.size)
            driverIncentives!!.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        // driverDeliveryOrder has no size field, only the presence flag followed by its own parcel
        // data.
        if (driverDeliveryOrder == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            driverDeliveryOrder!!.writeToParcel(dest, flags)
        }
        dest.writeString(pushArriveTime)
        // uniqueKey is non-null, so it is always written as a string and the reader can assert
        // non-null.
        dest.writeString(uniqueKey)
        dest.writeString(pushSeqId)
        if (pushSource == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pushSource!!)
        }
    }
}
