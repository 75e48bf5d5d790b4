/*
 * An activity that runs web bridge modules against a WebView made in code. Each button builds a
 * request (popup, toast, log) or sends none (fingerprint, user info, app info), and runModule
 * attaches the module to that WebView, starts it and sends the request under the module's tag. A
 * response reaches the WebListener, is cast to the module's response type and goes to the optional
 * callback. The query modules show their result through showToast, which posts to the main
 * dispatcher. Every lifecycle override is wrapped in matching ActivityLifecycleManager begin and
 * end calls.
 */
package com.dalveren.foody.driver.test

import android.content.res.Resources
import android.os.Bundle
import android.webkit.WebView
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import app.concurrent.HandlerDispatchers
import ids.ViewIds
import app.hybrid2.LogRequest
import app.hybrid2.ToastBridge
import vn.foody.delivery.R
import bridge.typed.WebListener
import bridge.typed.WebRequest
import com.dalveren.android.base.common.gson.addString
import com.dalveren.apm.base.gson.toJson
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.hybrid.bridge.GetAppInfoModule
import com.dalveren.foody.driver.hybrid.bridge.GetFingerprintModule
import com.dalveren.foody.driver.hybrid.bridge.GetUserInfoModule
import com.dalveren.foody.driver.hybrid.bridge.LogModule
import com.dalveren.foody.driver.hybrid.bridge.PopWindowModule
import com.dalveren.foody.driver.widgets.ToastUtil
import com.dalveren.web.sdk.bridge.protocol.popup.PopUp
import com.dalveren.web.sdk.bridge.protocol.popup.ShowPopupRequest
import com.dalveren.web.sdk.bridge.protocol.toast.ShowToastRequest
import com.dalveren.web.sdk.bridge.protocol.toast.Toast
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.google.gson.JsonObject

class JsBridgeTestActivity : AppCompatActivity() {

    /**
     * Created on the first getWebView call, so only once a button runs a module; every module here
     * attaches to this same instance.
     */
    private val mockWebView by lazy { WebView(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        // If the layout is missing, the error is logged, the activity is finished and onCreate
        // returns before any listener is set, so createEnd is not reached on that path.
        try {
            setContentView(R.layout.activity_js_bridge_test)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        findViewById<Button>(ViewIds.show_pop_up).setOnClickListener {
            val request = ShowPopupRequest().withPopUp(
                PopUp().withTitle("TestTitle").withMessage("TestMessage").withOkText("OkOkOk")
                    .withCancelText("NoNoNo")
            )
            // No callback is given for the popup, so its response is handled only by the base
            // WebListener.onResponse.
            runModule(PopWindowModule(this), request = request)
        }

        findViewById<Button>(ViewIds.show_toast).setOnClickListener {
            val request = ShowToastRequest().withToast(
                Toast().withMessage("ShowToastTest")
            )
            runModule(ToastBridge(this), request = request)
        }

        findViewById<Button>(ViewIds.get_fingerprint).setOnClickListener {
            // No request is passed, so request(tag, null) is sent; the toast shows the
            // fingerprint, or a fallback text when the data or the fingerprint is null.
            runModule(GetFingerprintModule(this)) {
                showToast(it.data?.fingerprint ?: "no fingerprint")
            }
        }

        findViewById<Button>(ViewIds.get_user_info).setOnClickListener {
            runModule(GetUserInfoModule(this)) {
                showToast(it.data?.toJson() ?: "no user info")
            }
        }

        findViewById<Button>(ViewIds.get_app_info).setOnClickListener {
            runModule(GetAppInfoModule(this)) {
                // Unlike the user info button, this serializes the whole response rather than its
                // data field.
                showToast(it.toJson() ?: "no app info")
            }
        }

        findViewById<Button>(ViewIds.log).setOnClickListener {
            val request = LogRequest(
                "JsBridgeTest",
                JsonObject().apply {
                    addString("content", "web test msg")
                }
            )
            runModule(LogModule(this), request = request)
            // The toast is shown as soon as runModule returns, whether or not the log module has
            // responded.
            showToast("print to logcat")
        }
        ActivityLifecycleManager.createEnd(this)
    }

    /**
     * runModule reaches the WebView through this accessor, which forces the lazy creation.
     */
    fun getWebView() = mockWebView

    // Binds the module to the mock WebView, sends the request and hands the response to the callback.
    fun <Request, Response, Module : WebRequest<Request, Response>> runModule(
        module: Module,
        request: Request? = null,
        callback: ((response: Response) -> Unit)? = null
    ) = module.apply {
        // attach runs first, so the module already has the WebView and listener when start and
        // request run.
        attach(getWebView(), object : WebListener() {
            override fun onResponse(event: String, body: Any) {
                super.onResponse(event, body)
                // Response is erased at runtime, so the cast is not checked and the body reaches
                // the callback as it is.
                @Suppress("UNCHECKED_CAST")
                callback?.invoke(body as Response)
            }
        })
        start()
        // tag is the module's own property through the apply receiver, and apply makes runModule
        // return the module itself.
        request(tag, request)
    }

    fun showToast(msg: String) {
        // Dispatching to the main dispatcher lets module callbacks call this from any thread; the
        // toast uses the activity as its context.
        GlobalScope.launch(HandlerDispatchers.mainDispatcher) {
            ToastUtil.instance.createToast(
                this@JsBridgeTestActivity,
                msg,
                android.widget.Toast.LENGTH_SHORT
            ).show()
        }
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
