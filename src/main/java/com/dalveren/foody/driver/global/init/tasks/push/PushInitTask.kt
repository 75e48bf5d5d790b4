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
import channel.Channel120Processor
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
    private fun registerProcessors() {
        PushProcessor.instance.registerChannelProcessor(3, AppLogCollectProcessor())
        PushProcessor.instance.registerChannelProcessor(18, OrderCancelProcessor)
        PushProcessor.instance.registerChannelProcessor(10, OrderCancelProcessor)
        PushProcessor.instance.registerChannelProcessor(13, OrderCompleteProcessor())
        PushProcessor.instance.registerChannelProcessor(7, OrderReadyProcessor())
        PushProcessor.instance.registerChannelProcessor(8, OrderEditProcessor())
        PushProcessor.instance.registerChannelProcessor(5, AccountStatusChangedProcessor.instance)
        PushProcessor.instance.registerChannelProcessor(6, WalletPushProcessor())
        PushProcessor.instance.registerChannelProcessor(1, FoodSingleAssignmentPushProcessor.instance)
        PushProcessor.instance.registerChannelProcessor(9, FoodSingleAssignmentPushProcessor.instance)
        PushProcessor.instance.registerChannelProcessor(14, MultiAssignmentPushProcessor.instance)
        PushProcessor.instance.registerChannelProcessor(15, MultiAssignmentPushProcessor.instance)
        PushProcessor.instance.registerChannelProcessor(11, SPXSingleAssignmentPushProcessor.instance)
        PushProcessor.instance.registerChannelProcessor(12, SPXSingleAssignmentPushProcessor.instance)
        PushProcessor.instance.registerChannelProcessor(21, MultiAssignmentPushProcessor.instance)
        PushProcessor.instance.registerChannelProcessor(20, MultiAssignmentPushProcessor.instance)
        PushProcessor.instance.registerChannelProcessor(16, ApplicantStatusProcessor())
        PushProcessor.instance.registerChannelProcessor(17, KycRequestProcessor())
        PushProcessor.instance.registerChannelProcessor(106, VnOrderAssignProcessor.instance)
        PushProcessor.instance.registerChannelProcessor(107, VnSingleAssignProcessor.instance)
        PushProcessor.instance.registerChannelProcessor(108, BookingUpdateProcessor.instance)
        PushProcessor.instance.registerChannelProcessor(113, OrderUpdateProcessor.instance)
        PushProcessor.instance.registerChannelProcessor(114, OrderGroupUpdateProcessor.instance)
        PushProcessor.instance.registerChannelProcessor(101, OrderPickupUpdateProcessor.instance)
        PushProcessor.instance.registerChannelProcessor(103, OrderChangeUpdateProcessor.instance)
        PushProcessor.instance.registerChannelProcessor(105, EventPushProcessor.instance)
        PushProcessor.instance.registerChannelProcessor(109, ConditionalEventPushProcessor.instance)
        PushProcessor.instance.registerChannelProcessor(110, AutoAcceptOrderWithdrawProcessor)
        PushProcessor.instance.registerChannelProcessor(115, NotificationPushProcessor.instance)
        PushProcessor.instance.registerChannelProcessor(112, TransactionRoute)
        PushProcessor.instance.registerChannelProcessor(116, OrderPushProcessor)
        PushProcessor.instance.registerChannelProcessor(120, Channel120Processor.instance)
        PushProcessor.instance.registerChannelProcessor(19, HubSlotSummaryProcessor.instance)

    }

    override fun run() {
        SpearServiceLoader.getService(IPushMessageService::class.java)
            ?.let { pushService ->
                pushService.init(AppContextHolder.requireContext().applicationContext)
                pushService.bindService()
                pushService.setPushMessageFilter(PushMessageDatabaseFilter())
                pushService.addPushMessageListener(PushProcessor.instance)
                pushService.addPushConnectErrorListener(object : IPushConnectErrorListener {
                    override fun onPushConnectError(errorCode: Int?, errorMsg: String?) {
                        ReporterImpl.onResultCode(errorCode, errorMsg)
                        if (errorCode == 412) {
                            LogManager.logWarning("Push#PushInitTask") { "[onPushConnectError] push access_token is expired, do nothing" }
                        } else {
                            LogManager.logFatal("Push#PushInitTask") { "[onPushConnectError] errorCode=$errorCode errorMsg:$errorMsg" }
                        }
                        if ((errorCode != null && errorCode != 0) || !errorMsg.isNullOrBlank()) {
                            Boussole.instance.report(
                                80400001,
                                details = errorCode?.toString() ?: "unknown"
                            )
                        }
                    }
                })
                //注册Push连接状态监听
                pushService.addPushConnectionStateListener(object : IPushConnectionStateListener {
                    override fun onPushConnectionStateChanged(state: Int) {
                        val stateName = state.stateName()
                        LogManager.logWarning("Push#PushInitTask") { "[stateChanged] $stateName" }
                        ReporterImpl.onState(stateName)
                        when(state) {
                            3 -> {
                                pushService.sync(from = 0, to = 50)
                                Boussole.instance.report(80400000)
                            }
                        }
                    }
                })
                pushService.addPushConnectionStateListener(
                    CompositeStateProcessor(listOf(connectResultProcessor(), reconnectNotifier))
                )
            }
        registerProcessors()
        LoginRepository.instance.addObserver(object : LifecycleCallback {
            override fun onForegroundTokTok() {
                LogManager.logWarning("Push#PushInitTask") { "[onLogout] online push disconnect" }
                SpearServiceLoader.getService(IPushMessageService::class.java)
                    ?.disconnect()
            }

            override fun onBackgroundTokTok() {}
        }, notifyIfClear = false)
        LoginRepository.instance.addDataObserver(object: EventReporter {
            override fun recordEvent(name: String?) {
            }

            override fun recordTimedEvent(name: String?, interval: Long) {
                LogManager.logWarning("Push#PushInitTask") { "[onToBTokenAndUserIdUpdate] online push reconnect" }
                SpearServiceLoader.getService(IPushMessageService::class.java)
                    ?.reconnect(GlobalConfig.instance.cometWsUrl)
            }
        }, notifyIfClear = false)
        if (AppContextHolder.isForeground()) {
            LogManager.logDebug("Push#PushInitTask") { "[init] register PushDebugReceiver" }
            val intentFilter = IntentFilter().apply {
                addAction("com.dalveren.foody.push")
            }
            val appContext = AppContextHolder.requireContext().applicationContext
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                appContext.registerReceiver(PushDebugReceiver.instance, intentFilter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                appContext.registerReceiver(PushDebugReceiver.instance, intentFilter)
            }
        }
    }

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

    private val connectCountNotifier = LazyFactory.create {
        ConnectResultProcessor {
            val detail = if (it == WssChannelEvent.CONNECT_SUCCESS) {
                "driver push connect finish by success"
            }else{
                "driver push connect finish by failed"
            }
            LogManager.logWarning("Push#PushInitTask") { "[connect] $detail"}
            Boussole.instance.report(
                80400002,
                details = detail
            )
        }
    }

    private fun connectResultProcessor() = connectCountNotifier.value

    private val reconnectNotifier =
        RetryProcessor {
            Boussole.instance.report(80400003)
        }

}
