/*
 * Maps a region code to a domain suffix, ignoring case; for example "ID" gives "co.id", and an
 * unlisted "sg" gives "sg".
 */
package com.dalveren.shopeetracker.utils

import java.util.Locale

object RegionUtil {
    fun getDomainWith(region: String): String {
        val lowerRegion = region.lowercase(Locale.ROOT)
        return when (lowerRegion) {
            "id" -> "co.id"
            "my" -> "com.my"
            "br" -> "com.br"
            "mx" -> "com.mx"
            "co" -> "com.co"
            "th" -> "co.th"
            else -> lowerRegion
        }
    }
}
