/*
 * Immutable holder of lvId, vId, an enabled flag and an optional PreSource.
 */
package fenriro

import app.tracking.event.PreSource

class FenriRoInfo(
    val lvId: String,
    val enabled: Boolean,
    val vId: String,
    val info: PreSource?
)
