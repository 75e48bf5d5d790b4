/*
 * Gson maps the JSON keys version and groupId here; absent keys stay null.
 */
package com.dalveren.shopeetracker.model

import com.google.gson.annotations.SerializedName

class AbtestExperimentsData(
    @SerializedName("version") val version: Long? = null,
    @SerializedName("groupId") val groupId: List<Long>? = null
)
