/*
 * Handles a KYC request push with the same checks as the applicant handler: channel, body and
 * parsed EntityKycRequest must all be present. If any is missing, an exception is reported and the
 * push is marked read. Only a request type equal to KycRequestType.PICTURE_VERIFY forces a user
 * data reload, and other types end here with no further action.
 */
package com.dalveren.foody.driver.selfregistration.push

import app.config4.ConfigManagerHolder
import app.entity.EntityKycRequest
import app.errorreport.GlobalErrorReporter
import app.log3.LogManager
import app.notification.push.PushDetailListener
import app.push.SourcedPushMessage
import com.dalveren.android.base.common.gson.safelyFromJsonElement
import com.dalveren.foody.driver.push.PushProcessor
import com.dalveren.foody.driver.user.UserManager

/**
 * 账号认证身份图像审核状态有更新
 */
class KycRequestProcessor : PushDetailListener {
    private fun logError(msg: String) {
        GlobalErrorReporter.report(Exception(msg))
    }

    override fun onPushDetail(pushMessage: SourcedPushMessage, wasClicked: Boolean) {
        val channelId = pushMessage.data?.channel
        if (channelId == null) {
            logError("KycRequest push error, [channelId] is null")
            PushProcessor.markPushRead(PushProcessor.buildPushItem(pushMessage, wasClicked))
            return
        }
        val kycRequestJson = pushMessage.data?.body
        if (kycRequestJson == null) {
            logError("ApplicantStatus push error, [push data body] is null")
            PushProcessor.markPushRead(PushProcessor.buildPushItem(pushMessage, wasClicked))
            return
        }
        LogManager.logWarning(TAG) {
            "receive kyc request push message. channel = $channelId, data = $kycRequestJson."
        }
        val kycRequest = ConfigManagerHolder.instance.appConfigManager.getGson().safelyFromJsonElement(
            kycRequestJson,
            EntityKycRequest::class.java
        )
        if (kycRequest == null) {
            logError("KycRequest push error, [KycRequest] is null")
            PushProcessor.markPushRead(PushProcessor.buildPushItem(pushMessage, wasClicked))
            return
        }

        // The parsed field is compared against the enum's Int value, not the enum itself. A type
        // of 1 or 3 matches no branch and does nothing.
        when(kycRequest.kycRequestType){
            KycRequestType.PICTURE_VERIFY.value ->{
                UserManager.getUserDataCache(true)
            }
        }
    }

    companion object {
        private const val TAG = "KycRequestProcessor"
    }

}
