package order

import app.delivery.DeliveriesAssignmentsResp
import app.delivery2.DeliverySummary
import app.delivery2.StoreSummary
import app.express.CommonDeliveryDTO
import com.google.gson.annotations.SerializedName
import com.dalveren.foody.driver.order.data.MultiAssignmentPushProtocol
import courier.delivery.FusionDeliveryJob

/**
 * Every field is nullable with a null default, so JSON keys that are absent stay null.
 */
data class OfflineOrderOutline(
    @SerializedName("assign_type")
    val assignType: Int? = null,
    @SerializedName("token")
    val token: String? = null,
    @SerializedName(
        "take_duration")
    var takeDuration: Int? = null,
    @SerializedName("take_end_time")
    val takeEndTime: String? = null,
    @SerializedName("auto_take_enabled")
    val autoTakeEnabled: Int? = null,
) {
  /**
   * Missing order values become empty strings, or 0 for distance. Type, addresses, flag, store
   * location and package stay null.
   */
  fun toAssignmentItem(job: FusionDeliveryJob
  ): CommonDeliveryDTO {
    return CommonDeliveryDTO(
        type = job.deliveryOrder?.serviceType,
        detail = DeliverySummary(
            orderAmount = job.deliveryOrder?.deliveryAmount?.totalShippingFee ?: "",
            orderAmountToCollect = job.deliveryOrder?.deliveryAmount?.collectTotalAmount ?: "",
            orderFrom = job.deliveryOrder?.deliveryAddress,
            orderTo = job.deliveryOrder?.pickupAddress,
            id = job.deliveryOrder?.id ?: "",
            orderId = job.deliveryOrder?.orderId ?: "",
            storeId = job.deliveryOrder?.storeId ?: "",
            pay_total_amount = job.deliveryOrder?.deliveryAmount?.payTotalAmount ?: "",
            estimateDeliveredTime = job.deliveryOrder?.estimateDeliveredTime ?: "",
            delivery_distance = job.deliveryOrder?.deliveryDistance ?: 0,
            store = StoreSummary(
                phone = job.deliveryOrder?.pickupAddress?.phone ?: "",
                storeName = job.deliveryOrder?.pickupAddress?.name ?: "",
                location = job.deliveryOrder?.pickupAddress?.location
            ),
            flag = job.deliveryOrder?.flag,
            parking_fee = job.deliveryOrder?.deliveryAmount?.parkingFee ?: "",
            deliveryPackage =
            job.deliveryOrder?.deliveryPackage,
        ))
  }

  fun toPushProtocol(deliveriesDetail: DeliveriesAssignmentsResp): MultiAssignmentPushProtocol {
    // A null deliveries list stays null rather than becoming an empty list. The same applies to
    // ongoingDeliveries.
    val shippingOrderList = deliveriesDetail.deliveries?.map {
      toAssignmentItem(it)
    }
    val ongoingOrderList = deliveriesDetail.ongoingDeliveries?.map {
      toAssignmentItem(it)
    }
    // The outline's own fields are copied as they are. routes is null whenever driverDeliveryOrder
    // is null.
    return MultiAssignmentPushProtocol(
        assignType = this.assignType,
        token = this.token,
        takeDuration = this.takeDuration,
        takeEndTime = this.takeEndTime,
        autoTakeEnabled = this.autoTakeEnabled,
        shippingOrderList = shippingOrderList,
        ongoingOrderList = ongoingOrderList,
        routes = deliveriesDetail.driverDeliveryOrder?.routes,
        driverIncentives = deliveriesDetail.driverIncentives,
        driverDeliveryOrder = deliveriesDetail.driverDeliveryOrder,
    )
  }

}
