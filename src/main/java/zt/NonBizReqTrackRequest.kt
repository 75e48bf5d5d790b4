/*
 * Pairs a header parameter map with an action event body for one tracked request.
 */
package zt

import com.google.gson.annotations.SerializedName

data class NonBizReqTrackRequest(
    @SerializedName("header")
    val header: Map<String, Any>? = null,
    @SerializedName("body")
    val body: NonBizRequestActionEvent? = null
)
