package com.dalveren.shopeetracker.bimodel

/** The cookies sent in the tracking meta: the user id and the device fingerprint. */
class TrackingCookie {
    @JvmField
    var SPC_U: String? = null
    @JvmField
    var SPC_F: String? = null
}
