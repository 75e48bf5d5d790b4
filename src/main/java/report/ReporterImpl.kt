/*
 * Singleton Reporter in which every hook does nothing and getParams returns a fresh empty HashMap
 * on each call, so callers can report through it with no effect.
 */
package report

import app.logging.OutgoingPacket
import app.push.SourcedPushMessage

object ReporterImpl : Reporter {
    override fun onResultCode(code: Int?, message: String?) {}
    override fun onState(state: String) {}
    override fun sendPacket(packet: OutgoingPacket) {}
    override fun getParams(): Map<String, String> = HashMap<String, String>()
    override fun logError(throwable: Throwable, message: String?) {}
    override fun saveToken(token: String) {}
    override fun onPushDetails(pushDetails: List<SourcedPushMessage>, isReceived: Boolean) {}
}
