/*
 * Settings entry that opens a URL from the global config on click; it reads
 * informationConfig.termsUrl each time and logs no click event.
 */
package app.setting.item

import android.view.View
import com.dalveren.foody.driver.setting.DynamicSettingActivity
import app.config4.ConfigManagerHolder
import vn.foody.delivery.R

class GeneralInfoSetting(val activity: DynamicSettingActivity) : SettingItem2(activity) {
    override var title: String = activity.getString(R.string.general_information)

    override fun onClick(view: View) {
        activity.navigate(ConfigManagerHolder.instance.getAppConfigManager().getAppGlobalConfig().informationConfig.termsUrl)
    }
}
