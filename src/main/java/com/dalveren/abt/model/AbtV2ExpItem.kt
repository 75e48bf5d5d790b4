/*
 * One experiment read from JSON, with a name and a parameter declared non-null and a group name
 * that may be missing.
 */
package com.dalveren.abt.model

import com.google.gson.annotations.SerializedName

data class AbtV2ExpItem @JvmOverloads constructor(
    @SerializedName("exp_name")
    val name: String,
    @SerializedName("group_name")
    val groupName: String?,
    @SerializedName("parameter")
    val parameter: String
)
