/*
 * Startup task that starts the core server connection, registers its TCP, client and push
 * processors, and watches network and login state. The two state observers each post into their
 * own LiveData holder. The init block merges those holders into one deduplicated CombineState
 * stream, which logs tracking events for poor states and sends the network status to React Native.
 * Kotlin runs initializers in declaration order, so both holders and both observers exist before
 * init, and the combined observer is attached before run() can post anything.
 */
package com.dalveren.foody.driver.global.init.tasks

import androidx.databinding.Observable
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.dalveren.android.network.service.INetworkStatusService
import com.dalveren.android.react.service.IReactService
import com.dalveren.app.network.CoreServer
import com.dalveren.app.network.processors.notification.NotificationProcessor
import com.dalveren.foody.driver.apm.ApmHolder
import com.dalveren.foody.driver.ar.business.ActionGetContentProcessor
import com.dalveren.foody.driver.ar.business.ActionGetIDProcessor
import com.dalveren.foody.driver.coreserver.VNDriveQuotaUpdatedProcessor
import com.dalveren.foody.driver.coreserver.VNDriverChangeToActiveProcessor
import com.dalveren.foody.driver.coreserver.VNDriverChangeToCancelResignProcessor
import com.dalveren.foody.driver.coreserver.VNDriverChangeToSuspendProcessor
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.login.state.EnumLoginState
import com.dalveren.foody.driver.login.tob.notification.AccountBannedProcessor
import com.dalveren.foody.driver.login.tob.notification.AccountDeletedProcessor
import com.dalveren.foody.driver.login.tob.notification.ActionSystemMessageProcessor
import com.dalveren.foody.driver.login.tob.notification.CredentialChangedProcessor
import com.dalveren.foody.driver.login.tob.notification.MultipleLoginProcessor
import com.dalveren.foody.driver.login.tob.notification.PNNotificationProcessor
import com.dalveren.foody.driver.login.tob.processor.ClientStatsProcessor
import com.dalveren.foody.driver.login.tob.processor.ConnectedProcessor
import com.dalveren.foody.driver.login.tob.processor.TobLogoutProcessor
import com.dalveren.foody.driver.login.tob.processor.TobTokenLoginProcessor
import com.dalveren.foody.driver.push.PushProcessor
import com.dalveren.foody.driver.react.protocol.NetworkStatus
import com.dalveren.foody.driver.tracker.TrackerUtils
import app.debug.AppContextHolder
import app.debug.ForegroundMonitor
import app.deeplink.toJson
import app.events2.LoginStateListener
import app.init3.RunnableTaskBase
import com.google.gson.JsonObject
import app.log3.LogManager
import app.network.tcp.TcpCommandProcessor as IProcessor
import app.network.tcp.MinAppVersionProcessor
import app.network.tcp.RegisterDeviceHandler
import app.network.tcp.SetUserInfoHandler
import app.network8.ProcessorRegistry
import app.services.SpearServiceLoader
import app.util.LazyFactory.create as lazyFactory

class CoreServerInitTask : RunnableTaskBase("CoreServerInitTask") {
    /**
     * These field names are handed to customGsonParser in run() as the return code keys.
     */
    private val returnCodeKeys by lazyFactory { listOf("errcode") }

    /**
     * postValue is used on both holders, so the data-binding and login callbacks may fire on any
     * thread.
     */
    private val networkStatusLiveData = MutableLiveData<NetworkStatus>()
    private val loginStateLiveData = MutableLiveData<EnumLoginState>()

    /**
     * Holds the latest value of each source, and either field stays null until its source first
     * emits. Because it is a data class, equality compares both fields, and that equality is what
     * the distinctUntilChanged filter below relies on.
     */
    data class CombineState(
        val networkState: NetworkStatus?,
        val loginState: EnumLoginState?
    )

    override fun run() {
        val networkStatusService = SpearServiceLoader.getService(INetworkStatusService::class.java)
        // If the service or its status is null, no callback is registered, and the network field
        // of the combined stream stays null.
        networkStatusService?.networkStatus?.addOnPropertyChangedCallback(networkChangeObserver)
        LoginRepository.addObserver(loginStateObserver, true)

        // If ApmHolder.okTcpApi is null, apiSetting is null, and CoreServerConfig then returns no
        // fallback servers or plugins.
        val apiSetting = ApmHolder.okTcpApi?.let {
            it.custom(
                CoreServerPacketParser(),
                it.customGsonParser(returnCodeKeys)
            )
        }
        // start() runs first and connect() runs last, so the listener and all processors are
        // registered before the first connection is requested.
        CoreServer.start(AppContextHolder.requireContext(), CoreServerConfig(apiSetting))
        // The listener reconnects only after a background event, so the first foreground event
        // after start adds no second connect.
        ForegroundMonitor.addListener(AppForegroundListener())

        registerTcpProcessors()
        registerClientProcessors()
        registerPushProcessors()

        CoreServer.connect()
    }

    private fun registerTcpProcessors() {
        // Kept in a local variable so its listener can be set once it has been registered.
        val notificationProcessor = NotificationProcessor()

        ProcessorRegistry.registerAll(
            listOf<IProcessor>(
                ConnectedProcessor(),
                ActionGetIDProcessor(),
                ActionGetContentProcessor(),
                MinAppVersionProcessor(),
                notificationProcessor,
                SetUserInfoHandler(),
                RegisterDeviceHandler()
            )
        )

        // Sends this processor's notifications to PushProcessor, the same object the notification
        // processors below are registered on.
        notificationProcessor.listener = PushProcessor
    }

    private fun registerClientProcessors() {
        ProcessorRegistry.run {
            addProcessor(ClientStatsProcessor())
            addProcessor(TobTokenLoginProcessor())
            addProcessor(TobLogoutProcessor())
        }
    }

    private fun registerPushProcessors() {
        PushProcessor.run {
            registerNotiProcessor(AccountBannedProcessor())
            registerNotiProcessor(AccountDeletedProcessor())
            registerNotiProcessor(CredentialChangedProcessor())
            registerNotiProcessor(MultipleLoginProcessor())
            registerNotiProcessor(ActionSystemMessageProcessor())
            registerNotiProcessor(VNDriverChangeToActiveProcessor())
            registerNotiProcessor(VNDriveQuotaUpdatedProcessor())
            registerNotiProcessor(VNDriverChangeToSuspendProcessor())
            registerNotiProcessor(VNDriverChangeToCancelResignProcessor())
            registerNotiProcessor(PNNotificationProcessor())
        }
    }

    private val networkChangeObserver = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // Only an ObservableInt sender gives a state. Any other sender gives null, which is
            // logged and then dropped.
            val state = (sender as? ObservableInt)?.get()
            LogManager.logWarning("CoreServerInitTask") { "NetworkStatus.onPropertyChanged: [$state]" }
            state ?: return

            networkStatusLiveData.postValue(NetworkStatus(state))
        }
    }

    private val loginStateObserver = object : LoginStateListener {
        override fun onLoginStateChanged(state: EnumLoginState, msg: String) {
            LogManager.logWarning("CoreServerInitTask") { "LoginState.onPropertyChanged: [$state]" }
            // The msg argument is not used; only the new state is forwarded.
            loginStateLiveData.postValue(state)
        }

        // Login and logout callbacks are ignored; only state changes feed the stream.
        override fun onLogin() {}

        override fun onLogout() {}
    }

    /**
     * FAKE_LOGIN comes first: with that login state, a bad_core_server impression is logged
     * whatever the network status is. Otherwise a status of 1 or 2 logs bad_network, and any other
     * status logs nothing.
     */
    private fun trackBadState(networkState: NetworkStatus, loginState: EnumLoginState?) {
        if (EnumLoginState.FAKE_LOGIN == loginState) {
            JsonObject().apply {
                addProperty("page_type", "home")
                addProperty("error_msg", "bad_core_server")
            }.also {
                TrackerUtils.trackUserBehavior(
                    "dynamics_page_type",
                    "log_tip",
                    operation = "impression",
                    data = it
                )
            }
        } else if (
            2 == networkState.status
            || 1 == networkState.status
        ) {
            JsonObject().apply {
                addProperty("page_type", "home")
                addProperty("error_msg", "bad_network")
            }.also {
                TrackerUtils.trackUserBehavior(
                    "dynamics_page_type",
                    "log_tip",
                    operation = "impression",
                    data = it
                )
            }
        }
    }

    // Emits block(latest of this, latest of liveData) whenever either source changes
    private fun <T, K, R> LiveData<T>.combineWith(
        liveData: LiveData<K>,
        block: (T?, K?) -> R
    ): LiveData<R> {
        // Each source callback ignores the value it was given and reads both sources directly. So
        // if only one source has emitted, block receives null for the other one.
        val result = MediatorLiveData<R>()
        result.addSource(this) {
            result.value = block(this.value, liveData.value)
        }
        result.addSource(liveData) {
            result.value = block(this.value, liveData.value)
        }
        return result
    }

    init {
        // Values are compared with equals, so posting the same login state again while the network
        // status is unchanged gets past the combiner log but is dropped here.
        val liveData = Transformations.distinctUntilChanged(
            networkStatusLiveData.combineWith(loginStateLiveData) { networkState, loginState ->
                LogManager.logWarning("CoreServerInitTask") { "_combineState() >>> networkState[$networkState] loginState[$loginState]" }
                CombineState(networkState, loginState)
            }
        )

        // observeForever has no lifecycle owner, and this observer is never removed here, so it
        // stays attached as long as this task object lives.
        liveData.observeForever { state ->
            val networkState = state.networkState
            val loginState = state.loginState
            LogManager.logWarning("CoreServerInitTask") { "_combineState() >>> after distinct, networkState[$networkState] loginState[$loginState]" }
            // Emissions that arrive before any network status exists, for example from login
            // changes alone, are skipped completely, including tracking.
            networkState ?: return@observeForever

            // Only states that isFine() rejects are tracked, while the React Native event is sent
            // for every network state that reaches this point.
            if (networkState.isFine().not()) {
                trackBadState(networkState, loginState)
            }

            // If the service is missing, nothing is emitted. If toJson gives null, orEmpty() sends
            // an empty string instead.
            SpearServiceLoader.getService(IReactService::class.java)?.emitEventToRN(
                "networkStatusChangedEvent", networkState.toJson().orEmpty()
            )
        }
    }

}
