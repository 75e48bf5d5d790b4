/*
 * Test screen that requests log collection for a date range. A button click reads the begin and
 * end date fields, defaulting each blank one to today in yyyy-MM-dd. It packs them into a
 * LogCollectMsg and hands that to LogBroadcaster. The lifecycle overrides bracket their super
 * calls with ActivityLifecycleManager begin/end calls.
 */
package com.dalveren.foody.driver.test

import android.content.res.Resources
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dalveren.android.base.common.DateFormatUtils
import com.dalveren.android.log.service.data.LogCollectMsg
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import kotlinx.android.synthetic.main.activity_test_log.*
import app.logging2.LogBroadcaster
import vn.foody.delivery.R

class LogTestActivity : AppCompatActivity() {
    private fun init() {
        // Synthetic views are nullable here; if the button is absent, no listener is set.
        btn_log_report?.setOnClickListener { reportLog() }
    }

    private fun getDateText(isBegin: Boolean): String? {
        var date: String?
        date = if (isBegin) {
            et_begin_date?.text?.toString()
        } else {
            et_end_date?.text?.toString()
        }
        // Null or empty text falls back to today, so with both fields blank begin and end are the
        // same date; the result is never null despite the type.
        if (date.isNullOrEmpty()) {
            date = DateFormatUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd")
        }
        return date
    }

    private fun reportLog() {
        val msg = LogCollectMsg()
        // Dates are passed as typed, with no format check and no check that begin precedes end.
        msg.mBeginDate = getDateText(true)
        msg.mEndDate = getDateText(false)
        LogBroadcaster.sendLogCollectMsg(msg)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        // On a missing layout the activity finishes and init never runs, leaving createBegin
        // unmatched.
        try {
            setContentView(R.layout.activity_test_log)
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
}
