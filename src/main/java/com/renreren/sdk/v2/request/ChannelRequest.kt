/*
 * Request of type 8193 holding mutable URL, body, callback URL and referer strings, with a default
 * 4096 buffer size.
 */
package com.renreren.sdk.v2.request

class ChannelRequest(
    var requestUrl: String?,
    var requestBody: String?,
    var callbackUrl: String? = null,
    var referer: String? = null,
    val bufferSize: Int = 4096
) : BaseRequest() {

    override fun type(): Int {
        return 8193
    }

    override fun bufferSize(): Int {
        return bufferSize
    }
}
