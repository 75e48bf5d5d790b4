/*
 * Maps a level index and an active or inactive state to one of five drawable ids per state.
 * Indices out of range are clamped to the nearest end, so a lookup never reads outside the arrays.
 */
package com.dalveren.foody.driver.widgets.tieringview

import androidx.annotation.IntRange
import vn.foody.delivery.R

object TieringDefaultRes {

    /**
     * Index i holds the icon for level i + 1. Both arrays have the same length and order.
     */
    val activeIcons = intArrayOf(
        R.drawable.level_scroll_item_icon_active_level1,
        R.drawable.level_scroll_item_icon_active_level2,
        R.drawable.level_scroll_item_icon_active_level3,
        R.drawable.level_scroll_item_icon_active_level4,
        R.drawable.level_scroll_item_icon_active_level5,
    )

    val inactiveIcons = intArrayOf(
        R.drawable.level_scroll_item_icon_inactive_level1,
        R.drawable.level_scroll_item_icon_inactive_level2,
        R.drawable.level_scroll_item_icon_inactive_level3,
        R.drawable.level_scroll_item_icon_inactive_level4,
        R.drawable.level_scroll_item_icon_inactive_level5,
    )

    fun getIconRes(state: STATE, @IntRange(from = 0, to = Int.MAX_VALUE.toLong()) index: Int): Int {
        return when (state) {
            STATE.Active -> if (index in activeIcons.indices) activeIcons[index] else if (index < 0) activeIcons[0] else activeIcons.last()
            STATE.Inactive -> if (index in inactiveIcons.indices) inactiveIcons[index] else if (index < 0) inactiveIcons[0] else inactiveIcons.last()
        }
    }

    /**
     * TierScrollView passes Active for indices below the current level and Inactive for the rest.
     */
    enum class STATE { Inactive, Active }
}
