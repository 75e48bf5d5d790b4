/*
 * Shared identity fields for duration records: position, tracker id and target types.
 */
package com.dalveren.shopeetracker.duration.model

interface DurationBaseInfoInterface {
    val positionId: String
    val trackerId: Long
    val targetType: String?
    val targetTypeExt: String?
}
