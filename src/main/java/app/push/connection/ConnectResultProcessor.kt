package app.push.connection

import com.dalveren.foody.driver.push.state.WssChannelEvent
import java.util.concurrent.atomic.AtomicInteger

internal class ConnectResultProcessor(private val notifier: (WssChannelEvent) -> Unit) :
    ConnectionStateProcessor {
    private val lastState = AtomicInteger(Integer.MIN_VALUE) // below every real state, so the first change never notifies

    /**
     * Only a move out of 2 can notify; staying at 2 or leaving 2 for any state other than 3 or 1
     * reports nothing.
     */
    override fun onStateChanged(state: Int) {
        // Only the transition out of state 2 reports a result
        if (lastState.getAndSet(state) == 2) {
            when (state) {
                3 -> {
                    notifier.invoke(WssChannelEvent.CONNECT_SUCCESS)
                }
                1 -> {
                    notifier.invoke(WssChannelEvent.CONNECT_FAILED)
                }
            }
        }
    }
}
