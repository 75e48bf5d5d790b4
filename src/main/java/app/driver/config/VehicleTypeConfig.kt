/*
 * Gson-mapped vehicle types as untyped elements, which Gson yields as Double, string, list or map
 * values.
 */
package app.driver.config

import com.google.gson.annotations.SerializedName

class VehicleTypeConfig {
    @SerializedName("vehicle_types")
    var vehicleTypes: ArrayList<Any?>? = null
}
