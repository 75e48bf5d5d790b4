package com.dalveren.shopeetracker.bimodel

/**
 * The cookies of the tracking meta: the user id, the device fingerprint and the tracking
 * signature and token that each event carries.
 */
class TrackingCookie {
    @JvmField
    var SPC_U: String? = null
    @JvmField
    var SPC_F: String? = null
    @JvmField
    var SPC_T_ID: String? = null
    @JvmField
    var SPC_T_IV: String? = null
}
