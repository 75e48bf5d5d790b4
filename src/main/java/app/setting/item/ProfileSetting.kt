/*
 * Profile settings entry: a click opens the profile route and logs my_profile, and bindViewModel
 * makes the row's enabled state follow the view model's loading value.
 */
package app.setting.item

import android.view.View
import com.dalveren.foody.driver.setting.DynamicSettingActivity
import com.dalveren.foody.driver.setting.SettingViewModule
import app.databinding3.SettingItemBinding
import vn.foody.delivery.R

class ProfileSetting(val activity: DynamicSettingActivity) : SettingItem2(activity) {
    override var title: String = activity.resources.getString(R.string.my_profile)

    override fun onClick(view: View) {
        activity.navigate("/driver/profile")

        // Logged with settings_type my_profile. This is skipped if a route is set, because
        // onClick is not reached.
        trackClick("my_profile")
    }

    private fun setRootEnabled(binding: SettingItemBinding, enable: Boolean) {
        binding.root.isEnabled = enable
    }

    /**
     * Observes with the activity as lifecycle owner; every emitted loading value is written
     * straight into the root view's enabled flag.
     */
    override fun bindViewModel(binding: SettingItemBinding, viewModel: SettingViewModule) {
        viewModel.loading.observe(activity) {
            setRootEnabled(binding, it)
        }
    }
}
