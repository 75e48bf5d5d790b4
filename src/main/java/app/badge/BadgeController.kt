package app.badge

import ui.badge.BadgeManager2

class BadgeController : BadgeManager2() {
    /**
     * Adds the notification, setting and drawer avatar badges. hideBadges removes the same three,
     * so the two lists must stay in step.
     */
    fun showBadges() {
        run {
            addBadgeItem(com.dalveren.foody.driver.badge.BadgeManager.getNotificationBadge())
            addBadgeItem(com.dalveren.foody.driver.badge.BadgeManager.getSettingBadge())
            addBadgeItem(com.dalveren.foody.driver.badge.BadgeManager.getDrawerAvatarBadge())
        }
    }

    fun hideBadges() {
        run {
            removeBadgeItem(com.dalveren.foody.driver.badge.BadgeManager.getNotificationBadge())
            removeBadgeItem(com.dalveren.foody.driver.badge.BadgeManager.getSettingBadge())
            removeBadgeItem(com.dalveren.foody.driver.badge.BadgeManager.getDrawerAvatarBadge())
        }
    }
}
