package com.dalveren.abt.model

import com.google.gson.annotations.SerializedName as c

/**
 * data may be null; error, errMsg and debug are nullable strings too.
 */
data class AbtV2ConfigResponse @JvmOverloads constructor(
    @c("data")
    val data: ArrayList<AbtV2ConfigDimensionItem>?,
    @c("error")
    val error: String?,
    @c("error_msg")
    val errMsg: String?,
    @c("debug")
    val debug: String?
)
