/*
 * A settings row titled with the about string that shows a badge while the setting badge count is
 * positive and opens the about screen when tapped. bindViewModel subscribes to BadgeManager's
 * setting badge live data, scoped to the activity's lifecycle, and passes each emission to
 * updateBadge, which toggles the badge view.
 */
package com.dalveren.foody.driver.setting.bean

import android.view.View
import ui.badge.BadgeInfo
import com.dalveren.foody.driver.badge.BadgeManager
import com.dalveren.foody.driver.setting.DynamicSettingActivity
import com.dalveren.foody.driver.setting.SettingViewModule
import app.databinding3.SettingItemBinding
import app.log3.LogManager
import app.setting.item.SettingItem2
import vn.foody.delivery.R

class AboutSettingBean(activity: DynamicSettingActivity) : SettingItem2(activity) {
    override var title: String = activity.getString(R.string.about)
    private val activity: DynamicSettingActivity = activity

    override fun bindViewModel(binding: SettingItemBinding, viewModel: SettingViewModule) {
        // Observe badge state changes
        BadgeManager.settingBadge.liveData.observe(activity) { badgeInfo ->
            updateBadge(binding, badgeInfo)
        }
    }

    override fun onClick(view: View) {
        activity.navigate("/driver/setting/about")
        trackClick("about")
    }

    companion object {
        /**
         * Update the visibility of badge
         */
        private fun updateBadge(binding: SettingItemBinding, badgeInfo: BadgeInfo) {
            LogManager.logWarning("BadgeManager") { "aboutBadgeItem badgeInfo:${badgeInfo.count}" }
            // A count of zero or less sets the badge to GONE, so it takes no layout space; a count
            // of 3 shows it and a count of 0 removes it.
            binding.badge.visibility = if (badgeInfo.count > 0) View.VISIBLE else View.GONE
        }
    }
}
