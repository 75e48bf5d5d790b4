package app.driver.config

import com.google.gson.annotations.SerializedName as c

/**
 * routingMode may be null; every avoid flag defaults to false.
 */
class RoutingOptions {
    @c("routing_mode")
    var routingMode: String? = null

    @c("is_avoid_tolls")
    var isAvoidTolls = false

    @c("is_avoid_ferries")
    var isAvoidFerries = false

    @c("is_avoid_highways")
    var isAvoidHighways = false
}
