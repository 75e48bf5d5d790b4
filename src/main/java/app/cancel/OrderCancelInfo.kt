/*
 * Groups a cancellation response as parsed by Gson: the cancelled delivery and order, the driver's
 * delivery order, incentive points, and lists of completed and ongoing deliveries.
 */
package app.cancel

import app.delivery2.DriverIncentive
import app.express.DriverDeliveryOrder
import com.google.gson.annotations.SerializedName

/**
 * Each part defaults to null, so absent JSON sections stay null.
 */
data class OrderCancelInfo(
    @SerializedName("canceled_delivery")
    var canceledDelivery: CancelledDelivery? = null,
    @SerializedName("canceled_order")
    var canceledOrder: CancelledOrder? = null,
    @SerializedName("driver_delivery_order")
    var driverDeliveryOrder: DriverDeliveryOrder? = null,
    @SerializedName("points")
    var points: List<DriverIncentive>? = null,
    @SerializedName("completed_deliveries")
    var completedDeliveries: List<CancelledDelivery>? = null,
    @SerializedName("ongoing_deliveries")
    var ongoingDeliveries: List<CancelledDelivery>? = null,
)
