package com.dalveren.sdk.modules.app.abtesting

import com.google.gson.annotations.SerializedName as c

/**
 * Both fields are nullable and mutable; each carries its annotated key.
 */
data class ABTestingData(
    @c("name") var name: String?,
    @c("value") var value: String?
)
