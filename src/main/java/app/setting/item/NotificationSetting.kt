/*
 * Opens the notification settings route, then logs a click tagged notification_settings; both
 * steps run only when the item has no route.
 */
package app.setting.item

import android.view.View
import com.dalveren.foody.driver.setting.DynamicSettingActivity
import vn.foody.delivery.R

class NotificationSetting(val activity: DynamicSettingActivity) : SettingItem2(activity) {
    override var title: String = activity.getString(R.string.notification_settings)

    override fun onClick(view: View) {
        activity.navigate("/driver/notification_settings")

        trackClick("notification_settings")
    }
}
