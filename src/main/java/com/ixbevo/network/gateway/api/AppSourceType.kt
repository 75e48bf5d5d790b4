/*
 * Pairs each app source with its lowercase source string. fromString scans the values in order
 * with an exact, case-sensitive match and falls back to UNKNOWN when nothing matches.
 */
package com.ixbevo.network.gateway.api

enum class AppSourceType(val source: String) {
    SHOPEE("shopee"),
    SHOPEE_PAY("shopeepay"),
    PARTNER("partner"),
    MITRA("mitra"),
    FOOD_DRIVER("food_driver"),
    UNKNOWN("");

    companion object {
        @JvmStatic
        fun fromString(sourceName: String): AppSourceType {
            for (type in values()) {
                if (type.source == sourceName) {
                    return type
                }
            }
            return UNKNOWN
        }
    }
}
