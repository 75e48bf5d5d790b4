/*
 * Request holding a single uri string for a bitmap print.
 */
package com.dalveren.react.sdk.bridge.protocol

data class PrintBitmapReq(val uri: String)
