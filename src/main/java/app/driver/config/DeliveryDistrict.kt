package app.driver.config

import com.google.gson.annotations.SerializedName as c

/**
 * Defaults are id 0 and a null name.
 */
class DeliveryDistrict {
    @c("id")
    var id: Long = 0

    @c("name")
    var name: String? = null
}
