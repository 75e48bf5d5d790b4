/*
 * Startup task that connects the push message service and routes incoming pushes to processors
 * keyed by channel number. run() first looks up the push service. If it exists, run() initializes
 * it with the application context, binds it, installs a message filter and attaches PushProcessor
 * as the message listener. It also adds listeners for connection errors and state changes, which
 * log and report to ReporterImpl and Boussole. Channel processors are then registered, login
 * events are hooked so push disconnects on logout and reconnects on a timed data event, and a
 * debug broadcast receiver is registered when the app is in the foreground.
 */
package com.dalveren.foody.driver.global.init.tasks.push

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import app.debug.AppContextHolder
import app.events2.EventReporter
import app.events2.LifecycleCallback
import app.init3.RunnableTaskBase
import app.log3.LogManager
import app.push.connection.CompositeStateProcessor
import app.push.connection.ConnectResultProcessor
import app.push.connection.RetryProcessor
import app.services.SpearServiceLoader
import app.util.LazyFactory
import app.notification.push.OrderPushProcessor
import app.notify2.NotificationPushProcessor
import transaction.TransactionRoute
import driver.profile.ConditionalEventPushProcessor
import driver.profile.EventPushProcessor
import driver.profile.TimedNotificationPushProcessor
import report.ReporterImpl
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.global.init.tasks.logger.AppLogCollectProcessor
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.order.push.BookingUpdateProcessor
import com.dalveren.foody.driver.order.push.OrderChangeUpdateProcessor
import com.dalveren.foody.driver.order.push.OrderGroupUpdateProcessor
import com.dalveren.foody.driver.order.push.OrderUpdateProcessor
import com.dalveren.foody.driver.order.push.assign.VnOrderAssignProcessor
import com.dalveren.foody.driver.order.push.assign.VnSingleAssignProcessor
import com.dalveren.foody.driver.order.push.cancel.AutoAcceptOrderWithdrawProcessor
import com.dalveren.foody.driver.order.push.cancel.OrderCancelProcessor
import com.dalveren.foody.driver.order.push.complete.OrderCompleteProcessor
import com.dalveren.foody.driver.order.push.edit.OrderEditProcessor
import com.dalveren.foody.driver.order.push.hub.HubSlotSummaryProcessor
import com.dalveren.foody.driver.order.push.new_.FoodSingleAssignmentPushProcessor
import com.dalveren.foody.driver.order.push.new_.MultiAssignmentPushProcessor
import com.dalveren.foody.driver.order.push.new_.SPXSingleAssignmentPushProcessor
import com.dalveren.foody.driver.order.push.pickup.OrderPickupUpdateProcessor
import com.dalveren.foody.driver.order.push.ready.OrderReadyProcessor
import com.dalveren.foody.driver.push.PushProcessor
import com.dalveren.foody.driver.push.state.WssChannelEvent
import com.dalveren.foody.driver.selfregistration.push.ApplicantStatusProcessor
import com.dalveren.foody.driver.selfregistration.push.KycRequestProcessor
import com.dalveren.foody.driver.test.push.PushDebugReceiver
import com.dalveren.foody.driver.tracker.boussole.Boussole
import com.dalveren.foody.driver.user.push.AccountStatusChangedProcessor
import com.dalveren.foody.driver.wallet.WalletPushProcessor
import com.dalveren.foody.push.core.IPushConnectErrorListener
import com.dalveren.foody.push.core.IPushConnectionStateListener
import com.dalveren.foody.push.service.IPushMessageService

class PushInitTask : RunnableTaskBase("PushInitTask") {
    /**
     * Fills the channel table that PushProcessor uses to dispatch messages. Several channel
     * numbers share one processor: OrderCancelProcessor takes 18 and 10,
     * FoodSingleAssignmentPushProcessor takes 1 and 9, SPXSingleAssignmentPushProcessor takes 11
     * and 12, and MultiAssignmentPushProcessor takes 14, 15, 20 and 21. Processors written with
     * parentheses get a new instance per registration, while the others are passed as single
     * shared objects.
     */
    private fun registerProcessors() {
        PushProcessor.registerChannelProcessor(3, AppLogCollectProcessor())
        PushProcessor.registerChannelProcessor(18, OrderCancelProcessor)
        PushProcessor.registerChannelProcessor(10, OrderCancelProcessor)
        PushProcessor.registerChannelProcessor(13, OrderCompleteProcessor())
        PushProcessor.registerChannelProcessor(7, OrderReadyProcessor())
        PushProcessor.registerChannelProcessor(8, OrderEditProcessor())
        PushProcessor.registerChannelProcessor(5, AccountStatusChangedProcessor)
        PushProcessor.registerChannelProcessor(6, WalletPushProcessor())
        PushProcessor.registerChannelProcessor(1, FoodSingleAssignmentPushProcessor)
        PushProcessor.registerChannelProcessor(9, FoodSingleAssignmentPushProcessor)
        PushProcessor.registerChannelProcessor(14, MultiAssignmentPushProcessor)
        PushProcessor.registerChannelProcessor(15, MultiAssignmentPushProcessor)
        PushProcessor.registerChannelProcessor(11, SPXSingleAssignmentPushProcessor)
        PushProcessor.registerChannelProcessor(12, SPXSingleAssignmentPushProcessor)
        PushProcessor.registerChannelProcessor(21, MultiAssignmentPushProcessor)
        PushProcessor.registerChannelProcessor(20, MultiAssignmentPushProcessor)
        PushProcessor.registerChannelProcessor(16, ApplicantStatusProcessor())
        PushProcessor.registerChannelProcessor(17, KycRequestProcessor())
        PushProcessor.registerChannelProcessor(106, VnOrderAssignProcessor)
        PushProcessor.registerChannelProcessor(107, VnSingleAssignProcessor)
        PushProcessor.registerChannelProcessor(108, BookingUpdateProcessor)
        PushProcessor.registerChannelProcessor(113, OrderUpdateProcessor)
        PushProcessor.registerChannelProcessor(114, OrderGroupUpdateProcessor)
        PushProcessor.registerChannelProcessor(101, OrderPickupUpdateProcessor)
        PushProcessor.registerChannelProcessor(103, OrderChangeUpdateProcessor)
        PushProcessor.registerChannelProcessor(105, EventPushProcessor)
        PushProcessor.registerChannelProcessor(109, ConditionalEventPushProcessor)
        PushProcessor.registerChannelProcessor(110, AutoAcceptOrderWithdrawProcessor)
        PushProcessor.registerChannelProcessor(115, NotificationPushProcessor)
        PushProcessor.registerChannelProcessor(112, TransactionRoute)
        PushProcessor.registerChannelProcessor(116, OrderPushProcessor)
        PushProcessor.registerChannelProcessor(120, TimedNotificationPushProcessor)
        PushProcessor.registerChannelProcessor(19, HubSlotSummaryProcessor)

    }

    /**
     * Push wiring runs only when the service lookup returns non-null. The code below it (processor
     * registration, login observers and the debug receiver) runs either way, because it sits
     * outside the let block.
     */
    override fun run() {
        SpearServiceLoader.getService(IPushMessageService::class.java)
            ?.let { pushService ->
                pushService.init(AppContextHolder.requireContext().applicationContext)
                pushService.bindService()
                pushService.setPushMessageFilter(PushMessageDatabaseFilter())
                pushService.addPushMessageListener(PushProcessor)
                pushService.addPushConnectErrorListener(object : IPushConnectErrorListener {
                    override fun onPushConnectError(errorCode: Int?, errorMsg: String?) {
                        ReporterImpl.onResultCode(errorCode, errorMsg)
                        // Only code 412 is logged as a warning, matching its message about an
                        // expired access token. Every other code, including null, is logged as
                        // fatal, and ReporterImpl receives all codes first.
                        if (errorCode == 412) {
                            LogManager.logWarning("Push#PushInitTask") { "[onPushConnectError] push access_token is expired, do nothing" }
                        } else {
                            LogManager.logFatal("Push#PushInitTask") { "[onPushConnectError] errorCode=$errorCode errorMsg:$errorMsg" }
                        }
                        // Boussole is told only when there is a real error signal. Code 0 or null
                        // with a blank message reports nothing. Code null with message "x" reports
                        // msg "unknown", and code 500 reports msg "500".
                        if ((errorCode != null && errorCode != 0) || !errorMsg.isNullOrBlank()) {
                            Boussole.error(
                                80400001,
                                msg = errorCode?.toString() ?: "unknown"
                            )
                        }
                    }
                })
                //注册Push连接状态监听
                pushService.addPushConnectionStateListener(object : IPushConnectionStateListener {
                    override fun onPushConnectionStateChanged(state: Int) {
                        // Every state change is logged and passed to ReporterImpl under the same
                        // readable name from stateName().
                        val stateName = state.stateName()
                        LogManager.logWarning("Push#PushInitTask") { "[stateChanged] $stateName" }
                        ReporterImpl.onState(stateName)
                        // Only state 3, which stateName() calls "connected", triggers extra work:
                        // a sync call with arguments 0 and 50, then a Boussole event. States 2 and
                        // others are only logged and reported.
                        when(state) {
                            3 -> {
                                pushService.sync(0, 50)
                                Boussole.error(80400000)
                            }
                        }
                    }
                })
                // A second state listener is added beside the one above. It fans each state change
                // out to the connect-result processor and the retry notifier through
                // CompositeStateProcessor. Both properties are initialized when the class is
                // constructed, so they exist before run() reads them.
                pushService.addPushConnectionStateListener(
                    CompositeStateProcessor(listOf(connectResultProcessor(), reconnectNotifier))
                )
            }
        // Registration happens after PushProcessor has been attached as the listener, and it does
        // not depend on whether the push service was found.
        registerProcessors()
        // On logout the service is looked up again instead of reusing the local reference. If the
        // lookup returns null, the safe call does nothing. onLogin is left empty, so login alone
        // does not connect here.
        LoginRepository.addObserver(object : LifecycleCallback {
            override fun onLogout() {
                LogManager.logWarning("Push#PushInitTask") { "[onLogout] online push disconnect" }
                SpearServiceLoader.getService(IPushMessageService::class.java)
                    ?.disconnect()
            }

            override fun onLogin() {}
        }, postToObserver = false)
        // Only recordTimedEvent reacts; recordEvent ignores its input. Each timed event triggers a
        // reconnect to GlobalConfig.cometWsUrl, and the interval argument is unused.
        LoginRepository.addDataObserver(object: EventReporter {
            override fun recordEvent(name: String?) {
            }

            override fun recordTimedEvent(name: String?, interval: Long) {
                LogManager.logWarning("Push#PushInitTask") { "[onToBTokenAndUserIdUpdate] online push reconnect" }
                SpearServiceLoader.getService(IPushMessageService::class.java)
                    ?.reconnect(GlobalConfig.cometWsUrl)
            }
        }, handlerBus = false)
        // The foreground check runs once, when run() executes. If the app is in the background at
        // that moment, the debug receiver is never registered by this task, and nothing here
        // unregisters it.
        if (AppContextHolder.isForeground()) {
            LogManager.logDebug("Push#PushInitTask") { "[init] register PushDebugReceiver" }
            val intentFilter = IntentFilter().apply {
                addAction("com.dalveren.foody.push")
            }
            val appContext = AppContextHolder.requireContext().applicationContext
            // From Android 13 (TIRAMISU) on, the receiver is registered with
            // RECEIVER_NOT_EXPORTED, so broadcasts from other apps do not reach it. Older versions
            // use the two-argument overload, which has no such flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                appContext.registerReceiver(PushDebugReceiver.instance, intentFilter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                appContext.registerReceiver(PushDebugReceiver.instance, intentFilter)
            }
        }
    }

    /**
     * Turns a connection state code into a label for logs and reports. 2 gives "connecting" and 3
     * gives "connected". Any other value, such as 0, 1 or -1, falls through to "disconnect".
     */
    private fun Int.stateName(): String {
        return when(this) {
            2 -> {
                "connecting"
            }
            3 -> {
                "connected"
            }
            else -> {
                "disconnect"
            }
        }
    }

    /**
     * Holds the connect-result processor built through LazyFactory.create and read through
     * connectResultProcessor(). The callback compares the event with
     * WssChannelEvent.CONNECT_SUCCESS: that event produces the success text, and every other event
     * produces the failed text. The same text goes to the log and to Boussole.
     */
    private val connectCountNotifier = LazyFactory.create {
        ConnectResultProcessor {
            val detail = if (it == WssChannelEvent.CONNECT_SUCCESS) {
                "driver push connect finish by success"
            }else{
                "driver push connect finish by failed"
            }
            LogManager.logWarning("Push#PushInitTask") { "[connect] $detail"}
            Boussole.error(
                80400002,
                msg = detail
            )
        }
    }

    /**
     * Returns the processor held by connectCountNotifier, so each call made here gets that same
     * shared value.
     */
    private fun connectResultProcessor() = connectCountNotifier.value

    /**
     * The retry processor's callback only sends a fixed Boussole event. RetryProcessor itself
     * decides when that callback fires.
     */
    private val reconnectNotifier =
        RetryProcessor {
            Boussole.error(80400003)
        }

}
