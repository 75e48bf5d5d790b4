/*
 * Abstract base for the Google Pay payment bridge request, typed with its request and a
 * WebDataResponse-wrapped response; superclass arguments are all null and status starts at 0.
 */
package bridge.googlepay

import bridge.typed.WebRequest
import com.dalveren.web.sdk.bridge.internal.WebDataResponse
import com.dalveren.web.sdk.bridge.protocol.googlepay.GooglePayRequestPaymentRequest
import com.dalveren.web.sdk.bridge.protocol.googlepay.GooglePayRequestPaymentResponse

/**
 * Google Pay 支付
 */
abstract class GooglePayRequestPaymentHandler protected constructor() :
    WebRequest<GooglePayRequestPaymentRequest, WebDataResponse<GooglePayRequestPaymentResponse>>(
        null,
        null,
        null
    ) {
    var status = 0
}
