/*
 * Handles an applicant-status push by reading the channel and body from the push data and parsing
 * the body with the app config's Gson into an EntityApplicant. If the channel, the body or the
 * parsed object is missing, it reports an exception to the global error reporter, marks the push
 * read and stops. Only these failure paths mark the push read here. A parsed status of 2 also
 * refreshes consents, and every parsed status forces a user data reload.
 */
package com.dalveren.foody.driver.selfregistration.push

import app.config4.ConfigManagerHolder
import app.entity.EntityApplicant
import app.errorreport.GlobalErrorReporter
import app.log3.LogManager
import app.notification.push.PushDetailListener
import app.push.SourcedPushMessage
import com.dalveren.android.base.common.gson.safelyFromJsonElement
import com.dalveren.foody.driver.consent.viewmodel.ConsentPreFetchManager
import com.dalveren.foody.driver.push.PushProcessor
import com.dalveren.foody.driver.user.UserManager

/**
 * 账号认证状态有更新
 */
class ApplicantStatusProcessor : PushDetailListener {
    /**
     * Wraps the message in an Exception so it reaches the error reporter; nothing is thrown.
     */
    private fun logError(msg: String) {
        GlobalErrorReporter.report(Exception(msg))
    }

    override fun onPushDetail(pushMessage: SourcedPushMessage, wasClicked: Boolean) {
        val channelId = pushMessage.data?.channel
        if (channelId == null) {
            logError("ApplicantStatus push error, [channelId] is null")
            PushProcessor.markPushRead(PushProcessor.buildPushItem(pushMessage, wasClicked))
            return
        }
        val applicantJson = pushMessage.data?.body
        if (applicantJson == null) {
            logError("ApplicantStatus push error, [push data body] is null")
            PushProcessor.markPushRead(PushProcessor.buildPushItem(pushMessage, wasClicked))
            return
        }
        LogManager.logWarning(TAG) {
            "receive applicant status push message. channel = $channelId, data = $applicantJson."
        }
        val applicantStatus = ConfigManagerHolder.instance.appConfigManager.getGson().safelyFromJsonElement(
            applicantJson,
            EntityApplicant::class.java
        )
        if (applicantStatus == null) {
            logError("ApplicantStatus push error, [applicantStatus] is null")
            PushProcessor.markPushRead(PushProcessor.buildPushItem(pushMessage, wasClicked))
            return
        }

        when(applicantStatus.applyStatus){
            //KYC 状态有更新, 则重新拉取全部consentInfo
            2 ->{
                LogManager.logWarning(TAG){"kyc status updates, re-fetch all consents"}
                ConsentPreFetchManager.refreshConsents()
            }
        }
        // 拉取更新用户数据
        UserManager.getUserDataCache(true)

    }

    companion object {
        private const val TAG = "ApplicantStatusProcessor"
    }

}
