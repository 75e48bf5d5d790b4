/*
 * A test screen whose buttons show sample UI: short and long chat-message floating notifications,
 * a permission dialog from DialogManager, and a date-picker pop shown through ActivityPopWrapper.
 * onCreate inflates the layout and calls init, which binds each button to its private handler by
 * function reference, and each lifecycle override is bracketed by matching
 * ActivityLifecycleManager begin and end calls.
 */
package com.dalveren.foody.driver.test

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import base.BaseActivity
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.floatingview.FloatingViewManager
import com.dalveren.foody.driver.floatingview.ViewType
import com.dalveren.foody.driver.im.ChatMsgNotifyClickListener
import com.dalveren.foody.driver.im.data.ChatMsgNotifyData
import com.dalveren.foody.driver.ui.DialogManager
import datepicker.DatePickerInfo
import datepicker.Date as SimpleDate
import floating.FloatingViewInfo
import kotlinx.android.synthetic.main.activity_test_floating_view.*
import app.popup3.PopRequest
import zr.ActivityPopWrapper
import vn.foody.delivery.R

class FloatingViewTestActivity : BaseActivity() {

    /**
     * Builds one ChatMsgNotifyData and passes the same instance to both the FloatingViewInfo and
     * its ChatMsgNotifyClickListener, so the click listener works on the data being shown.
     */
    private fun onNormalNotifyClick(view: View) {
        val data = ChatMsgNotifyData("Hello send you a msg", "want to sleep", 23333L, bizId = 1)
        FloatingViewManager.attachView(
            this, FloatingViewInfo(
                ViewType.VIEW_TYPE_IM_MSG_NOTIFY,
                data,
                ChatMsgNotifyClickListener(data)
            )
        )
    }

    /**
     * Follows the same path as onNormalNotifyClick, but with repeated title and body text to
     * exercise a notification with long content.
     */
    private fun onLongNotifyClick(view: View) {
        val data = ChatMsgNotifyData(
            "Hello send you a msg,Hello send you a msg,Hello send you a msg,Hello send you a msg,Hello send you a msg",
            "want to sleep,want to sleep,want to sleep,want to sleep,want to sleep,want to sleep",
            23333L,
            bizId = 1
        )
        FloatingViewManager.attachView(
            this, FloatingViewInfo(
                ViewType.VIEW_TYPE_IM_MSG_NOTIFY,
                data,
                ChatMsgNotifyClickListener(data)
            )
        )
    }

    private fun onNormalDialogClick(view: View) {
        // Both callbacks are empty lambdas, so neither dialog choice runs any code here.
        DialogManager.showPermissionSecondaryDialog(this, {}, {})
    }

    private fun onGlobalDialogClick(view: View) {
        // The pop is requested by the name "DatePickerDialog", with a DatePickerInfo that limits
        // the choice to a fixed minimum and maximum date.
        val request = PopRequest("DatePickerDialog", DatePickerInfo(
            minDate = SimpleDate(2020, 3, 10),
            maxDate = SimpleDate(2020, 9, 24)
        ))
        ActivityPopWrapper().showPop(request)
    }

    fun init() {
        // These are safe calls: a view missing from the inflated layout is null, and its button is
        // then left without a listener.
        btn_show_normal_notify?.setOnClickListener(::onNormalNotifyClick)
        btn_show_long_notify?.setOnClickListener(::onLongNotifyClick)
        btn_show_normal_dialog?.setOnClickListener(::onNormalDialogClick)
        btn_show_global_dialog?.setOnClickListener(::onGlobalDialogClick)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        // If the layout cannot be found, the exception is logged, the activity is finished and
        // onCreate returns early, so init and createEnd are skipped.
        try {
            setContentView(R.layout.activity_test_floating_view)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        init()
        ActivityLifecycleManager.createEnd(this)
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        ActivityLifecycleManager.resumeEnd(this)
    }

    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }
}
