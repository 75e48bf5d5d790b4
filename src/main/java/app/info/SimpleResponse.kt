package app.info

import o9.c

/**
 * Unlike the other responses this does not extend JsonModel.
 */
data class SimpleResponse(
    @c("status")
    val status: Int
)
