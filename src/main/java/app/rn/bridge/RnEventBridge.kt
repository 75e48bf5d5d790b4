/*
 * Contract for emitting named events with string payloads through an RN bridge, with a suspending
 * wait for readiness.
 */
package app.rn.bridge

interface RnEventBridge {
    suspend fun awaitReady()
    fun emitEventToRN(name: String, payload: String)
}
