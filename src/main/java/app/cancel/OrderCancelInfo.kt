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
    var canceledDelivery: CancelledDelivery? = null,
    @c("canceled_order")
    var canceledOrder: CancelledOrder? = null,
    @c("driver_delivery_order")
    var driverDeliveryOrder: DriverDeliveryOrder? = null,
    @c("points")
    var points: List<DriverIncentive>? = null,
    @c("completed_deliveries")
    var completedDeliveries: List<CancelledDelivery>? = null,
    @c("ongoing_deliveries")
    var ongoingDeliveries: List<CancelledDelivery>? = null,
)
