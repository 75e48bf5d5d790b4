/*
 * Declares the Retrofit call that declines driver assignments and the Gson bodies it sends. A
 * DeclineAssignmentBody carries the assignment type, the auto-take flag, a list of AssignmentOrder
 * entries, an optional DeclineLocation, the assignment id and a required decline source. Each
 * nested type prints itself as key:value lines, so the body's toString nests their text.
 */
package app.assignment

import retrofit2.http.Body
import retrofit2.http.POST

import com.dalveren.foody.common.network.BaseResponse
import com.dalveren.foody.common.network.Empty

import retrofit2.Response

internal interface DriverAssignmentApi {
    /**
     * The path has no leading slash, so Retrofit appends it to the base URL's path. The raw
     * Response lets callers check the HTTP status before reading the wrapped body.
     */
    @POST("api/driver/assignments/-/action/decline")
    suspend fun declineAssignment(
        @Body declineAssignmentBody: DeclineAssignmentBody
    ): Response<BaseResponse<Empty>>

    /**
     * declineSource is the only non-null field; the others may be null, and Gson's default
     * serialization then leaves them out of the JSON.
     */
    data class DeclineAssignmentBody(
        @com.google.gson.annotations.SerializedName("assignment_type")
        val assignmentType: Int?,

        @com.google.gson.annotations.SerializedName("auto_take_enabled")
        val autoTakeEnabled: Int?,

        @com.google.gson.annotations.SerializedName("assignments")
        val assignments: List<AssignmentOrder>?,

        @com.google.gson.annotations.SerializedName("decline_location")
        val declineLocation: DeclineLocation?,

        @com.google.gson.annotations.SerializedName("assignment_id")
        val assignmentId: String?,

        @com.google.gson.annotations.SerializedName("decline_source")
        val declineSource: Int
    ) {
        override fun toString(): String {
            return buildString {
                append("assignment_type:").append(assignmentType).append("\n")
                append("auto_take_enabled:").append(autoTakeEnabled).append("\n")
                // Each order adds its own four lines with no heading. A null or empty list adds
                // nothing.
                assignments?.forEach {
                    append(it)
                }
                append("decline_location:").append(declineLocation).append("\n")
                append("decline_source:").append(declineSource).append("\n")
            }
        }
    }

    /**
     * The three id strings default to empty text, while service_type defaults to null.
     */
    data class AssignmentOrder(
        @com.google.gson.annotations.SerializedName("delivery_order_id")
        val deliveryOrderId: String? = "",

        @com.google.gson.annotations.SerializedName("order_id")
        val orderId: String? = "",

        @com.google.gson.annotations.SerializedName("store_id")
        val storeId: String? = "",

        @com.google.gson.annotations.SerializedName("service_type")
        val serviceType: Int? = null
    ) {
        override fun toString(): String {
            return "delivery_order_id:$deliveryOrderId\norder_id:$orderId\nstore_id:$storeId\nservice_type:$serviceType\n"
        }
    }

    data class DeclineLocation(
        @com.google.gson.annotations.SerializedName("latitude")
        val latitude: Double? = null,

        @com.google.gson.annotations.SerializedName("longitude")
        val longitude: Double? = null
    ) {
        override fun toString(): String {
            return "latitude:$latitude\nlongitude:$longitude\n"
        }
    }
}
