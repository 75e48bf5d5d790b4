/*
 * Bundles a status code, the parsed payment response and the request id it belongs to.
 */
package app.payment

import app.edition.SessionId
import payment.PaymentResponse

data class HttpClientState(
    val status: Int,
    val response: PaymentResponse?,
    val requestId: SessionId
)
