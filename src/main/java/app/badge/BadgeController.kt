/*
 * Adds or removes the same three badge items (notification, setting and drawer avatar) through the
 * add and remove calls inherited from BadgeManager2.
 */
package app.badge

import ui.badge.BadgeManager2

class BadgeController : BadgeManager2() {
    fun showBadges() {
        run {
            addBadgeItem(com.dalveren.foody.driver.badge.BadgeManager.notificationBadge)
            addBadgeItem(com.dalveren.foody.driver.badge.BadgeManager.settingBadge)
            addBadgeItem(com.dalveren.foody.driver.badge.BadgeManager.drawerAvatarBadge)
        }
    }

    /**
     * Removes exactly the items that showBadges adds, in the same order, so the two calls mirror
     * each other.
     */
    fun hideBadges() {
        run {
            removeBadgeItem(com.dalveren.foody.driver.badge.BadgeManager.notificationBadge)
            removeBadgeItem(com.dalveren.foody.driver.badge.BadgeManager.settingBadge)
            removeBadgeItem(com.dalveren.foody.driver.badge.BadgeManager.drawerAvatarBadge)
        }
    }
}
