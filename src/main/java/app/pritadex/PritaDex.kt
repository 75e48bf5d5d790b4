/*
 * Callback for one request's lifecycle: sent, succeeded with a result, failed with an exception,
 * or cancelled. Each method may be called from any thread.
 */
package app.pritadex

import androidx.annotation.AnyThread

interface PritaDex<REQ, RESP> {

    @AnyThread
    fun onSuccess(request: REQ, result: RESP)

    @AnyThread
    fun onFailure(request: REQ, errorResult: Exception)

    @AnyThread
    fun onSent(request: REQ)

    @AnyThread
    fun onCancelled(request: REQ)
}
