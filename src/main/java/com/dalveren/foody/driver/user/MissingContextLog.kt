/*
 * Function object that returns a constant message saying the vehicle-broken tips dialog had no
 * context.
 */
package com.dalveren.foody.driver.user

object MissingContextLog : () -> String {
    override fun invoke(): String {
        return "showVehicleBrokenTipsDialog() >>> missing context"
    }
}
