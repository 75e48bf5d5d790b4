/*
 * A screen that opens the live chat order page for an order id typed by hand. The text field is
 * prefilled from the ORDER_ID string in the order_detail_entry_sp preferences, read through
 * StringPrefDelegate. The button reads the field's current text and passes it with null to
 * LiveChatSDK.openOrderPage.
 */
package com.dalveren.foody.driver.test

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import vn.foody.delivery.R
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.livechat.LiveChatSDK
import storage.pref.StringPrefDelegate

class LiveChatEntryTestActivity : AppCompatActivity() {
    /**
     * Read through the delegate when initView fills the field; the third argument is the value
     * used when nothing is stored.
     */
    private val orderId by StringPrefDelegate("order_detail_entry_sp", "ORDER_ID", "")

    private fun onGotoOrderDetailClick(etOrderId: EditText, activity: LiveChatEntryTestActivity, v: View) {
        // The text is read at click time, so edits replace the prefilled id, and it is passed on
        // without any check, even when blank.
        val orderId = etOrderId.getText().toString()
        LiveChatSDK.openOrderPage(activity, orderId, null)
    }

    private fun initView() {
        // These lookups need the layout, so initView runs only after setContentView succeeds in
        // onCreate.
        val etOrderId: EditText = findViewById(R.id.et_order_id)
        etOrderId.setText(orderId)
        val btnGotoOrderDetail: Button = findViewById(R.id.btn_goto_order_detail)
        btnGotoOrderDetail.setOnClickListener {
            // Inside the lambda, this is the activity, which is passed on as the context for
            // opening the order page.
            onGotoOrderDetailClick(etOrderId, this, it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_livechat_entry_test)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        initView()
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
