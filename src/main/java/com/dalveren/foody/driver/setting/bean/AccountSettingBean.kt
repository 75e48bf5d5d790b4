/*
 * A settings row for the account entry that checks connectivity before passing a tap to the view
 * model. bindViewModel only stores the view model. It must run before onClick, which reads the
 * lateinit viewModel field and would throw if the field were never set.
 */
package com.dalveren.foody.driver.setting.bean

import android.view.View
import app.debug.AppContextHolder
import com.dalveren.foody.driver.setting.DynamicSettingActivity
import com.dalveren.foody.driver.setting.SettingViewModule
import com.dalveren.foody.driver.widgets.ToastUtil
import app.databinding3.SettingItemBinding
import app.log3.LogManager
import app.net.NetworkUtils2
import app.setting.item.SettingItem2
import vn.foody.delivery.R

class AccountSettingBean(activity: DynamicSettingActivity) : SettingItem2(activity) {
    override var title: String
    private val activity: DynamicSettingActivity
    private lateinit var viewModel: SettingViewModule

    init {
        this.title = activity.resources.getString(R.string.my_account)
        this.activity = activity
    }

    override fun bindViewModel(binding: SettingItemBinding, viewModel: SettingViewModule) {
        this.viewModel = viewModel
    }

    override fun onClick(view: View) {
        // With no connection, the row shows an error toast with duration 5000 and returns early,
        // so neither the click tracking nor the view model call happens.
        if (!NetworkUtils2.isConnected(AppContextHolder.requireContext())) {
            LogManager.logInfo("AccountSettingBean") { "my_account_entrance.onClick() >>> network not available" }
            ToastUtil.showToast(
                activity,
                activity.resources.getString(R.string.network_error),
                5000,
                ToastUtil.ToastIconType.ERROR
            )
            return
        }
        // Tracking is recorded only once the connectivity check has passed.
        trackClick("my_account")
        viewModel.onMyAccountClicked(activity)
    }
}
