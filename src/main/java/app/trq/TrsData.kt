/*
 * Same fields as TrqData, but requestID is required and a nullable error code is added; printed
 * under the TRSData label.
 */
package app.trq

data class TrsData(
    val cmd: Int,
    val serviceId: Int?,
    val subCmd: Int?,
    val requestID: String,
    val error: Int?
) {
    override fun toString() = "TRSData(" +
            "cmd=$cmd, serviceId=$serviceId, subCmd=$subCmd, requestID=$requestID, error=$error)"
}
