package app.state

import java.util.concurrent.atomic.AtomicReference

/**
 * Tracker that stores a state of type [T] and remembers it until it is
 * explicitly updated with a different value.
 */
class StateTracker<T : Any> {

    private val state = AtomicReference<T>()

    /**
     * Update the state with [newState].
     *
     * @return the pair `(oldState, newState)` when the value actually changed, or `null` for
     *         the first-ever observation or when the new value equals the current one.
     */
    fun update(newState: T): Pair<T, T>? {
        // The first value is stored but never reported, since there is nothing to compare it to.
        while (true) {
            val oldState = state.get()
            when {
                oldState == null -> {
                    if (state.compareAndSet(null, newState)) return null
                }
                // Uses equals, so an equal but distinct instance is neither stored nor reported.
                oldState == newState -> return null
                else -> {
                    if (state.compareAndSet(oldState, newState)) return oldState to newState
                }
            }
        }
    }
}
