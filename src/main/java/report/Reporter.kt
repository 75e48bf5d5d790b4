/*
 * Reporting hooks in which every method has a do-nothing default, so an implementer overrides only
 * what it needs; getParams defaults to a new empty map.
 */
package report

import app.logging.OutgoingPacket
import app.push.SourcedPushMessage

interface Reporter {
    fun onResultCode(code: Int?, message: String?) {}
    fun onState(state: String) {}
    fun sendPacket(packet: OutgoingPacket) {}
    fun getParams() : Map<String, String> { return HashMap() }
    fun logError(throwable: Throwable, message: String?) {}
    fun saveToken(token: String) {}
    fun onPushDetails(pushDetails: List<SourcedPushMessage>, isReceived: Boolean) {}
}
