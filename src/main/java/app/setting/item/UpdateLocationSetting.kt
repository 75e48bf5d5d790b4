/*
 * Settings entry that opens the fixed location update route when clicked and the item has no
 * route; it logs no click.
 */
package app.setting.item

import android.view.View
import com.dalveren.foody.driver.setting.DynamicSettingActivity
import vn.foody.delivery.R

class UpdateLocationSetting(val activity: DynamicSettingActivity) : SettingItem2(activity) {
    override var title: String = activity.getString(R.string.update_location)

    override fun onClick(view: View) {
        activity.navigate("/driver/location/update")
    }
}
