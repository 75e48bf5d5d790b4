/*
 * Generic holder for an error code, an optional payload and an error message.
 */
package com.dalveren.foody.driver.user.model.ar

import androidx.annotation.Keep

@Keep
data class Response<T>(
    val error: Int? = -99,
    val data: T? = null,
    val error_msg: String? = ""
)
