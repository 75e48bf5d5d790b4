/*
 * Lists network types with display labels, where INIT means not yet read. Helpers classify
 * available types (all but INIT and NONE), mobile types (cellular or UNKNOWN) and Wi-Fi.
 */
package com.dalveren.apm.netquality.status

enum class NetType(val info: String) {
    INIT("INIT"),
    NONE("NONE"),
    WIFI("WIFI"),
    M_2G("2G"),
    M_3G("3G"),
    M_4G("4G"),
    M_5G("5G"),
    UNKNOWN("UNKNOWN"), ;

    private fun <T> T.equalsAny(vararg dstArgs: T): Boolean = dstArgs.any { it == this }

    fun available(): Boolean = !equalsAny(INIT, NONE)

    fun isMobile(): Boolean = equalsAny(M_2G, M_3G, M_4G, M_5G, UNKNOWN)

    fun isWifi(): Boolean = this == WIFI
}
