/*
 * Bridges a React Native receipt upload to a native screen and reports the outcome back.
 * uploadReceipt opens the upload route for a result and keeps the caller's promise. The host must
 * forward its activity results to onActivityResult, which resolves that promise with a JSON
 * string. Only one promise is held, and a later upload call replaces it.
 */
package com.dalveren.foody.driver.react.module.helper

import android.app.Activity
import android.content.Intent
import com.facebook.react.bridge.Promise
import com.dalveren.android.base.common.gson.addBoolean
import com.dalveren.android.base.common.gson.addString
import com.dalveren.android.router.service.IRouterService
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper
import app.log3.LogManager.logWarning
import com.google.gson.JsonObject
import app.services.SpearServiceLoader

class OrderModuleHelper(
    private val activity: Activity?
) : ReactBaseModuleHelper() {

    private val TAG = "OrderModule"
    private val REQUEST_RECEIPT_CODE = 10000

    private var pendingPromise: Promise? = null

    fun uploadReceipt(deliveryId: String, pageType: String, promise: Promise) {
        logWarning(TAG) { "start to upload receipt. deliveryId = $deliveryId" }
        activity?.apply {
            SpearServiceLoader.getService(IRouterService::class.java)
                ?.build("/driver/upload_receipt")
                ?.putString("delivery_id", deliveryId)
                ?.putString("page_type",pageType)
                ?.startForResult(this, REQUEST_RECEIPT_CODE)
        }

        // Kept so onActivityResult can settle the call once the upload screen returns.
        pendingPromise = promise
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with other request codes are ignored and leave the promise waiting.
        if (requestCode == REQUEST_RECEIPT_CODE) {
            // A missing intent or extra becomes an empty id, so a cancelled screen yields
            // {"uploaded":false,"receiptId":""}.
            val receiptId = data?.getStringExtra("k_receipt_file_id") ?: ""
            logWarning(TAG) { "on upload receipt finish. receiptId = $receiptId." }

            val resultObj = JsonObject()
            resultObj.addBoolean("uploaded", receiptId.isNotBlank())
            resultObj.addString("receiptId", receiptId)
            pendingPromise?.resolve(resultObj.toString())
            // Cleared so a repeated result with this code resolves nothing.
            pendingPromise = null
        }
    }
}
