/*
 * Maps network states to fixed Int codes, with DISCONNECTED as -1.
 */
package com.dalveren.sz.livechat.addon.getnetworkinfo.proto

enum class NetworkType(val value: Int) {
    DISCONNECTED(-1),
    UNKNOWN(0),
    WIFI(1),
    CELLULAR(2),
}
