/*
 * Events for a WSS channel connection: success, failure and retry.
 */
package com.dalveren.foody.driver.push.state

enum class WssChannelEvent {
    CONNECT_SUCCESS,
    CONNECT_FAILED,
    CONNECT_RETRY,
}
