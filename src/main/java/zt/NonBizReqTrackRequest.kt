package zt

import com.google.gson.annotations.SerializedName as c

/**
 * Both parts default to null; buildTrackRequest fills them for known URLs.
 */
data class NonBizReqTrackRequest(
    @c("header")
    val header: Map<String, Any>? = null,
    @c("body")
    val body: NonBizRequestActionEvent? = null
)
