/*
 * Request of type 8192 carrying ActionData, an async flag and a mutable payload, with a default
 * 4096 buffer size.
 */
package com.renreren.sdk.v2.request

class ActionRequest(
    val async: Boolean,
    val actionData: ActionData,
    var payload: String = "",
    val bufferSize: Int = 4096
) : BaseRequest() {

    override fun type(): Int {
        return 8192
    }

    override fun bufferSize(): Int {
        return bufferSize
    }
}
