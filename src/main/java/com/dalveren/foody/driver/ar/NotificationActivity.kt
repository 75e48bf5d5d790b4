package com.dalveren.foody.driver.ar

import android.content.res.Resources
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import app.databinding3.NotificationActivityVnBinding
import base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import vn.foody.delivery.R

/**
 * The notification inbox (the drawer's "/driver/notification" entry): the tab bar over one list
 * fragment, ArBaseFragment, which pages through the stored notifications.
 */
@Route(path = "/driver/notification")
class NotificationActivity : BaseActivity() {

    private val viewModel: NotificationViewModel by viewModels()

    /** Bound as the layout's notificationHandler: the title bar's back goes here. */
    inner class BackHandler {
        fun handleBack() {
            onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        val binding: NotificationActivityVnBinding = try {
            DataBindingUtil.setContentView(this, R.layout.activity_notification_vn)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        binding.setNotificationHandler(BackHandler())
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_notification_tab, ArBaseFragment())
                .commit()
        }
        ActivityLifecycleManager.createEnd(this)
    }
}
