/*
 * Abstract base for a web bridge request typed with the Google Pay availability request and a
 * WebDataResponse-wrapped response; all three superclass arguments are null and status starts at
 * 0.
 */
package bridge.googlepay

import bridge.typed.WebRequest
import com.dalveren.web.sdk.bridge.internal.WebDataResponse
import com.dalveren.web.sdk.bridge.protocol.googlepay.GooglePayAvailabilityRequest
import com.dalveren.web.sdk.bridge.protocol.googlepay.GooglePayAvailabilityResponse

abstract class GooglePayAvailabilityHandler protected constructor() :
    WebRequest<GooglePayAvailabilityRequest, WebDataResponse<GooglePayAvailabilityResponse>>(
        null,
        null,
        null
    ) {
    var status = 0
}
