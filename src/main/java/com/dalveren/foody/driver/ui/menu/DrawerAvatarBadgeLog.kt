/*
 * Builds a log line holding only the badge count, not the whole badge.
 */
package com.dalveren.foody.driver.ui.menu

import ui.badge.BadgeInfo

class DrawerAvatarBadgeLog(private val badgeInfo: BadgeInfo) {

    operator fun invoke(): String {
        return "drawerAvatarBadge badgeInfo:${badgeInfo.count}"
    }
}
