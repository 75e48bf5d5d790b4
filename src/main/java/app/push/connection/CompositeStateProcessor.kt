/*
 * Forwards each connection state, in list order, to every processor in a fixed list. It also
 * serves as a push connection listener that feeds those processors.
 */
package app.push.connection

import com.dalveren.foody.push.core.IPushConnectionStateListener

internal class CompositeStateProcessor(private val processors: List<ConnectionStateProcessor>) :
    ConnectionStateProcessor, IPushConnectionStateListener {
    override fun onStateChanged(state: Int) {
        processors.forEach {
            it.onStateChanged(state)
        }
    }

    override fun onPushConnectionStateChanged(state: Int) {
        onStateChanged(state)
    }
}
