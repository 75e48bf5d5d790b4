/*
 * Carries an offline order's assignment fields, which Gson fills from snake_case JSON keys, and
 * combines them with a deliveries response to build a multi-assignment push protocol.
 * toPushProtocol maps each delivery and each ongoing delivery job through toAssignmentItem. It
 * then copies this object's assignment fields alongside the response's routes, incentives and
 * driver order.
 */
package order

import app.delivery.DeliveriesAssignmentsResp
import app.delivery2.DeliverySummary
import app.delivery2.StoreSummary
import app.express.CommonDeliveryDTO
import com.google.gson.annotations.SerializedName
import com.dalveren.foody.driver.order.data.MultiAssignmentPushProtocol
import courier.delivery.FusionDeliveryJob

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
   * Flattens one job's nested delivery order into a summary. Missing strings become empty strings
   * and a missing distance becomes 0, while addresses, flag, packages and service type stay null
   * when absent. The store's phone, name and location all come from the pickup address.
   */
  fun toAssignmentItem(job: FusionDeliveryJob
  ): CommonDeliveryDTO {
    return CommonDeliveryDTO(
        serviceType = job.deliveryOrder?.serviceType,
        deliveryOrder = DeliverySummary(
            income = job.deliveryOrder?.deliveryAmount?.totalShippingFee ?: "",
            collectFromCustomer = job.deliveryOrder?.deliveryAmount?.collectTotalAmount ?: "",
            deliveryAddress = job.deliveryOrder?.deliveryAddress,
            pickUpAddress = job.deliveryOrder?.pickupAddress,
            deliveryOrderId = job.deliveryOrder?.id ?: "",
            orderId = job.deliveryOrder?.orderId ?: "",
            storeId = job.deliveryOrder?.storeId ?: "",
            payToMerchant = job.deliveryOrder?.deliveryAmount?.payTotalAmount ?: "",
            estimateDeliveredTime = job.deliveryOrder?.estimateDeliveredTime ?: "",
            deliveryDistance = job.deliveryOrder?.deliveryDistance ?: 0,
            store = StoreSummary(
                phone = job.deliveryOrder?.pickupAddress?.phone ?: "",
                name = job.deliveryOrder?.pickupAddress?.name ?: "",
                location = job.deliveryOrder?.pickupAddress?.location
            ),
            flag = job.deliveryOrder?.flag,
            parkingFee = job.deliveryOrder?.deliveryAmount?.parkingFee ?: "",
            deliveryPackages =
            job.deliveryOrder?.deliveryPackages,
        ))
  }

  fun toPushProtocol(deliveriesDetail: DeliveriesAssignmentsResp): MultiAssignmentPushProtocol {
    // A null deliveries list stays null rather than becoming empty, and an empty list yields a new
    // empty ArrayList.
    val shippingOrderList = deliveriesDetail.deliveries?.mapTo(ArrayList()) {
      toAssignmentItem(it)
    }
    val ongoingOrderList = deliveriesDetail.ongoingDeliveries?.mapTo(ArrayList()) {
      toAssignmentItem(it)
    }
    // Routes are copied into a new mutable list, or left null when the driver delivery order or
    // its routes are absent.
    return MultiAssignmentPushProtocol(
        assignType = this.assignType,
        token = this.token,
        takeDuration = this.takeDuration,
        takeEndTime = this.takeEndTime,
        autoTakeEnabled = this.autoTakeEnabled,
        deliveries = shippingOrderList,
        ongoingDeliveries = ongoingOrderList,
        routes = deliveriesDetail.driverDeliveryOrder?.routes?.toMutableList(),
        driverIncentives = deliveriesDetail.driverIncentives,
        driverDeliveryOrder = deliveriesDetail.driverDeliveryOrder,
    )
  }

}
