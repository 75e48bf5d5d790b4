package app.driver.config

import com.google.gson.annotations.SerializedName as c

/**
 * districts may be null; id and isHasDelivery default to 0 and false.
 */
class DeliveryZone {
    @c("id")
    var id: Long = 0

    @c("name")
    var name: String? = null

    @c("is_has_delivery")
    var isHasDelivery = false

    @c("districts")
    var districts: ArrayList<DeliveryDistrict>? = null
}
