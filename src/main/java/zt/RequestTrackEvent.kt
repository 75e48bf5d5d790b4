/*
 * Carries one finished request's URL, parsed return code, time cost and source NetInfo.
 */
package zt

import com.dalveren.apm.base.api.net.NetInfo

data class RequestTrackEvent(
    val url: String,
    val returnCode: Int?,
    val timeCost: Long,
    val biz: String? = null,
    val netInfo: NetInfo? = null
)
