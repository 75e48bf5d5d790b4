/*
 * Drives a two-step payment flow over HttpPostTask and publishes its progress through
 * stateLiveData. initPayment builds and signs the order parameters and posts them to payment_init.
 * execPayment then reuses the appId and language stored by initPayment to post to payment_exec, so
 * initPayment must run first or reading the lateinit language throws. Each call records its
 * request id as current and posts state 1 at once, and onResponse later posts the parsed reply as
 * state 2 for init or 3 for exec.
 */
package app.payment

import renreren.sdk.RenrerenLogger
import renreren.sdk.RenrerenPrefs
import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import app.edition.SessionId
import com.renreren.sdk.v2.common.data.Order
import com.renreren.sdk.v2.networking.SdkEnv
import payment.PaymentResponse
import java.net.URLEncoder

object PaymentClient : HttpPostTask.ResponseListener {
    val stateLiveData = MutableLiveData<HttpClientState>()
    private lateinit var languageOption: String
    private var appId: Int = 0
    /**
     * Only responses tagged with this id are published, so an older request that finishes later is
     * dropped.
     */
    private var currentRequest: SessionId? = null

    init {
        // Observers start from state 2 with no response.
        stateLiveData.postValue(HttpClientState(2, null, SessionId()))
    }

    /**
     * The when chooses the host prefix by environment and the shared domain and path suffix is
     * appended to its result; callers add the endpoint name.
     */
    private val baseUrl: String
        get() {
            return when (SdkConfig.getEnv()) {
                SdkEnv.ENV_UAT -> "https://api.uat"
                SdkEnv.ENV_STAGING -> "https://api.staging"
                SdkEnv.ENV_TEST -> "https://testapi"
                else -> "https://api"
            } + ".renreren.vn/pay"
        }


    override fun onResponse(requestId: SessionId, statusCode: Int, url: String, response: String?) {
        RenrerenLogger.log("HttpClient.onResponse(): ${requestId.value} - $response")
        if (requestId != currentRequest) { // not the current request
            return
        }
        val responseData = PaymentResponse.parse(response)
        // Routes by the last path segment of the requested url; a reply for any other segment is
        // parsed but not posted.
        when (url.split("/").last()) {
            "payment_init" -> stateLiveData.postValue(
                HttpClientState(
                    2,
                    responseData,
                    requestId
                )
            )
            "payment_exec" -> stateLiveData.postValue(
                HttpClientState(
                    3,
                    responseData,
                    requestId
                )
            )
        }
    }

    fun initPayment(requestId: SessionId, order: Order, language: String) {
        currentRequest = requestId
        RenrerenLogger.log("HttpClient.initPayment() - ${requestId.value}")
        appId = order.appId
        // The signature covers the order's own sign together with the linking token of the order's
        // user, the same token sent as payment_token.
        val sign = RenrerenPrefs.computeSignature(order.orderSign, RenrerenPrefs.getLinkingToken(order.userRef))
        languageOption = language
        val params = ArrayMap<String, String>()
        params["app_id"] = order.appId.toString()
        params["order_id"] = order.orderId
        params["currency"] = order.currency
        params["payable_amount"] = order.payableAmount.toString()
        params["expiry_time"] = order.expiryTime.toString()
        params["item_name"] = order.itemName
        params["item_image"] = order.itemImage
        params["extra_data"] = order.extraData
        params["user_ref"] = order.userRef
        params["order_sign_type"] = order.orderSignType.toString()
        params["order_sign"] = order.orderSign
        params["payment_token"] = RenrerenPrefs.getLinkingToken(order.userRef)
        params["language"] = languageOption
        params["sign_type"] = 22.toString()
        params["sign"] = sign
        stateLiveData.postValue(HttpClientState(1, null, requestId))
        HttpPostTask.Builder()
            .setRequest(requestId)
            .setUrl("$baseUrl/payment_init")
            .setParams(params)
            .setListener(this)
            .build()
            .execute()
    }

    fun execPayment(requestId: SessionId, apRef: String, extraData: String = "") {
        currentRequest = requestId
        RenrerenLogger.log("HttpClient.execPayment() - ${requestId.value}")
        // Unlike initPayment, the token here is looked up by the merchant user id rather than by
        // an order's user.
        val paymentToken = RenrerenPrefs.getLinkingToken(RenrerenPrefs.getMerchantUserId())
        val sign = RenrerenPrefs.computeSignature(appId.toString(), apRef, paymentToken)
        val params = ArrayMap<String, String>()
        params["app_id"] = appId.toString()
        params["ap_ref"] = apRef
        params["language"] = languageOption
        // HttpPostTask encodes every value again, so once the form is decoded the server still
        // sees extraData in URL-encoded form.
        params["extra_data"] = URLEncoder.encode(extraData, "UTF-8")
        params["payment_token"] = paymentToken
        params["sign_type"] = 22.toString()
        params["sign"] = sign
        stateLiveData.postValue(HttpClientState(1, null, requestId))
        HttpPostTask.Builder()
            .setRequest(requestId)
            .setUrl("$baseUrl/payment_exec")
            .setParams(params)
            .setListener(this)
            .build()
            .execute()
    }
}
