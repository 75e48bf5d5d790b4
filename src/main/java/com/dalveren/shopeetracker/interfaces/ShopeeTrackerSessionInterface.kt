/*
 * Callback an implementer receives with each new session identifier string.
 */
package com.dalveren.shopeetracker.interfaces

interface ShopeeTrackerSessionInterface {
    fun sessionIdChanged(sessionId: String)
}
