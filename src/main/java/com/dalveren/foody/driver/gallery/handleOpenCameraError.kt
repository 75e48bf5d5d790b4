package com.dalveren.foody.driver.gallery

import com.dalveren.foody.camera.service.NullCameraInstanceException
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Each path resumes the continuation exactly once, even when the error is null.
 */
inline fun handleOpenCameraError(
  e: Exception?,
  continuation: Continuation<Result<Boolean>>
) {
  if (e is NullCameraInstanceException) {
    // a missing camera instance is delivered as a failed result value
    continuation.resume(Result.failure(e))
  } else {
    // A null error still ends the wait, with a generic exception instead.
    continuation.resumeWithException(e ?: Exception("unknown exception"))
  }
}
