package app.info

import com.google.gson.annotations.SerializedName as c

/**
 * Unlike the other responses this does not extend JsonModel.
 */
data class SimpleResponse(
    @c("status")
    val status: Int
)
