/*
 * Holds one cached event row: its id, its type and its unparsed JSON text.
 */
package com.dalveren.shopeetracker.eventhandler.cache

data class CacheModel(
    val id: Long,
    val type: Int,
    val data: String
)
