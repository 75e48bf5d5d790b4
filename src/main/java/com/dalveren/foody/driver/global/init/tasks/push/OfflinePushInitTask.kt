/*
 * Runs once as a startup task to connect offline push. It points the FCM message handler at
 * PushProcessor and initialises the IOfflinePushManager found through SpearServiceLoader. It then
 * requests a token and forwards incoming messages and token changes to the handler. Every token
 * passes through saveAndReportToken, whether it comes from the first request, a token change or a
 * request after login. If no push manager is registered, the init, token request and message
 * listener are all skipped, but the login observer is still added.
 */
package com.dalveren.foody.driver.global.init.tasks.push

import app.debug.AppContextHolder
import app.errorreport.GlobalErrorReporter
import app.events2.LifecycleCallback
import app.init3.RunnableTaskBase
import app.log3.LogManager
import app.services.SpearServiceLoader
import com.dalveren.android.base.common.Secret
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import com.dalveren.foody.driver.push.PushProcessor
import com.dalveren.foody.driver.push.fcm.FoodyFcmNotiProcessor
import com.dalveren.foody.fcm.IOfflinePushManager
import push.fcm.FcmMessageHandler
import report.ReporterImpl

private const val TAG = "Push#OfflinePushInitTask"

class OfflinePushInitTask : RunnableTaskBase("OfflinePushInitTask") {

    /**
     * A single handler is shared by the message listener and the token path, so messages and new
     * tokens reach the same object.
     */
    private val fcmMessageHandler = FcmMessageHandler("android_gcm")

    private fun registerProcessors() {
        // run calls this before the push manager is initialised, so the handler already has its
        // listener when messages start arriving.
        fcmMessageHandler.setListener(PushProcessor)
        PushProcessor.registerFcmNotiProcessor(FoodyFcmNotiProcessor())
    }

    private fun getTokenAndReport() {
        LogManager.logDebug(TAG) { "[getTokenAndReport] start" }
        // The service is looked up again on each call. When none is registered, nothing happens
        // and no failure is reported.
        SpearServiceLoader.getService(IOfflinePushManager::class.java)?.getToken(object :
            IOfflinePushManager.TokenCallback {
            override fun onFailure(reason: Exception?) {
                LogManager.logInfo(TAG) { "[getTokenAndReport] onFailed ${reason?.message}" }
                // A null reason is replaced by a generic exception, so the failure is still
                // reported.
                GlobalErrorReporter.report(
                    reason ?: Exception("getTokenAndReport.onFailed: Can't get token")
                )
            }

            override fun onSuccess(token: String) {
                saveAndReportToken(token)
            }
        })
    }

    private fun saveAndReportToken(token: String) {
        LogManager.logWarning(TAG) {
            """[saveAndReportToken][api/driver/device] 
            on new fcm token received
            pushToken[$token]
            driver.id[${LoginRepository.getLoginData().userId}]
            device.id[${Secret.getDeviceIdWithCache()}]
            """.trimIndent()
        }
        // The token is saved here before the empty check, so even an empty token reaches
        // ReporterImpl. Only the steps after the check are skipped for it.
        ReporterImpl.saveToken(token)

        if (token.isEmpty()) {
            LogManager.logDebug(TAG) { "[saveAndReportToken] empty token" }
            GlobalErrorReporter.report(Exception("push token is empty"))
            return
        }
        GlobalConfig.setPushToken(token)
        LoginServiceHelper.onPushTokenUpdate(token)
        fcmMessageHandler.onNewToken(token)
    }

    override fun run() {
        registerProcessors()
        // apply returns the same manager, so addMessageListener runs on it after init and the
        // token request. A null service skips the whole chain.
        SpearServiceLoader.getService(IOfflinePushManager::class.java)?.apply {
            init(AppContextHolder.appContext.applicationContext)
            getTokenAndReport()
        }?.addMessageListener(object :
            IOfflinePushManager.MessageListener {
            override fun onMessage(data: Map<String, String>) {
                LogManager.logWarning(TAG) { "[onMessage] fcm message received" }
                data.forEach {
                    LogManager.logDebug(TAG) { "[onMessage] key: ${it.key} value: ${it.value}" }
                }
                fcmMessageHandler.onMessageReceived(data)
            }

            override fun onNewToken(token: String) {
                saveAndReportToken(token)
            }
        })
        // The observer is added outside the service chain, so it is registered even without a push
        // manager, though getTokenAndReport then does nothing.
        LoginRepository.addObserver(object : LifecycleCallback {
            override fun onLogout() {

            }

            override fun onLogin() {
                // Every login requests the token again and reports it again.
                getTokenAndReport()
            }

        }, false)
    }
}
