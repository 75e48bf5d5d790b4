/*
 * Lets React Native report the result of fetching ongoing orders to the
 * OrderHistoryRedDotViewModel of MainActivity. On success, a JSON string is parsed into
 * OngoingOrder entries, passed to the view model, and the promise is resolved. On failure, only
 * the view model is told. When the current activity is not a live MainActivity, the view model is
 * skipped and a warning is logged, but a parsed success still resolves the promise.
 */
package com.dalveren.foody.driver.react.module

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.log3.LogManager
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonStringWithType
import com.dalveren.foody.driver.MainActivity
import com.dalveren.foody.driver.im.business.OrderHistoryRedDotViewModel
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule

@XReactModule(OngoingOrderModule.MODULE_NAME)
class OngoingOrderModule(
    reactContext: ReactApplicationContext
) : BaseReactModule(reactContext) {

    companion object {
        const val TAG = "OngoingOrderModule"
        const val MODULE_NAME = "OngoingOrder"

    }

    override fun getName(): String {
        return MODULE_NAME
    }

    /**
     * The view model is taken from the activity's ViewModelStore, so repeated calls on the same
     * activity share one instance. A null, destroyed or finishing activity, or any activity other
     * than MainActivity, yields null.
     */
    private fun tryGetOrderHistoryViewModel(): OrderHistoryRedDotViewModel? {
        val topActivity = currentActivity
        return topActivity?.takeIf { it is MainActivity && !it.isDestroyed && !it.isFinishing }
            ?.let { ViewModelProvider(it as ViewModelStoreOwner).get(OrderHistoryRedDotViewModel::class.java) }
            ?: run {
                LogManager.logWarning(TAG) { "not met activity $topActivity" }
                null
            }
    }

    /**
     * 网络请求失败的时候调用
     */
    @ReactMethod
    fun onFetchOngoingOrderFailed() {
        // With no usable activity, this call does nothing beyond the warning.
        tryGetOrderHistoryViewModel()?.onFetchOngoingOrdersFailed()
    }

    /**
     * json
     * {
     *     "ongoingOrders": [
     *     {
     *             "orderId": "456",
     *             "buyerId": "78910",
     *             "serviceType": 2
     *         },
     *         {
     *             "orderId": "123",
     *             "buyerId": "45678",
     *             "serviceType": 1
     *         }
     *     ]
     * }
     */
    @ReactMethod
    fun onFetchOngoingOrderSuccess(
        params: String,
        promise: Promise
    ) {
        // If parsing yields null, or ongoingOrders comes back null, the promise is rejected and
        // nothing reaches the view model. An empty array goes through as an empty list.
        val ongoingOrders = Gsons.defaultGson.safelyFromJsonStringWithType<OngoingOrderResult>(
            params,
            object : TypeToken<OngoingOrderResult>() {}.type
        )?.ongoingOrders ?: run {
            promise.reject(
                IllegalArgumentException(
                    "onFetchOngoingOrderSuccess failed: params is invalid."
                )
            )
            return
        }

        // The promise is resolved even when no view model was found, so JavaScript sees success
        // whether or not the orders were delivered.
        tryGetOrderHistoryViewModel()?.onFetchOngoingOrdersSuccess(ongoingOrders)
        promise.resolve(null)
    }

    /**
     * Every parameter has a default, so Kotlin generates a no-arg constructor that Gson can use. A
     * missing key therefore keeps its default.
     */
    data class OngoingOrderResult(
        @SerializedName("ongoingOrders")
        val ongoingOrders: List<OngoingOrder> = emptyList()
    )

    /**
     * For the sample entry, orderId is "456", buyerId is "78910" and serviceType is 2. An entry
     * without serviceType keeps -1.
     */
    data class OngoingOrder(
        @SerializedName("orderId")
        val orderId: String = "",

        @SerializedName("buyerId")
        val buyerId: String = "",

        @SerializedName("serviceType")
        val serviceType: Int = -1,
    )
}
