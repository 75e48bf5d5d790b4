/*
 * Opens the fixed system settings route, then logs a system_settings click; neither runs when a
 * route is set on the item.
 */
package app.setting.item

import android.view.View
import com.dalveren.foody.driver.setting.DynamicSettingActivity
import vn.foody.delivery.R

class SystemSetting(val activity: DynamicSettingActivity) : SettingItem2(activity) {
    override var title: String = activity.getString(R.string.system_settings)

    override fun onClick(view: View) {
        activity.navigate("/driver/system_settings")
        trackClick("system_settings")
    }
}
