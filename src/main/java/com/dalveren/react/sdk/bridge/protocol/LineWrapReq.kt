/*
 * Wraps a single integer count field named num.
 */
package com.dalveren.react.sdk.bridge.protocol

data class LineWrapReq(
    val num: Int,
)
