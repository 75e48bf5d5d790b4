package com.dalveren.apm.netquality.utils

object IpUtil {

    /**
     * Formats an IPv4 address stored as a little-endian int as dotted decimal.
     */
    @JvmStatic
    fun intToIp(ipAddress: Int): String {
        // Lowest byte comes first: 0x0100A8C0 gives 192.168.0.1.
        return listOf(
            ipAddress and 0xFF,
            ipAddress shr 8 and 0xFF,
            ipAddress shr 16 and 0xFF,
            ipAddress shr 24 and 0xFF
        ).joinToString(".")
    }
}
