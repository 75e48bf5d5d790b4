/*
 * Signals a retry after repeated connection attempts. It remembers the previous state and counts
 * moves from state 1 to state 2. CONNECT_RETRY fires on the second such move and on every later
 * one, until state 3 resets the count.
 */
package app.push.connection

import com.dalveren.foody.driver.push.state.WssChannelEvent
import java.util.concurrent.atomic.AtomicInteger

internal class RetryProcessor(private val notifier: (WssChannelEvent) -> Unit) :
    ConnectionStateProcessor {
    /**
     * Starting at 1 means a very first state of 2 already counts as one attempt.
     */
    private val lastState = AtomicInteger(1)

    private val retryCount = AtomicInteger(0)

    override fun onStateChanged(state: Int) {
        val lastState = lastState.getAndSet(state)
        if (state == 3) {
            retryCount.set(0)
        }
        // Counts transitions from state 1 to state 2 since the last state 3
        if (state == 2 && lastState == 1) {
            if (retryCount.incrementAndGet() >= 2) {
                notifier.invoke(WssChannelEvent.CONNECT_RETRY)
            }
        }
    }
}
