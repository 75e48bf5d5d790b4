/*
 * Gson-mapped routing settings: a nullable mode string and three avoidance flags that default to
 * false when missing.
 */
package app.driver.config

import com.google.gson.annotations.SerializedName

class RoutingOptions {
    @SerializedName("routing_mode")
    var routingMode: String? = null

    @SerializedName("is_avoid_tolls")
    var isAvoidTolls = false

    @SerializedName("is_avoid_ferries")
    var isAvoidFerries = false

    @SerializedName("is_avoid_highways")
    var isAvoidHighways = false
}
