package com.dalveren.foody.driver.badge

import app.badge.BadgeController
import app.concurrent.HandlerDispatchers
import app.events2.LifecycleCallback
import com.dalveren.foody.driver.login.business.LoginRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ui.badge.BadgeItem

/**
 * The app's badges, one leaf each; their values are posted through each badge's live data.
 */
object BadgeManager {

    /** Unread notifications, shown on the drawer's notification entry. */
    val notificationBadge = BadgeItem()

    /** The settings entry's badge in the drawer. */
    val settingBadge = BadgeItem()

    /** The unsigned-contract count shown on the drawer's avatar. */
    val drawerAvatarBadge = BadgeItem()

    /** The wallet entry's badge in the drawer, set from the balance rank. */
    val walletBadge = BadgeItem()

    /** The home page's badge: the sum of the drawer badges the controller shows. */
    val homeBadge = BadgeController()

    /** The home badge counts the drawer badges while a driver is logged in, and none after logout. */
    fun addLoginListener() {
        LoginRepository.addObserver(object : LifecycleCallback {
            override fun onLogout() {
                GlobalScope.launch(HandlerDispatchers.mainDispatcher) { homeBadge.hideBadges() }
            }

            override fun onLogin() {
                GlobalScope.launch(HandlerDispatchers.mainDispatcher) { homeBadge.showBadges() }
            }
        }, true)
    }
}
