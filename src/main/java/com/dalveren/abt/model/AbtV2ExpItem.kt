package com.dalveren.abt.model

import com.google.gson.annotations.SerializedName as c

/**
 * Only groupName may be null; name and parameter are declared non-null.
 */
data class AbtV2ExpItem @JvmOverloads constructor(
    @c("exp_name")
    val name: String,
    @c("group_name")
    val groupName: String?,
    @c("parameter")
    val parameter: String
)
