/*
 * Adds up the counts of every badge that has data and keeps the highest status value among them.
 * Badges with null data are skipped, and an empty list returns a fresh BadgeInfo unchanged.
 */
package badge

import com.dalveren.android.badge.BadgeStatus
import ui.badge.Badge
import ui.badge.BadgeInfo
import ui.badge.BadgeManager2
import kotlin.math.max

class BadgeAggregator : BadgeManager2.Calculator {
    override fun calculate(badgeItemList: List<Badge>): BadgeInfo {
        val badgeInfo = BadgeInfo()
        badgeItemList.forEach {
            val item = it.data ?: return@forEach
            badgeInfo.count = badgeInfo.count + item.count
            // 取各项中最高的状态
            val status = max(item.status.value, badgeInfo.status.value)
            badgeInfo.status = BadgeStatus.fromValue(status)
        }
        return badgeInfo
    }
}
