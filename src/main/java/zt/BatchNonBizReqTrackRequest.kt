package zt

import com.google.gson.annotations.SerializedName as c

/**
 * The batch defaults to an empty list and inherits a transient attempt counter.
 */
data class BatchNonBizReqTrackRequest(
    @c("events")
    val events: List<NonBizReqTrackRequest> = listOf()
) : TrackRequestBase()
