/*
 * Test screen that posts sample notifications so their display can be checked by hand. Each button
 * builds a NotificationData with a title, content, optional link payload and report info, then
 * hands it to a handler: the URL handler for linked payloads, the empty handler when there is
 * none. A further button opens NotifyOpsDialog. As in the other debug screens, every lifecycle
 * override brackets its super call with ActivityLifecycleManager begin and end calls.
 */
package com.dalveren.foody.driver.test

import android.content.res.Resources
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper

import app.config3.DeepLinks
import kotlinx.android.synthetic.main.activity_test_notify.*
import app.notify.EmptyNotificationHandler
import app.notify.UrlNotificationHandler
import driver.debug.ui.NotifyOpsDialog
import notification2.NotificationData
import notification2.NotificationReportInfo
import notification2.PlatformSystemData

import vn.foody.delivery.R

class NotifyTestActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)

        // If the layout can't be found, the activity is finished and init is never run.
        try {
            setContentView(R.layout.activity_test_notify)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        init()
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

    fun init(){
        // The four test buttons are wired through safe calls and are skipped if absent from the
        // layout; the ops button below is called directly, so that view must exist.
        btn_test_notify_to_web?.setOnClickListener {
            sendWebNotify(it)
        }

        btn_test_notify_to_unique?.setOnClickListener {
            sendUniqueNotify(it)
        }

        btn_test_notify_to_current?.setOnClickListener {
            sendCurrentNotify(it)
        }

        btn_test_notify_to_notify?.setOnClickListener {
            sendNotifyNotify(it)
        }

        btn_test_ops_notify.setOnClickListener {
            NotifyOpsDialog().show(supportFragmentManager, "")
        }
    }

    /**
     * The payload is the web-view deep link prefix followed by a page address; this is the only
     * variant that sets traceId.
     */
    private fun sendWebNotify(view:View){
        val msgData = NotificationData<PlatformSystemData?>(
            title = "test1",
            content = "this is a test message",
            data = PlatformSystemData(
                "${DeepLinks.h5WebViewLink}https://www.baidu.com"
            ),
            reportInfo = NotificationReportInfo(
                traceId = "111",
                type = "test"
            )
        )
        UrlNotificationHandler.showNotifyMessage(msgData)
    }

    /**
     * Same payload as the web test, but the report info carries only a type, with no trace id.
     */
    private fun sendUniqueNotify(view:View){
        val msgData = NotificationData<PlatformSystemData?>(
            title = "test1",
            content = "this is a test message",
            data = PlatformSystemData(
                "${DeepLinks.h5WebViewLink}https://www.baidu.com"
            ),
            reportInfo = NotificationReportInfo(
                type = "test"
            )
        )
        UrlNotificationHandler.showNotifyMessage(msgData)
    }

    private fun sendCurrentNotify(view:View){
        // There is no data, so the type argument can't be inferred and is given as Any?.
        val msgData = NotificationData<Any?>(
            title = "test3",
            content = "this is a test message",
            reportInfo = NotificationReportInfo(
                type = "test"
            )
        )
        // Uses the empty handler rather than the URL handler, matching the missing data.
        EmptyNotificationHandler.showNotifyMessage(msgData)
    }

    private fun sendNotifyNotify(view:View){
        // Uses the URL handler with an empty link string in the payload, unlike the web tests,
        // which pass a full link.
        val msgData = NotificationData<PlatformSystemData?>(
            title = "test4",
            content = "this is a test message",
            data = PlatformSystemData(
                ""
            ),
            reportInfo = NotificationReportInfo(
                type = "test"
            )
        )
        UrlNotificationHandler.showNotifyMessage(msgData)
    }

}
