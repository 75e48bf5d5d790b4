/*
 * Finishes a suspended open-camera request on failure: a missing camera instance becomes a normal
 * failed Result, while any other exception is thrown to the caller.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

import com.dalveren.foody.camera.service.NullCameraInstanceException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

// NullCameraInstanceException 作为失败结果返回，其余异常直接抛给调用方
suspend fun openCameraErrorResult(e: Exception?, continuation: Continuation<Result<Boolean>>) {
    if (e is NullCameraInstanceException) {
        continuation.resume(Result.failure(e))
    } else {
        // A null exception is replaced by a generic one, because resumeWithException needs a
        // non-null Throwable.
        continuation.resumeWithException(e ?: Exception("unknown exception"))
    }
}
