/*
 * Request naming a tab by string and the integer icon state to apply.
 */
package com.dalveren.react.sdk.bridge.protocol

data class SwitchTabIconRequest(val tab: String, val iconState: Int)
