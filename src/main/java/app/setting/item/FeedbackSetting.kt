/*
 * Settings entry that opens the feedback URL from the global app config, read fresh on each click,
 * then logs a click with settings_type feedback.
 */
package app.setting.item

import android.view.View
import com.dalveren.foody.driver.setting.DynamicSettingActivity
import app.config4.ConfigManagerHolder
import vn.foody.delivery.R

class FeedbackSetting(val activity: DynamicSettingActivity) : SettingItem2(activity) {

    override var title: String = activity.getString(R.string.feedback)

    override fun onClick(view: View) {
        activity.navigate(ConfigManagerHolder.instance.getAppConfigManager().getAppGlobalConfig().feedbackConfig.feedbackUrl)
        trackClick("feedback")
    }
}
