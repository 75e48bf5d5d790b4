/*
 * Gson-mapped delivery zone, with a delivery flag that defaults to false and a nullable list of
 * DeliveryDistrict.
 */
package app.driver.config

import com.google.gson.annotations.SerializedName

class DeliveryZone {
    @SerializedName("id")
    var id: Long = 0

    @SerializedName("name")
    var name: String? = null

    @SerializedName("is_has_delivery")
    var isHasDelivery = false

    @SerializedName("districts")
    var districts: ArrayList<DeliveryDistrict>? = null
}
