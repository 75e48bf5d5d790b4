/*
 * Maps an integer badge code to one of four statuses; fromValue turns any code it does not know,
 * such as 7 or -1, into NORMAL.
 */
package com.dalveren.android.badge

enum class BadgeStatus(val value: Int) {

    NORMAL(0),
    NEW(1),
    FAILED(2),
    WARN(3);

    companion object {

        fun fromValue(value: Int) : BadgeStatus {
            return when(value) {
                NORMAL.value -> NORMAL
                NEW.value -> NEW
                FAILED.value -> FAILED
                WARN.value -> WARN
                else -> NORMAL
            }
        }
    }
}
