/*
 * Mutable badge state: a count from zero, status defaulting to NORMAL.
 */
package ui.badge

import com.dalveren.android.badge.BadgeStatus

data class BadgeInfo(var count: Int = 0, var status: BadgeStatus = BadgeStatus.NORMAL)
