package com.dalveren.shopeetracker.model

import com.google.gson.annotations.SerializedName as c

/**
 * Both fields default to null, so a missing key leaves them null.
 */
class AbtestExperimentsData(
    @c("version") val version: Long? = null,
    @c("groupId") val groupId: List<Long>? = null
)
