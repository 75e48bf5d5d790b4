package app.delivery

import app.delivery2.DriverIncentive
import app.express.DriverDeliveryOrder
import courier.delivery.FusionDeliveryJob
import com.google.gson.annotations.SerializedName as c

/**
 * Every field is nullable with a null default; callers must handle null, not only empty lists.
 */
data class DeliveriesAssignmentsResp(
    @c("deliveries")
    val deliveries: List<FusionDeliveryJob>? = null,
    @c("ongoing_deliveries")
    val ongoingDeliveries: List<FusionDeliveryJob>? = null,
    @c("driver_delivery_order")
    val driverDeliveryOrder: DriverDeliveryOrder? = null,
    @c("driver_incentives")
    val driverIncentives: List<DriverIncentive>? = null
)
