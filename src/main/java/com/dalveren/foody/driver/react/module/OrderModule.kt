/*
 * Exposes receipt operations to the React Native JavaScript side as a native module whose reported
 * name can be changed through setName. Each bridge method parses its JSON string argument into a
 * DeliveryInfo and rejects the promise when that yields null. uploadReceipt passes the delivery
 * id, page type and the promise to the helper on the UI thread, and onActivityResult forwards
 * activity results to the same helper. getUploadReceipt reads a receipt id from a cached file
 * named after the delivery id, then resolves on the main dispatcher with a JSON string saying
 * whether one was found.
 */
package com.dalveren.foody.driver.react.module

import android.content.Intent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.addBoolean
import com.dalveren.android.base.common.gson.addString
import com.dalveren.android.base.common.gson.safelyFromJsonString
import com.dalveren.apm.filecache.service.FileCacheService
import com.dalveren.apm.filecache.service.clean.CleanStrategyBuilder
import com.dalveren.apm.filecache.service.clean.TriggerType
import com.dalveren.apm.filecache.service.extension.safelyRead
import com.dalveren.apm.filecache.service.extension.traverseCache
import com.dalveren.foody.driver.react.module.helper.OrderModuleHelper
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule
import app.concurrent.HandlerDispatchers
import app.data.DeliveryInfo
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log3.LogManager
import com.google.gson.JsonObject

@XReactModule(OrderModule.MODULE_NAME)
class OrderModule(reactContext: ReactApplicationContext) :
    ReactBaseActivityResultModule<OrderModuleHelper>(reactContext) {

    companion object {
        const val TAG = "OrderModule"
        const val MODULE_NAME = "Order"
    }

    /**
     * Starts as "Order" and is what getName returns, so setName changes the name JavaScript sees.
     */
    @JvmField
    var moduleName: String = MODULE_NAME

    override fun initHelper(host: IReactHost?): OrderModuleHelper {
        // The helper is bound to whichever activity is current when initHelper runs.
        return OrderModuleHelper(currentActivity)
    }

    override fun getName(): String {
        return moduleName
    }


    override fun setName(name: String) {
        moduleName = name
    }

    @ReactMethod
    fun uploadReceipt(params: String, promise: Promise) {
        val deliveryInfo = Gsons.defaultGson.safelyFromJsonString(params, DeliveryInfo::class.java)
        if (deliveryInfo == null) {
            LogManager.logInfo(TAG) { "start to upload receipt failed because params is invalid. params = $params." }
            promise.reject(IllegalArgumentException("start to upload receipt failed because params is invalid."))
            return
        }
        // The promise goes to the helper, so the helper is what settles it for this call.
        UiThreadUtil.runOnUiThread {
            helper?.uploadReceipt(deliveryInfo.deliveryId, deliveryInfo.pageType, promise)
        }
    }

    @ReactMethod
    fun getUploadReceipt(params: String, promise: Promise) {
        val deliveryInfo = Gsons.defaultGson.safelyFromJsonString(params, DeliveryInfo::class.java)
        if (deliveryInfo == null) {
            LogManager.logInfo(TAG) { "get uploaded receipt failed because params is invalid. params = $params." }
            promise.reject(IllegalArgumentException("get uploaded receipt failed because params is invalid."))
            return
        }

        // The coroutine runs on GlobalScope, so it is not cancelled with the module and always
        // reaches the resolve step.
        GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
            // Fetches the "receipt" cache directory with a count-based clean strategy triggered on
            // FETCH with a count of 10.
            val cacheFile = FileCacheService
                .fetch(
                    key = "receipt",
                    true,
                    cleanStrategy = CleanStrategyBuilder
                        .count(
                            TriggerType.FETCH,
                            count = 10
                        )
                )

            // The cached file named after the delivery id holds the receipt id on its first line.
            var receiptId = ""
            // Only the first file whose name equals the delivery id is read; when none matches,
            // receiptId stays empty.
            File(cacheFile.path)
                .traverseCache()
                .firstOrNull { file ->
                    file.name == deliveryInfo.deliveryId
                }?.safelyRead { randomAccessFile ->
                    receiptId = randomAccessFile.readLine()
                }

            // The promise is resolved on the main dispatcher after the file work finishes.
            withContext(HandlerDispatchers.mainDispatcher) {
                val resultValue = JsonObject().apply {
                    // A first line of "R1" gives {"uploaded":true,"receiptId":"R1"}, while no
                    // matching file gives {"uploaded":false,"receiptId":""}.
                    addBoolean("uploaded", receiptId.isNotBlank())
                    addString("receiptId", receiptId)
                }.toString()
                LogManager.logWarning(TAG) {
                    "getUploadReceipt() >>> return $resultValue"
                }
                promise.resolve(resultValue)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results from activities the helper launched come back here through the base
        // activity-result module.
        helper?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {

    }
}
