package app.common.result

/**
 * Why a core server request failed: the response's error code, or a local one, and its message.
 */
data class ResultCode(val code: Int, val message: String?)
