/*
 * Runtime state of one duration, holding a pause flag, a start time and the accumulated time.
 */
package com.dalveren.shopeetracker.duration.model

data class DurationModel(
    var isPause: Boolean = false,
    val type: Int = 1,
    val uid: String,
    val databaseModel: DurationDatabaseModel,
    var startTime: Long,
    var durationTime: Long = 0L
)
