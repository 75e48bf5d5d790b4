package com.dalveren.sdk.modules.app.abtesting

import o9.c

/**
 * Both fields are nullable and mutable; each carries its annotated key.
 */
data class ABTestingData(
    @c("name") var name: String?,
    @c("value") var value: String?
)
