package com.dalveren.foody.driver.test

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.Button
import app.databinding.ViewIds
import app.notify.UrlNotificationHandler
import vn.foody.delivery.R
import app.services.SpearServiceLoader
import com.dalveren.android.react.service.IReactService
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import notification2.NotificationData
import notification2.NotificationReportInfo
import notification2.PlatformSystemData
import base.BaseActivity

class RNPageNotFoundTest : BaseActivity() {

    private fun openNotExistPage(view: View) {
        // Only the module name is passed, with no params or context, and a missing service makes
        // the call a no-op.
        SpearServiceLoader.getService(IReactService::class.java)?.openRNPage("@shopee-rn/main/FAKE")
    }

    private fun openExistPage(view: View) {
        SpearServiceLoader.getService(IReactService::class.java)?.openRNPage("@shopee-rn/main/WALLET")
    }

    private fun notifyNotExistPage(view: View) {
        // The route travels in PlatformSystemData.url, so UrlNotificationHandler resolves the page
        // from the link rather than from a direct call; the "test1" and "test2" titles keep the
        // two notifications apart.
        val notifyData = NotificationData<PlatformSystemData?>(
            "test1", "open a not exist rn page",
            data = PlatformSystemData(url = "foody://driver/rn/@shopee-rn/main/FAKE"),
            reportInfo = NotificationReportInfo(type = "test")
        )
        UrlNotificationHandler.showNotifyMessage(notifyData)
    }

    private fun notifyExistPage(view: View) {
        val notifyData = NotificationData<PlatformSystemData?>(
            "test2", "open a exist rn page",
            data = PlatformSystemData(url = "foody://driver/rn/@shopee-rn/main/WALLET"),
            reportInfo = NotificationReportInfo(type = "test")
        )
        UrlNotificationHandler.showNotifyMessage(notifyData)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)

        // If inflation fails, the activity finishes before any listener is bound.
        try {
            setContentView(R.layout.activity_test_rn_page_not_found)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)

            AOPHelper.safelyFinishActivity(this)
            return
        }

        // These lookups are not null-checked, so each id must exist in this layout or binding its
        // click listener throws.
        findViewById<Button>(ViewIds.btn_go_to_not_exist_page).setOnClickListener(this::openNotExistPage)
        findViewById<Button>(ViewIds.btn_go_to_exist_page).setOnClickListener(this::openExistPage)
        findViewById<Button>(ViewIds.btn_notify_to_go_to_not_exist_page).setOnClickListener(this::notifyNotExistPage)
        findViewById<Button>(ViewIds.btn_notify_to_go_to_exist_page).setOnClickListener(this::notifyExistPage)

        ActivityLifecycleManager.createEnd(this)
    }

    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        ActivityLifecycleManager.resumeEnd(this)
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }
}
