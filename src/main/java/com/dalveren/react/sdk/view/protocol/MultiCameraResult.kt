/*
 * Pairs an integer mode with a result payload of any WritableResult type.
 */
package com.dalveren.react.sdk.view.protocol

data class MultiCameraResult<T: WritableResult>(val mode: Int, val result: T)
