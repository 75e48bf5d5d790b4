/*
 * Gson-mapped district, with an id that defaults to 0 and a nullable name.
 */
package app.driver.config

import com.google.gson.annotations.SerializedName

class DeliveryDistrict {
    @SerializedName("id")
    var id: Long = 0

    @SerializedName("name")
    var name: String? = null
}
