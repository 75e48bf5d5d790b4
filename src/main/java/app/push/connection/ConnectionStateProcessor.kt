package app.push.connection

/**
 * Connection state processor.
 *
 * Receives connection state changes and reacts accordingly.
 */
internal interface ConnectionStateProcessor {
    /**
     * Receives every raw state value; the processors below derive transitions from it themselves.
     */
    fun onStateChanged(state: Int)
}
