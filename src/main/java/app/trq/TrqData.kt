/*
 * Holds cmd, optional service and sub-command ids and a request id, printed under the TRQData
 * label.
 */
package app.trq

data class TrqData(val cmd: Int, val serviceId: Int?, val subCmd: Int?, val requestId: String?) {
    override fun toString() = "TRQData(" +
            "cmd=$cmd, serviceId=$serviceId, subCmd=$subCmd, requestID=$requestId)"
}
