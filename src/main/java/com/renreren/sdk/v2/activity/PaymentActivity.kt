/*
 * Drives one payment order on screen. It reads an OrderRequest from the launching intent, asks
 * PaymentClient to initialise the payment, and reacts to each state published on
 * PaymentClient.stateLiveData. An init result may execute the payment at once, start a 3DS or OTP
 * step in Otp3dsActivity whose result returns through onActivityResult and feeds another execute
 * call, or show the pay button for a redirect. Each client call is tagged with a fresh SessionId
 * kept in currentRequest, and states carrying any other id are dropped. The screen ends through
 * finishWithResult, which hands back a status code, the order id and an optional message.
 */
package com.renreren.sdk.v2.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import renreren.sdk.RenrerenLogger as SdkLogger
import app.renreren.RenreRenLauncher as PaymentLauncher
import sdk.Colors
import sdk.Layouts
import sdk.Strings
import app.renreren.ViewIds
import app.edition.SessionId
import app.payment.PaymentClient
import app.payment.HttpClientState as PaymentState
import app.ui.statusbar.BaseStatusBarActivity
import com.renreren.sdk.v2.request.OrderRequest
import com.renreren.sdk.v2.activity.view.RenreRenActionBar
import com.renreren.sdk.v2.common.data.Order
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import payment.PaymentExtraData
import payment.PaymentResponse

/**
 * As the action bar listener, its action click ends the screen with status 104, the same as the
 * back icon.
 */
class PaymentActivity : BaseStatusBarActivity(), RenreRenActionBar.ActionListener {

    private lateinit var backIv: ImageView
    private lateinit var btnPay: TextView
    private lateinit var tvInfo: TextView
    /**
     * Holds the apRef from an init or exec response so the execute call after a 3DS or OTP step
     * can send it; empty until such a response arrives.
     */
    private var responseData: String = ""
    /**
     * Copied from the order in onCreate and put into every result intent; stays empty until then.
     */
    private var orderId: String = ""
    /**
     * Id of the latest client call, replaced before each initPayment or execPayment so that states
     * from an earlier call fail the check in handlePaymentState.
     */
    private var currentRequest = SessionId()

    /**
     * Read on first use, in onCreate; the non-null cast throws if the extra is absent or of
     * another type.
     */
    private val paymentRequest: OrderRequest by lazy {
        intent.getSerializableExtra("key_request_data") as OrderRequest
    }

    override fun getLayoutId(): Int {
        return Layouts.activity_payment_new
    }

    override fun getStatusBarColorId(): Int {
        return Colors.bg_color_white
    }

    override fun onActionClick() {
        finishWithResult(104)
    }

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    override fun setupViews() {
        backIv = findViewById(ViewIds.back_iv)
        backIv.setOnClickListener {
            finishWithResult(104)
        }
        val titleIv = findViewById<TextView>(ViewIds.title_iv)

        btnPay = findViewById(ViewIds.btnUseRenreRen)
        // Hands the request, whose paymentId a redirect action may have set to a landing URL, to
        // the launcher and closes this screen without setting a result.
        btnPay.setOnClickListener {
            PaymentLauncher.startLinkedPayment(this, paymentRequest)
            finish()
        }

        tvInfo = findViewById(ViewIds.tvInfo)
    }

    /**
     * Counterpart of showProcessing: brings back the pay and back controls, and is reached from
     * the redirect action type 3 in both handlers.
     */
    fun setupStatusBar() {
        btnPay.visibility = View.VISIBLE
        backIv.visibility = View.VISIBLE
        tvInfo.setText(Strings.airpaysdk_label_pay_with_renreren)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // createBegin and createEnd bracket the whole method and are paired on both exit paths,
        // including the early return.
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)

        // Without an order nothing can be initialised, so the screen closes with no result set.
        if (paymentRequest.order == null) {
            finish()
            ActivityLifecycleManager.createEnd(this)
            return
        }

        orderId = (paymentRequest.order as Order).orderId
        currentRequest = SessionId()
        PaymentClient.initPayment(currentRequest, paymentRequest.order as Order, paymentRequest.language)
        // LiveData hands a new observer the value it already holds, so a state left from an
        // earlier call can arrive first; the requestId check in handlePaymentState filters it out.
        PaymentClient.stateLiveData.observe(this) {
            handlePaymentState(it)
        }
        ActivityLifecycleManager.createEnd(this)
    }

    /**
     * PAYMENT =========================================================================================
     */

    private fun handlePaymentState(paymentState: PaymentState?) {
        // A null state, or one whose requestId differs from currentRequest, is only logged.
        if (paymentState == null || currentRequest != paymentState.requestId) {
            SdkLogger.log("PaymentActivity.handlePaymentState() - wrong request ${paymentState?.requestId?.value}")
            return
        }

        // Status 1 shows the processing view, 2 routes the response to the init handler, 3 to the
        // exec handler, 0 is only logged, and any other value is ignored.
        when (paymentState.status) {
            1 -> {
                SdkLogger.log("PaymentActivity.handlePaymentState() - PROCESSING - ${paymentState.requestId?.value}")
                showProcessing()
            }

            2 -> {
                SdkLogger.log("PaymentActivity.handlePaymentState() - INIT - ${paymentState.requestId?.value}")
                handleInitPaymentResult(paymentState.response)
            }

            3 -> {
                SdkLogger.log("PaymentActivity.handlePaymentState() - EXEC - ${paymentState.requestId?.value}")
                handleExecPaymentResult(paymentState.response)
            }

            0 -> {
                SdkLogger.log("PaymentActivity.handlePaymentState() - ${paymentState.requestId?.value}")
            }
        }
    }

    private fun handleInitPaymentResult(paymentResponse: PaymentResponse?) {
        if (paymentResponse == null) {
            SdkLogger.log("PaymentActivity.handleInitPaymentResult(): NULL RESPONSE")
            finish()
            return
        }

        val action = paymentResponse.action
        if (action != null) {
            when (action.actionType) {
                // Action type 0 with a nonzero code ends the screen with that code and the action
                // message; with code 0 it goes on to execute.
                0 -> {
                    if (paymentResponse.code != 0) {
                        SdkLogger.log("PaymentActivity.handleInitPaymentResult(): NONE - ERROR ${paymentResponse.code}")
                        finishWithResult(paymentResponse.code, action.message)
                    } else {
                        SdkLogger.log("PaymentActivity.handleInitPaymentResult(): NONE - Success")
                        showProcessing()

                        // New id before executing. For example, an init state tagged A starts an
                        // exec tagged B, and any later state still tagged A is now dropped.
                        currentRequest = SessionId()
                        responseData = paymentResponse.apRef ?: ""
                        PaymentClient.execPayment(currentRequest, responseData)
                    }
                }

                // Types 1 and 2 differ only in the flag passed to Otp3dsActivity, false here and
                // true for OTP; the apRef is saved for the execute call made once that activity
                // returns.
                1 -> {
                    SdkLogger.log("PaymentActivity.handleInitPaymentResult(): 3DS")
                    showProcessing()

                    responseData = paymentResponse.apRef ?: ""
                    Otp3dsActivity.start(this, false, action.data, action.message ?: "")
                }

                2 -> {
                    SdkLogger.log("PaymentActivity.handleInitPaymentResult(): OTP")
                    showProcessing()

                    responseData = paymentResponse.apRef ?: ""
                    Otp3dsActivity.start(this, true, action.data, action.message ?: "")
                }

                // Redirect does not continue by itself: it stores the landing URL, which is null
                // when action data is null, and shows the pay button for the user to tap.
                3 -> {
                    SdkLogger.log("PaymentActivity.handleInitPaymentResult(): Redirect")
                    setupStatusBar()
                    paymentRequest.paymentId = action.data?.landingUrl
                }
            }
        } else {
            if (paymentResponse.code != 0) {
                SdkLogger.log("PaymentActivity.handleInitPaymentResult(): ERROR ${paymentResponse.code}")
                finishWithResult(paymentResponse.code, paymentResponse.action?.message)
            } else {
                SdkLogger.log("PaymentActivity.handleInitPaymentResult(): Success")

                currentRequest = SessionId()
                // On this path apRef must be non-null, because the !! throws otherwise, unlike the
                // action paths that fall back to an empty string.
                PaymentClient.execPayment(currentRequest, paymentResponse.apRef!!)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results under request code 4369 are handled here; any other code goes to the superclass.
        if (requestCode == 4369) {
            if (resultCode == RESULT_OK) {
                // An error extra ends the screen with its int value; 5 is used if that value
                // cannot be read as an int.
                if (data != null && data.hasExtra(KEY_ERROR_OCCURRED)) {
                    finishWithResult(data.getIntExtra(KEY_ERROR_OCCURRED, 5))
                } else {
                    // Each of these may be null, also when data is null; all three are packed into
                    // PaymentExtraData JSON and sent with the saved responseData.
                    val paRes = data?.getStringExtra("PaRes")
                    val md = data?.getStringExtra("MD")
                    val otp = data?.getStringExtra("OTP")

                    currentRequest = SessionId()
                    PaymentClient.execPayment(currentRequest, responseData, PaymentExtraData(paRes, md, otp).toJsonString())
                }
            } else {
                // Any result code other than RESULT_OK ends the screen with status 5.
                finishWithResult(5)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Mirrors the init handler, except that a success finishes with code 0 instead of executing
     * again.
     */
    private fun handleExecPaymentResult(paymentResponse: PaymentResponse?) {
        if (paymentResponse == null) {
            SdkLogger.log("PaymentActivity.handleExecPaymentResult(): NULL RESPONSE")
            finish()
            return
        }

        val action = paymentResponse.action
        if (action != null) {
            when (action.actionType) {
                0 -> {
                    if (paymentResponse.code != 0) {
                        SdkLogger.log("PaymentActivity.handleExecPaymentResult(): NONE - ERROR ${paymentResponse.code}")
                        finishWithResult(paymentResponse.code, action.message)
                    } else {
                        SdkLogger.log("PaymentActivity.handleExecPaymentResult(): NONE - Success")
                        finishWithResult(paymentResponse.code)
                    }
                }

                1 -> {
                    SdkLogger.log("PaymentActivity.handleExecPaymentResult(): 3DS")
                    showProcessing()

                    // Keeps the reference saved from init; the exec response's apRef is only taken
                    // when none is stored yet.
                    if (TextUtils.isEmpty(responseData)) {
                        responseData = paymentResponse.apRef ?: ""
                    }
                    Otp3dsActivity.start(this, false, action.data, action.message ?: "")
                }

                2 -> {
                    SdkLogger.log("PaymentActivity.handleExecPaymentResult(): OTP")
                    showProcessing()

                    if (TextUtils.isEmpty(responseData)) {
                        responseData = paymentResponse.apRef ?: ""
                    }
                    Otp3dsActivity.start(this, true, action.data, action.message ?: "")
                }

                3 -> {
                    SdkLogger.log("PaymentActivity.handleExecPaymentResult(): Redirect")
                    setupStatusBar()
                    paymentRequest.paymentId = action.data?.landingUrl
                }
            }
        } else {
            if (paymentResponse.code != 0) {
                SdkLogger.log("PaymentActivity.handleExecPaymentResult(): ERROR ${paymentResponse.code}")
                finishWithResult(paymentResponse.code, paymentResponse.action?.message)
            } else {
                SdkLogger.log("PaymentActivity.handleExecPaymentResult(): Success")
                finishWithResult(paymentResponse.code)
            }
        }
    }

    /**
     * END PAYMENT =========================================================================================
     */

    /**
     * VIEW =========================================================================================
     */

    fun showProcessing() {
        // Hides the controls so the user cannot leave or pay again while a call is in flight.
        btnPay.visibility = View.GONE
        backIv.visibility = View.GONE
        tvInfo.setText(Strings.airpaysdk_label_order_processing)
    }

    /**
     * Back press is swallowed without calling super, so the screen leaves only through the back
     * icon, the action bar, the pay button or a finish path.
     */
    override fun onBackPressed() {
        // none
    }

    /**
     * END VIEW =========================================================================================
     */

    private fun finishWithResult(errorOccurred: Int, errorMsg: String? = null) {
        // The activity result is always RESULT_OK; the outcome sits in the "order_staus" extra: 0
        // on success, the response code on error, 104 from back or action click, 5 from a failed
        // verification step.
        val result = Intent()
        result.putExtra("order_staus", errorOccurred)
        result.putExtra("air_pay_merchant_order_id", orderId)
        result.putExtra("error_msg", errorMsg)
        setResult(RESULT_OK, result)
        finish()
    }

    /**
     * Each lifecycle override brackets its super call with the matching begin and end calls, as
     * onCreate does.
     */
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

    companion object {
        /**
         * Key that onActivityResult checks for in the returned data to detect an error reported by
         * the verification step.
         */
        private const val KEY_ERROR_OCCURRED = "key_error_occurred"
    }
}
