/*
 * Builds a multi-line log with the restriction expiry in ms (shown as null when there is no
 * restriction), the current ms, the expiry as HHmm and the help URL, with the shared indentation
 * removed.
 */
package com.dalveren.foody.driver.user

import app.model2.DriverProfile

private fun vehicleBrokenTipsLog(status: DriverProfile,currentTsMs: Long,restrictExpireTimeHHmm: String,helpUrl: String)="""
        showVehicleBrokenTipsDialog() >>> expire ts[ ${status.restriction?.tempRestrictCheckInExpTime}]ms
        current ts[$currentTsMs]ms
        Expire HHmm[$restrictExpireTimeHHmm]
        help url:$helpUrl
            """.trimIndent()
