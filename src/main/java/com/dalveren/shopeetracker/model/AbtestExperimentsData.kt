package com.dalveren.shopeetracker.model

import o9.c

/**
 * Both fields default to null, so a missing key leaves them null.
 */
class AbtestExperimentsData(
    @c("version") val version: Long? = null,
    @c("groupId") val groupId: List<Long>? = null
)
