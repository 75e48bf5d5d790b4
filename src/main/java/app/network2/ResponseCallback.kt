/*
 * Delivers either a decoded Wire protobuf message or a possibly-null ResultCode.
 */
package app.network2

import app.common.result.ResultCode
import com.squareup.wire.Message

interface ResponseCallback<T: Message> {
    fun onSuccess(data: T)
    fun onError(code: ResultCode?)
}
