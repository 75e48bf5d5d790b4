/*
 * Fills location values into a position ID by replacing "<key>-N" placeholders.
 */
package com.dalveren.shopeetracker

object TrackingUtil {

    fun generatePositionCode(positionID: String, location: Map<String, Number>): String {
        var pc = positionID
        for ((k, v) in location) {
            // Example: "c1-N" with c1=3 becomes "c1-3"; keys that start with any other letter are
            // skipped.
            if (k.startsWith("c") || k.startsWith("d")) {
                pc = pc.replace("$k-N", "$k-$v")
            }
        }
        return pc
    }
}
