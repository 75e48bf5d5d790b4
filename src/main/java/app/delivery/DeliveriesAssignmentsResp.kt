/*
 * Gson-mapped response holding new and ongoing delivery jobs, a driver delivery order and driver
 * incentives; every field defaults to null, so a missing key leaves that field null.
 */
package app.delivery

import app.delivery2.DriverIncentive
import app.express.DriverDeliveryOrder
import courier.delivery.FusionDeliveryJob
import com.google.gson.annotations.SerializedName

data class DeliveriesAssignmentsResp(
    @SerializedName("deliveries")
    val deliveries: List<FusionDeliveryJob>? = null,
    @SerializedName("ongoing_deliveries")
    val ongoingDeliveries: List<FusionDeliveryJob>? = null,
    @SerializedName("driver_delivery_order")
    val driverDeliveryOrder: DriverDeliveryOrder? = null,
    @SerializedName("driver_incentives")
    val driverIncentives: List<DriverIncentive>? = null
)
