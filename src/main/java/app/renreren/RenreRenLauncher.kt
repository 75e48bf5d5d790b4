/*
 * Checks that the package com.beeasy.toppay is installed and signed with a matching certificate,
 * finds its linking gateway activity, then opens either an installation screen or the merchant
 * gateway. findRenreRenApp returns a Pair whose second value is a status code, and
 * startPaymentFlow and startLinkedPayment branch on that code. findLinkingGateway also records the
 * gateway activity name in RenrerenPrefs. launchPayment stores the bank type as the request code
 * in RenrerenPrefs, and parsePaymentResult later compares an incoming request code against it
 * before reading the status extras.
 */
package app.renreren

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.text.TextUtils

import com.renreren.sdk.v2.activity.RenreRenInstallationActivity
import com.renreren.sdk.v2.activity.MerchantGatewayActivity
import com.renreren.sdk.v2.request.OrderRequest

import renreren.sdk.ActivityResolver
import renreren.sdk.RenrerenLogger
import renreren.sdk.RenrerenPrefs

import payment.PaymentResult

/**
 * RenreRen 支付入口：检测 RenreRen 应用、启动支付页面并解析支付结果。
 */
object RenreRenLauncher {

    /**
     * Reads the version code, then fetches the package again with GET_SIGNATURES and returns that
     * version only when some signature's hashCode equals the fixed value. If the package is
     * missing, the first getPackageInfo throws NameNotFoundException, which findRenreRenApp
     * catches.
     */
    @SuppressLint("PackageManagerGetSignatures", "WrongConstant")
    private fun getRenreRenVersionCode(packageManager: PackageManager) : Int {
        val packageInfo: PackageInfo = packageManager.getPackageInfo("com.beeasy.toppay", 0)
        val renreRenVersionCode = packageInfo.versionCode
        val packageInfo2: PackageInfo = packageManager.getPackageInfo("com.beeasy.toppay", PackageManager.GET_SIGNATURES)
        val signatureArr = packageInfo2.signatures
        var signatureMatched: Boolean = false
        // Stops at the first matching signature, so duplicates or extra signatures do not change
        // the result.
        for (signature in signatureArr) {
            if (signature.hashCode() == 971237025) {
                signatureMatched = true
                break
            }
        }
        if (signatureMatched) {
            return renreRenVersionCode
        } else {
            // 65535 表示签名校验失败
            return 65535
        }
    }

    /**
     * The first activity handling the linking action is stored in RenrerenPrefs and returned with
     * code 0; no match gives code 3.
     */
    private fun findLinkingGateway(packageManager: PackageManager, apatyVersionCode: Int) : Pair<String?, Int> {
        var result: Pair<String?, Int>


        // Setting both the custom action and an explicit package limits the query to activities
        // inside that one app.
        val intent = Intent()
        intent.action = "renreren.app.gateway.ACTION.LINKING"
        intent.setPackage("com.beeasy.toppay")

        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which are the
        // ones startActivity could reach with this Intent.
        val newResolveInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        // When several activities match, only index 0 is stored in RenrerenPrefs and returned.
        if (newResolveInfoList != null && newResolveInfoList.size != 0) {
            RenrerenPrefs.init(
                gatewayUrl = newResolveInfoList[0].activityInfo.name
            )

            RenrerenLogger.log("RenreRenSdk.findLinkingGateway() - RESULT_SUCCESS")
            result = Pair(newResolveInfoList[0].activityInfo.name, 0)
        }
        else {
            // RenreRen app version is too low
            RenrerenLogger.log("RenreRenSdk.findLinkingGateway() - ERROR_RENREREN_APP_VERSION_TOO_LOW")
            result = Pair(null, 3)

        }
        return result
    }

    /**
     * 结果码：0 成功，2 未安装 RenreRen，3 RenreRen 版本过低，6 签名无效。
     */
    @JvmStatic
    @SuppressLint("PackageManagerGetSignatures")
    fun findRenreRenApp(activity: Activity, checkLinking: Boolean) : Pair<String?, Int> {
        // Code 2 is the default, so it is what comes back when the package lookup throws.
        var result: Pair<String?, Int> = Pair(null, 2)

        var packageManager: PackageManager = activity.applicationContext.packageManager;
        var renreRenVersionCode: Int;
        try {
            renreRenVersionCode = getRenreRenVersionCode(packageManager);
        } catch (e: PackageManager.NameNotFoundException) {

            e.printStackTrace();

            RenrerenLogger.log("RenreRenSdk.findRenreRenApp() - ERROR_RENREREN_APP_NOT_INSTALLED")

            return result;
        }

        // For example, a package whose signatures all fail the hash check gets 65535 here and code
        // 6. A matching package with checkLinking true defers to findLinkingGateway, which gives
        // code 0 or 3.
        if (renreRenVersionCode == 65535) {
            RenrerenLogger.log("RenreRenSdk.findRenreRenApp() - ERROR_RENREREN_SIGNATURE_INVALID")

            return Pair(null, 6)

        }
        else if (checkLinking) {
            return findLinkingGateway(packageManager, renreRenVersionCode)
        }
        else {
            RenrerenLogger.log("RenreRenSdk.findRenreRenApp() - RESULT_SUCCESS")

            // No gateway is looked up on this path, so the name part stays null even on success.
            return Pair(null, 0)
        }

    }

    /**
     * Resolves an Activity from the caller object, where the !! throws NullPointerException if
     * ActivityResolver returns null. It then starts the for-result flow. The bankType stored below
     * becomes the request code that parsePaymentResult matches against.
     */
    @JvmStatic
    @JvmOverloads
    fun <T : Any> launchPayment(
        from: T,
        orderId: String,
        bankType: Int
    ) {
        val activity: Activity = ActivityResolver.resolve(from)!!
        val renrerenPrefs = RenrerenPrefs
        val applicationContext: Context? = activity.applicationContext
        // Context and bank type are stored in RenrerenPrefs before the flow starts.
        renrerenPrefs.init(context = applicationContext, requestCode = bankType)

        startPaymentFlow(from, OrderRequest(orderId))
    }

    /**
     * A mismatched request code, a null Intent, a missing status extra or a result code other than
     * RESULT_OK each give status 5 with no order id and the prefs message for 5.
     */
    @JvmStatic
    fun parsePaymentResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) : PaymentResult {



        if (requestCode != RenrerenPrefs.requestCode) {
            RenrerenLogger.log("parsePaymentResult(): ERROR_NOT_AN_RENREREN_REQUEST")
            return PaymentResult(5, null, RenrerenPrefs.getOrderStatusMessage(5))
        }

        // For example, RESULT_OK with status extra 0 and no error_msg returns status 0, the
        // merchant order id extra, and getOrderStatusMessage(0).
        if (data != null && data.hasExtra("order_staus") && resultCode == Activity.RESULT_OK) {
            val result = data.getIntExtra("order_staus", 5)

            //返回失败时需要添加错误时原因,内部SDK传递失败原因的key为"error_msg"
            val orderId = data.getStringExtra("air_pay_merchant_order_id")
            val errorMsg = data.getStringExtra("error_msg")
            // TextUtils.isEmpty is true for both null and empty, so the !! in the else branch is
            // only reached with a non-null string.
            val message = if (TextUtils.isEmpty(errorMsg)) {
                RenrerenPrefs.getOrderStatusMessage(result)
            } else {
                errorMsg!!
            }

            return PaymentResult(result, orderId, message)
        }
        RenrerenLogger.log("parsePaymentResult(): BAD INTENT")
        return PaymentResult(5, null, RenrerenPrefs.getOrderStatusMessage(5))
    }

    /**
     * Codes 2 and 3 open the installation screen with different bufferSize values, code 0 starts
     * the gateway, and code 6 or any other value launches nothing.
     */
    @JvmStatic
    fun <T : Any> startLinkedPayment(from: T, orderRequest: OrderRequest) {
        val activity: Activity = ActivityResolver.resolve(from)!!
        val second = findRenreRenApp(activity, true).second
        if (second != 0) {
            if (second == 2) {
                RenreRenInstallationActivity.launch(from, OrderRequest(orderRequest.paymentId, bufferSize = 4097))
            } else if (second == 3) {
                RenreRenInstallationActivity.launch(from, OrderRequest(orderRequest.paymentId, bufferSize = 4098))
            }
        } else {
            MerchantGatewayActivity.start(activity, orderRequest)
        }
    }

    /**
     * Uses the same branching as startLinkedPayment but calls the for-result variants of both
     * launches. This is the path launchPayment takes after storing the request code.
     */
    @JvmStatic
    fun <T : Any> startPaymentFlow(from: T, orderRequest: OrderRequest) {
        val activity: Activity = ActivityResolver.resolve(from)!!
        val second = findRenreRenApp(activity, true).second
        if (second != 0) {
            if (second == 2) {
                RenreRenInstallationActivity.launchForResult(from, OrderRequest(orderRequest.paymentId, bufferSize = 4097))
            } else if (second == 3) {
                RenreRenInstallationActivity.launchForResult(from, OrderRequest(orderRequest.paymentId, bufferSize = 4098))
            }
        } else {
            MerchantGatewayActivity.startForResult(from, orderRequest)
        }
    }
}
