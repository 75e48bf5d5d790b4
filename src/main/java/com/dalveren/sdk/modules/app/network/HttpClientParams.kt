/*
 * Optional connect, read and write timeouts in milliseconds; @JvmOverloads gives Java callers
 * shorter constructors.
 */
package com.dalveren.sdk.modules.app.network

data class HttpClientParams @JvmOverloads constructor(
    val connectTimeoutMillis: Int? = null,
    val readTimeoutMillis: Int? = null,
    val writeTimeoutMillis: Int? = null
)
