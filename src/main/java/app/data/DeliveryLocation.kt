/*
 * Delivery coordinates tied to a deliveryId; latitude and longitude default to 0.0 and deliveryId
 * to null.
 */
package app.data

import com.google.gson.annotations.SerializedName

class DeliveryLocation(
        @field:SerializedName("latitude") val latitude: Double = 0.0,
        @field:SerializedName("longitude") val longitude: Double = 0.0,
        @field:SerializedName("deliveryId") val deliveryId: String? = null)
