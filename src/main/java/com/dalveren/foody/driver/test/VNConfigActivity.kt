/*
 * Debug screen that keeps a token, an order code with a service type, and a mock server URL in the
 * VN_CONFIG_SP preference store through property delegates. onCreate fills each EditText from its
 * stored value. It then wires buttons that save non-blank input, or that check the service type,
 * save both order fields and open the "/driver/vnchat" route with them. Each lifecycle override
 * wraps its super call in matching ActivityLifecycleManager begin and end calls.
 */
package com.dalveren.foody.driver.test

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.config6.ServerUrls
import app.databinding.ViewIds
import app.services.SpearServiceLoader
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.android.router.service.IRouterService
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.widgets.ToastUtil
import storage.pref.IntPrefDelegate
import storage.pref.StringPrefDelegate
import vn.foody.delivery.R

@Route(path = "/driver/debug/vn/config")
class VNConfigActivity : AppCompatActivity() {

    companion object {
        /**
         * Preference file name shared by all four delegated properties, so their values persist
         * together across launches of this screen.
         */
        const val VN_CONFIG_SP = "VN_CONFIG_SP"
    }

    private var lastOrderCode: String by StringPrefDelegate(VN_CONFIG_SP, "last_order_code", "")
    /**
     * Defaults to 0, which lies inside the 0 to 7 range the chat button accepts.
     */
    private var lastServiceType: Int by IntPrefDelegate(VN_CONFIG_SP, "last_service_type", 0)
    /**
     * Holds ServerUrls.SERVER_URL until a non-blank value is saved from this screen.
     */
    private var mockServer: String by StringPrefDelegate(
        VN_CONFIG_SP, "mock_server", ServerUrls.SERVER_URL
    )

    /**
     * The only stored value that is not private.
     */
    var nowToken: String by StringPrefDelegate(VN_CONFIG_SP, "vn_now_token", "")

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        // If the layout resource is missing, the exception is logged, the activity finishes and
        // onCreate returns before any view lookup, so createEnd is not called for this instance.
        try {
            setContentView(R.layout.activity_vnconfig)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }

        findViewById<EditText>(ViewIds.et_input_vn_token).setText(nowToken)
        findViewById<Button>(ViewIds.btn_save_vn_token).setOnClickListener {
            val token = findViewById<EditText>(ViewIds.et_input_vn_token).text.toString()
            // Blank input is ignored without a toast, so the stored token cannot be cleared from
            // here.
            if (token.isNotBlank()) {
                nowToken = token
                ToastUtil.instance.createToast(this, "Token 保存成功: ${token}", Toast.LENGTH_SHORT).show()
            }
        }

        findViewById<EditText>(ViewIds.et_input_vn_order_code).setText(lastOrderCode)
        findViewById<EditText>(ViewIds.et_input_vn_service_type).setText(lastServiceType.toString())
        findViewById<Button>(ViewIds.btn_goto_vn_chat).setOnClickListener {

            val orderCode = findViewById<EditText>(ViewIds.et_input_vn_order_code).text.toString()
            try {

                // toInt throws on empty or non-numeric text; the catch below shows the same range
                // toast for that case.
                val serviceType = findViewById<EditText>(ViewIds.et_input_vn_service_type).text.toString().toInt()
                // Accepts only 0 to 7; for example "8" or "-1" shows the toast and leaves both
                // stored values unchanged.
                if (serviceType < 0 || serviceType >= 8) {
                    ToastUtil.instance.createToast(this, "ServiceType 取值为0-7的整数", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                // Both values are saved before routing, so they prefill the fields next time even
                // if no screen opens.
                lastOrderCode = orderCode
                lastServiceType = serviceType
                // If no IRouterService is registered, the safe-call chain stops and nothing opens.
                // CLEAR_TOP with SINGLE_TOP reuses a chat screen already on the back stack, and
                // serviceType travels as a string.
                SpearServiceLoader.getService(IRouterService::class.java)?.build("/driver/vnchat")
                        ?.putString("serviceType", lastServiceType.toString())
                        ?.putString("orderCode", lastOrderCode)
                        ?.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        ?.getResult()
            } catch (e: Throwable) {
                ToastUtil.instance.createToast(this, "ServiceType 取值为0-7的整数", Toast.LENGTH_SHORT).show()
            }

        }

        findViewById<Button>(ViewIds.btn_login).setOnClickListener {
        }

        findViewById<EditText>(ViewIds.et_input_vn_mock_server).setText(mockServer)

        findViewById<Button>(ViewIds.btn_save_mock_server).setOnClickListener {
            // This local shadows the property, so the save below goes through this.mockServer; the
            // toast is shown before the value is stored.
            val mockServer = findViewById<EditText>(ViewIds.et_input_vn_mock_server).text.toString()
            if (mockServer.isNotBlank()) {
                ToastUtil.instance.createToast(this, "Saved! MockServer: $mockServer", Toast.LENGTH_SHORT).show()
                this.mockServer = mockServer
            }
        }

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
