/*
 * Settings entry that opens the terms URL from global config; a ClickTermsPreference created with
 * each item decides whether the click gets tracked.
 */
package app.setting.item

import android.view.View
import com.dalveren.foody.driver.setting.DynamicSettingActivity
import app.config4.ConfigManagerHolder
import driver.settings.ClickTermsPreference
import vn.foody.delivery.R

class TermsSetting(val activity: DynamicSettingActivity) : SettingItem2(activity) {

    private val termsStore = ClickTermsPreference()
    override var title: String = activity.getString(R.string.terms)

    override fun onClick(view: View) {
        // The URL is read from config on every click, not cached.
        activity.navigate(ConfigManagerHolder.instance.getAppConfigManager().getAppGlobalConfig().termsConfig.termsUrl)

        // trackTermsClick is skipped whenever hasClickTerms is true. Navigation happens
        // either way.
        if (!termsStore.hasClickTerms) {
            termsStore.trackTermsClick()
        }
    }
}
