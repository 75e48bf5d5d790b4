/*
 * Reacts to a connection event on the TCP channel by settling one pending callback and, if a login
 * flow has run before, replaying the full login. onProcess first completes the callback registered
 * under a fixed key with an empty response. It then runs the login procedure in LoginScope on the
 * main dispatcher. When the result is a fraud flow, it shows a dialog whose action retries the
 * login.
 */
package com.dalveren.foody.driver.login.tob.processor

import app.network2.ResponseCallback
import com.dalveren.app.network.processors.extended.RequestProcessorHelper
import com.dalveren.foody.driver.login.LoginUtils
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.login.business.LoginScope
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import com.dalveren.foody.driver.ui.DialogManager
import com.squareup.wire.Message
import app.concurrent.HandlerDispatchers
import java.io.IOException
import kotlinx.coroutines.launch
import app.log3.LogManager
import app.network7.RequestCallbackRegistry
import app.network.tcp.TcpCommandProcessor

class ConnectedProcessor : TcpCommandProcessor() {
    override fun getLength(): Int {
        return 235
    }

    @Throws(IOException::class)
    override fun onProcess(bytes: ByteArray?, offset: Int) {
        LogManager.logWarning("ConnectedProcessor") { "onProcess() >>> " }
        // unregister takes the callback out as it fetches it, so it fires at most once per
        // registration, and when none is registered the ?. call does nothing.
        val callback: ResponseCallback<Message>? =
            RequestCallbackRegistry.unregister("UpdateGcmIDNetworkConnectCallback")
        callback?.onSuccess(RequestProcessorHelper.emptyResp)
        // When onceRunLoginFlowBefore returns false, nothing further runs after the callback.
        if (LoginRepository.onceRunLoginFlowBefore()) {
            LogManager.logWarning("ConnectedProcessor") { "onProcess() >>> try to exec full login flows" }
            LoginScope.launch(HandlerDispatchers.getMainDispatcher()) {
                val result = LoginServiceHelper.execFullLoginProcedure(false, "ConnectedProcessor")
                // handle fraud error while re-connect
                if (with(LoginUtils) { result.isFraudFlow() }) {
                    DialogManager.showFraudDialog(with(LoginUtils) { result.getFlowErrorMessage() }) {
                        LoginServiceHelper.retryLogin()
                    }
                    LogManager.logFatal("ConnectedProcessor") { "onProcess() >>> fraud error while re.connect" }
                }
            }
        }
    }
}
