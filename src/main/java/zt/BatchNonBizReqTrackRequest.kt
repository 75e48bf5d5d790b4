/*
 * Groups several non-business request events into one serializable track request.
 */
package zt

import com.google.gson.annotations.SerializedName

data class BatchNonBizReqTrackRequest(
    @SerializedName("events")
    val events: List<NonBizReqTrackRequest> = listOf()
) : TrackRequestBase()
