/*
 * Sends a test payload to a React Native landing page in three ways: by opening the page directly,
 * or by raising a notification through FoodyFcmNotiProcessor with or without payload parameters in
 * its link. init builds one JSON payload and Base64-encodes it once, and each button click reuses
 * that string. The direct path wraps it with type, templateId, timestamp and title into a JSON
 * params string. The notification path puts it, percent-encoded, into the query of the apprl link.
 * Lifecycle overrides bracket each super call with ActivityLifecycleManager reports.
 */
package com.dalveren.foody.driver.test

import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import app.databinding.ViewIds
import vn.foody.delivery.R
import app.services.SpearServiceLoader
import com.google.gson.JsonObject
import com.dalveren.android.base.common.gson.addNumber
import com.dalveren.android.base.common.gson.addString
import com.dalveren.android.react.service.IReactService
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.notiservice.fcm.FcmNotiMessage
import com.dalveren.foody.driver.push.fcm.FoodyFcmNotiProcessor

class QMSTestActivity: AppCompatActivity() {
    /**
     * The Base64 payload goes in unchanged as "data", the other fields are fixed test values, and
     * the activity is passed as the context for the page launch.
     */
    private fun sendToRnLanding(targetBase64Str: String, activity: QMSTestActivity, view: View) {
        val targetJsonObject = JsonObject().apply {
            addNumber("type", 1)
            addNumber("templateId", 1)
            addNumber("timestamp", 1608370279000)
            addString("title", "QMS Test")
            addString("data", targetBase64Str)
        }
        // A missing React service makes this call a no-op.
        SpearServiceLoader.getService(IReactService::class.java)?.openRNPage(
            "@shopee-rn/main/LANDING",
            targetJsonObject.toString(),
            context = activity
        )
    }

    /**
     * Each click builds a new processor and feeds it a message shaped like an FCM push, so the
     * same display and link handling as a real push runs.
     */
    private fun sendQmsNotification(targetBase64Str: String, view: View) {
        val noti = FoodyFcmNotiProcessor()
        // Uri.encode is needed because Base64 text can hold '+', '/' and '=', which carry meaning
        // in a query string; the link's timestamp is 111, unlike the value used in the direct
        // path.
        val notiMessage = FcmNotiMessage(
            content = "this is a qms test message",
            title = "qms test",
            apprl = "rn/react/react_activity?moduleName=@shopee-rn/main/LANDING&type=1&templateId=1&timestamp=111&data=${Uri.encode(targetBase64Str)}&version=1"
        )
        noti.onFcmNotification(notiMessage)
    }

    /**
     * Uses the same module but with version=2 and no type, templateId, timestamp or data
     * parameters, so the receiver gets a link without any payload.
     */
    private fun sendQmsFilterNotification(view: View) {
        val noti = FoodyFcmNotiProcessor()
        val notiMessage = FcmNotiMessage(
            content = "this is a qms test message",
            title = "qms test",
            apprl = "rn/react/react_activity?moduleName=@shopee-rn/main/LANDING&version=2"
        )
        noti.onFcmNotification(notiMessage)
    }

    fun init() {
        // Base64 encode
        val targetData = JsonObject().apply {
            addString("violationType", "test violation")
            addNumber("violationTimestamp", 1608370279000)
            addNumber("violationPoints", 150)
        }
        val targetStr = targetData.toString()
        // Kotlin's toByteArray encodes as UTF-8 by default.
        val targetBytes = targetStr.toByteArray()
        // Base64.NO_WRAP keeps the output on one line; it goes into the JSON "data" field and,
        // percent-encoded, into the deeplink query.
        val targetBase64Str = Base64.encodeToString(targetBytes, Base64.NO_WRAP)

        findViewById<Button>(ViewIds.btn_test_to_rn_landing)?.apply {
            setOnClickListener {
                sendToRnLanding(targetBase64Str, this@QMSTestActivity, it)
            }
        }

        findViewById<Button>(ViewIds.btn_test_notify_qms)?.apply {
            setOnClickListener {
                sendQmsNotification(targetBase64Str, it)
            }
        }

        findViewById<Button>(ViewIds.btn_test_qms_filter)?.apply {
            setOnClickListener {
                sendQmsFilterNotification(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)

        // On a missing layout the exception is logged and the activity finishes, skipping init and
        // createEnd.
        try {
            setContentView(R.layout.activity_test_qms)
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
}
