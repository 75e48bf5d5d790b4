/*
 * Region codes, each carrying a regionStr identical to its constant name.
 */
package com.ixbevo.basesdk.model

enum class AppRegionType(val regionStr: String) {
    UNKNOWN("UNKNOWN"),
    TH("TH"),
    VN("VN"),
    ID("ID"),
    SG("SG"),
    PH("PH"),
    MY("MY"),
    BR("BR")
}
