package app.setting.item

import android.view.View
import com.dalveren.foody.driver.setting.DynamicSettingActivity
import vn.foody.delivery.R

class LanguageSetting(val activity: DynamicSettingActivity) : SettingItem2(activity) {

    override var title: String = activity.getString(R.string.language)

    override fun onClick(view: View) {
        activity.navigate("/driver/language")

        // Runs after navigate, and only when no route overrides onClick.
        trackClick("language")
    }
}
