/*
 * Turns a RequestTrackEvent into a NonBizReqTrackRequest, mapping the URL to a business id and
 * attaching error details only on failure.
 */
package zt

import analytics.EventParamsBuilder
import com.dalveren.apm.base.api.net.NetInfo
import com.dalveren.foody.driver.tracker.nonbizapitracker.data.Url2BizMapper

fun RequestTrackEvent.buildTrackRequest(): NonBizReqTrackRequest? {
    // URLs that Url2BizMapper cannot map yield null, so they are never tracked.
    val bizName = Url2BizMapper.getBizName(url) ?: return null
    return NonBizReqTrackRequest(
        header = EventParamsBuilder.buildEventParams(netInfo),
        body = NonBizRequestActionEvent(
            action = bizName.id,
            timeCost = timeCost,
            // An error is attached only when a network, HTTP or API failure is known
            error = if (
                (netInfo?.errorCode != null && netInfo.errorCode != 0)
                || (netInfo?.statusCode != null && netInfo.statusCode != 200)
                || (returnCode != null && returnCode != 0)
            ) {
                // When returnCode is null, code becomes the string "null"; e.g. a 404 reply with
                // no return code gives code "null", type "Http(404)".
                NonBizRequestResult(
                    source = bizName.bizName,
                    code = "$returnCode",
                    type = netInfo.describeNetError()
                )
            } else null
        )
    )
}

/**
 * Checks run in priority order: errorCode, then statusCode, then the NetInfo's own returnCode
 * string. So errorCode 0, statusCode 500 gives "Http(500)".
 */
fun NetInfo?.describeNetError() = when {
    this == null -> null
    errorCode != 0 -> "Error($errorCode)"
    statusCode != 200 -> "Http($statusCode)"
    returnCode.isNotBlank() -> "Api($returnCode)"
    else -> "Unknown"
}
