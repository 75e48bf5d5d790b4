/*
 * Forwards a merchant request to an external wallet app and passes the wallet's reply back as this
 * activity's result. The request comes from the "key_request_data" extra. onCreate sends it by
 * type to a linking launch or a payment launch, and finishes for any other type. The reply arrives
 * as a new intent in onNewIntent, which copies the token, error and user fields into a result and
 * finishes. pendingRequest is set only by the payment launch. It is the state shared between
 * launch and reply: the order status and merchant order id are added only when the reply carries
 * an equal SessionId.
 */
package com.renreren.sdk.v2.activity

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import renreren.sdk.ActivityResolver
import renreren.sdk.RenrerenPrefs as StatusMapper
import res.ColorIds
import res.LayoutIds
import app.edition.EdVersionInfo
import app.edition.SessionId
import app.ui.statusbar.BaseStatusBarActivity
import com.renreren.sdk.v2.request.BaseRequest
import com.renreren.sdk.v2.request.ChannelRequest
import com.renreren.sdk.v2.request.OrderRequest
import com.dalveren.apm.core.activity.ActivityLifecycleManager

class MerchantGatewayActivity : BaseStatusBarActivity() {

    /**
     * Null until launchPaymentApp runs. onNewIntent compares it with the SessionId rebuilt from
     * the reply.
     */
    private var pendingRequest: SessionId? = null

    /**
     * Cast to a nullable type, so a missing extra gives null. onCreate then sees a null type and
     * finishes.
     */
    private val requestData: BaseRequest? by lazy {
        intent.getSerializableExtra("key_request_data") as BaseRequest?
    }

    private fun getRequest(): BaseRequest? {
        return requestData
    }

    override fun getLayoutId(): Int {
        return LayoutIds.activity_merchant_linking_gateway
    }

    override fun getStatusBarColorId(): Int {
        return ColorIds.bg_color_white
    }

    override fun setupViews() {
    }

    /**
     * Back press still returns RESULT_OK, with error code 5 and status 104, so callers read the
     * same keys as a wallet reply. setResult has to run before super.onBackPressed finishes the
     * activity.
     */
    override fun onBackPressed() {
        val returnIntent = Intent()
        returnIntent.putExtra("com.renreren.KEY.ERROR_CODE", 5)
        returnIntent.putExtra("order_staus", 104)
        setResult(RESULT_OK, returnIntent)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)

        // A non-null state means the activity was recreated, so the dispatch below is skipped and
        // the wallet is not launched a second time.
        if (savedInstanceState != null) {
            ActivityLifecycleManager.createEnd(this)
            return
        }
        // 8193 starts account linking, 8194 starts a payment
        val type = getRequest()?.type()
        // Example: type 8194 with an OrderRequest goes to launchPaymentApp; a missing request
        // gives a null type and ends in finish().
        if (type == 8193) {
            launchLinkingApp()
        } else if (type == 8194) {
            launchPaymentApp()
        } else {
            finish()
        }
        ActivityLifecycleManager.createEnd(this)
    }

    public override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }

    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

    public override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        ActivityLifecycleManager.resumeEnd(this)
    }

    override fun onNewIntent(newIntent: Intent?) {
        super.onNewIntent(newIntent)

        setIntent(newIntent)

        if (null == newIntent) {
            return
        }

        val token =
            newIntent.getStringExtra("com.renreren.KEY.TOKEN")
        // Defaults to 1 when the reply has no error code.
        val errorCode = newIntent.getIntExtra(
            "com.renreren.KEY.ERROR_CODE",
            1
        )
        val errorMsg =
            newIntent.getStringExtra("com.renreren.KEY.ERROR_MSG")
        val userId = newIntent.getStringExtra("com.renreren.KEY.RENREREN_EXTERNAL_UID")
        // Defaults to 5 when absent; the value returned to the caller is the mapped one, not this
        // raw status.
        val orderStatus = newIntent.getIntExtra("order_staus", 5)
        val errorRes: Int = StatusMapper.mapErrorCode(orderStatus)
        val merchantOrderId = newIntent.getStringExtra("air_pay_merchant_order_id")

        val returnIntent = Intent()
        returnIntent.putExtra("com.renreren.KEY.TOKEN", token)
        returnIntent.putExtra("com.renreren.KEY.ERROR_CODE", errorCode)
        returnIntent.putExtra("com.renreren.KEY.ERROR_MSG", errorMsg)
        returnIntent.putExtra("com.renreren.KEY.RENREREN_EXTERNAL_UID", userId)
        // A missing value becomes -1. It is still wrapped in a SessionId and compared, so it only
        // matches if the launch sent -1.
        val renrerenRequest = newIntent.getIntExtra("renreren_request", -1)
        val receivedRequest = SessionId(renrerenRequest)
        // the order status is only passed on for the request this activity started
        var needReturnStatus = false
        // With pendingRequest null (the linking flow never sets it), the condition fails and only
        // the token, error and user fields go back.
        if (pendingRequest != null && pendingRequest == receivedRequest) {
            needReturnStatus = true
        }
        if (needReturnStatus) {
            returnIntent.putExtra("order_staus", errorRes)
            returnIntent.putExtra("air_pay_merchant_order_id", merchantOrderId)
        }
        // RESULT_OK is used even when errorCode reports a failure, so callers must inspect the
        // error extra.
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    /**
     * The class name of the explicit wallet component comes from callbackUrl. requestUrl,
     * requestBody and referer are sent as merchant id, user id and device secret. The activity
     * stays open afterwards and waits for onNewIntent.
     */
    private fun launchLinkingApp() {
        if (getRequest() !is ChannelRequest) {
            finish()
            return
        }
        val linkingRequest = getRequest() as ChannelRequest

        val walletComponent =
            ComponentName("com.beeasy.toppay", linkingRequest.callbackUrl)

        val walletIntent = Intent()
        walletIntent.component = walletComponent
        walletIntent.putExtra("com.renreren.KEY.MERCHANT_ID", linkingRequest.requestUrl)
        walletIntent.putExtra("com.renreren.KEY.USER_ID", linkingRequest.requestBody)
        walletIntent.putExtra("com.renreren.KEY.DEVICE_SECRET", linkingRequest.referer)
        walletIntent.putExtra("com.renreren.KEY.SDK_VERSION", 8)
        walletIntent.putExtra("com.renreren.KEY.REQUIRED_RENREREN_VERSION", 0xFFFF)
        walletIntent.putExtra("com.renreren.KEY.MERCHANT_PROCESS", applicationContext.packageName)
        startActivity(walletIntent)
    }

    private fun launchPaymentApp() {
        if (getRequest() !is OrderRequest) {
            finish()
            return
        }
        val paymentRequest = getRequest() as OrderRequest
        // A new SessionId is made for each launch. Its value goes out as renreren_request and must
        // come back unchanged to match.
        pendingRequest = SessionId()

        val versionInfo = EdVersionInfo(8)
        // getLaunchIntentForPackage returns null when the package is missing or has no launcher
        // activity; then this finishes without setResult, so the caller sees RESULT_CANCELED.
        val walletIntent =
            applicationContext.packageManager.getLaunchIntentForPackage("com.beeasy.toppay")
        if (walletIntent == null) {
            finish()
            return
        }
        // paymentId travels as landing_url and channelType as order_source.
        walletIntent.putExtra("landing_url", paymentRequest.paymentId)
        walletIntent.putExtra(
            "order_source",
            paymentRequest.channelType
        )
        walletIntent.putExtra("renreren_request", pendingRequest?.value)
        walletIntent.putExtra(
            "air_third_app_package_name",
            applicationContext.packageName
        )
        // This activity's own class name is sent under the callback key.
        val callerClsName = componentName.className
        walletIntent.putExtra(
            "renreren_callback_activity",
            callerClsName
        )
        walletIntent.putExtra(
            "payment_start_time",
            System.currentTimeMillis()
        )
        walletIntent.putExtra("air_sdk_extra_data", versionInfo.toJson())
        // The launch uses startActivity rather than startActivityForResult, so the answer can only
        // come back as a new intent handled in onNewIntent.
        walletIntent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(walletIntent)
    }

    companion object {

        @JvmStatic
        fun start(activity: Activity, request: BaseRequest) {
            val intent = Intent(activity, MerchantGatewayActivity::class.java)
            intent.putExtra("key_request_data", request)
            // With FORWARD_RESULT, the result set here goes to whoever started the calling
            // activity for a result, not to the calling activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun <T : Any> startFromContext(context: T, request: BaseRequest) {
            // The non-null assertion throws when the context cannot be resolved to an activity.
            val activity = ActivityResolver.resolve(context)!!

            val intent = Intent(activity, MerchantGatewayActivity::class.java)
            intent.putExtra("key_request_data", request)
            // Assigning flags replaces any earlier flags with CLEAR_TOP alone.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            ActivityResolver.start(context, intent)
        }

        @JvmStatic
        fun <T : Any> startForResult(context: T, request: BaseRequest) {
            val activity = ActivityResolver.resolve(context)!!

            val intent = Intent(activity, MerchantGatewayActivity::class.java)
            intent.putExtra("key_request_data", request)
            ActivityResolver.startForResult(context, intent)
        }
    }
}
