/*
 * Sealed base class; each request subclass reports its own numeric type and buffer size.
 */
package com.renreren.sdk.v2.request

import java.io.Serializable

sealed class BaseRequest : Serializable {

    abstract fun type(): Int

    abstract fun bufferSize(): Int

}
