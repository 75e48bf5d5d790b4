package app.cancel

import app.delivery2.DriverIncentive
import app.express.DriverDeliveryOrder
import com.google.gson.annotations.SerializedName as c

/**
 * Any part may be absent. The lists default to null rather than empty, so check them before
 * iterating.
 */
data class OrderCancelInfo(
    @c("canceled_delivery")
    val canceledDelivery: CancelledDelivery? = null,
    @c("canceled_order")
    val canceledOrder: CancelledOrder? = null,
    @c("driver_delivery_order")
    val driverDeliveryOrder: DriverDeliveryOrder? = null,
    @c("points")
    val points: List<DriverIncentive>? = null,
    @c("completed_deliveries")
    val completedDeliveries: List<CancelledDelivery>? = null,
    @c("ongoing_deliveries")
    val ongoingDeliveries: List<CancelledDelivery>? = null,
)
