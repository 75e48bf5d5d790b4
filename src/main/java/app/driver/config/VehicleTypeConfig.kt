package app.driver.config

import com.google.gson.annotations.SerializedName as c

/**
 * vehicleTypes is an untyped list that may be null.
 */
class VehicleTypeConfig {
    @c("vehicle_types")
    var vehicleTypes: ArrayList<Any?>? = null
}
