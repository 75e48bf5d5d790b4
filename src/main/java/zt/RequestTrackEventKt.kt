/*
 * Converts a NetInfo into a RequestTrackEvent, leaving biz unset.
 */
package zt

import com.dalveren.android.base.common.safelyToInt
import com.dalveren.apm.base.api.net.NetInfo

fun NetInfo.toRequestTrackEvent(): RequestTrackEvent? {
    // A null url returns null instead of building an event.
    return RequestTrackEvent(
        url = url ?: return null,
        returnCode = returnCode.safelyToInt(),
        timeCost = totalCost,
        netInfo = this
    )
}
