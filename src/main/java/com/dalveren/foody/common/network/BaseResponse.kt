/*
 * Wraps a server reply's code, payload and message; success requires a non-null code equal to
 * zero.
 */
package com.dalveren.foody.common.network

import androidx.annotation.Keep

@Keep
data class BaseResponse<T>(
    val code: Int? = null,
    val data: T? = null,
    val msg: String? = null,
) {
    fun isSuccess(): Boolean {
        val code = code
        return code != null && code == 0
    }
}
