/*
 * Holds the WebSocket close status code used for a normal closure.
 */
package com.dalveren.foody.push.core

object CloseEvent {
    const val CLOSE_NORMAL = 1000
}
