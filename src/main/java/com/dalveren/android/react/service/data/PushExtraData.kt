/*
 * Holds a push payload's launch-flag name and turns it into the matching Android Intent activity
 * flags.
 */
package com.dalveren.android.react.service.data

import android.content.Intent
import androidx.annotation.Keep

@Keep
data class PushExtraData(
    val flags: String = PushFlags.NONE.value
) {
    /**
     * Example: "clear_task" gives NEW_TASK or CLEAR_TASK; the default "" and any unknown name give
     * -1.
     */
    val pushFlags: Int
        get() = when (flags) {

            PushFlags.CLEAR_TOP.value -> Intent.FLAG_ACTIVITY_CLEAR_TOP

            PushFlags.CLEAR_TASK.value -> Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

            PushFlags.SINGLE_TOP.value -> Intent.FLAG_ACTIVITY_SINGLE_TOP

            PushFlags.REORDER_TO_FRONT.value -> Intent.FLAG_ACTIVITY_REORDER_TO_FRONT

            else -> -1
        }
}
