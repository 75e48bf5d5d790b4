package app.model

import o9.c

/**
 * Every parameter defaults to null, so a no-argument constructor also exists.
 */
data class BaseNetworkResult(@c("msg", alternate = ["message"])
                             val msg: String? = null,
                             @c("code") val code: Int? = null) {
}
