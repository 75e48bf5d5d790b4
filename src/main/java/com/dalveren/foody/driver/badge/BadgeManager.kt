package com.dalveren.foody.driver.badge

import ui.badge.BadgeItem

/**
 * The app's badges, one leaf each; their values are posted through each badge's live data.
 */
object BadgeManager {

    /** The unsigned-contract count shown on the drawer's avatar. */
    val drawerAvatarBadge = BadgeItem()

    /** The wallet entry's badge in the drawer, set from the balance rank. */
    val walletBadge = BadgeItem()
}
