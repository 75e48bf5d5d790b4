/*
 * Tracks the device's current network type and notifies registered NetStatusListeners when it
 * changes. init registers an inner NetChangeListener with NetStatusObserver, and exit removes it.
 * Those callbacks cache capabilities, blocked status and link properties, and their change events
 * feed refreshNetState. refreshNetState maps NetworkInfo to a NetType. On a real change it resets
 * the per-network state and the request recorder, then schedules a delivery on the main thread.
 * getNetType reads the state synchronously on its first call and otherwise starts a throttled
 * background refresh.
 */
package com.dalveren.apm.netquality.status

import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.SystemClock
import com.dalveren.apm.base.ApmGlobal
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.thread.ApmDispatcher
import com.dalveren.apm.base.utils.AndroidVersion
import com.dalveren.apm.netquality.extension.toNetType
import com.dalveren.apm.netquality.request.NetRequestRecorder
import com.dalveren.apm.netquality.utils.NetworkUtils
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NetStatusManager(private val requestRecorder: NetRequestRecorder) {

    companion object {
        const val TAG = "NetworkObserver"
        /**
         * Minimum milliseconds between background refreshes in refreshNetStateAsync, unless no
         * connection has ever been seen.
         */
        const val UPDATE_INTERNAL = 5000L
        /**
         * Wait before delivering a change once a connection has been seen, so several switches
         * within one second end in a single delivery.
         */
        const val DELAY_MILLIS = 1000L
    }

    /**
     * Stays true until the first NetworkInfo reporting isConnected. While it is true, async
     * refreshes skip the throttle and deliveries are not delayed.
     */
    @Volatile
    private var neverConnected = true

    @Volatile
    private var lastUpdateTime = 0L

    var linkProperties: LinkProperties? = null
        private set
    var capabilities: NetworkCapabilities? = null
        private set
    var blocked: Boolean = false
        private set

    /**
     * Copy-on-write, so listeners can be added or removed while a delivery iterates on the main
     * thread; adding the same listener twice has no effect.
     */
    private val listeners: MutableSet<NetStatusListener> = CopyOnWriteArraySet()
    /**
     * Sequence number for scheduled deliveries: each change increments it, and a pending delivery
     * runs only if it still holds its own number.
     */
    private val mesNum = AtomicInteger(0)

    @Volatile
    var netInfo: NetworkInfo? = null

    @Volatile
    private var _netType = NetType.INIT

    /**
     * Only the first call, while the type is INIT, blocks on a read. Later calls return the cached
     * type at once, which may lag until the background refresh finishes.
     */
    fun getNetType(): NetType {
        if (_netType == NetType.INIT) {
            refreshNetState()
        } else {
            refreshNetStateAsync()
        }
        return _netType
    }

    /**
     * Reads _netType when the delivery runs, not when the change happened, so listeners always get
     * the newest state.
     */
    private fun deliverNetChangedEvent() {
        val type = _netType
        ApmLog.i(TAG, "[deliverNetChangedEvent] ${type.info}")
        if (type.available()) {
            // callback
            if (type.isWifi()) {
                listeners.forEach {
                    it.onWifi()
                }
            } else {
                listeners.forEach {
                    it.onMobile()
                }
            }
        } else {
            // callback
            listeners.forEach {
                it.onDisconnect()
            }
        }
    }

    @Synchronized
    private fun refreshNetState(info: NetworkInfo? = NetworkUtils.getNetworkInfo()) {
        if (neverConnected && info?.isConnected == true) {
            ApmLog.i(TAG, "connected first time")
            neverConnected = false
        }

        val netType = _netType
        netInfo = info
        // A null NetworkInfo counts as NONE, which available() treats as disconnected.
        _netType = info?.toNetType() ?: NetType.NONE

        val net = _netType

        // Leaving INIT is the initial read, not a change. For example, INIT to WIFI is silent,
        // while WIFI to M_4G resets state and schedules a delivery.
        if (net != netType && netType != NetType.INIT) {
            ApmLog.i(TAG, "[netStateChanged] from ${netType.info} to ${net.info}")
            resetNetwork()
            // only the latest change gets delivered; older pending ones are dropped
            val msgIndex = mesNum.incrementAndGet()
            GlobalScope.launch(Dispatchers.Main) {
                if (!neverConnected) {
                    delay(DELAY_MILLIS)
                }
                // Example: two changes one second apart or less get indexes 1 and 2. When the
                // first coroutine wakes, mesNum is 2, so only the second delivers.
                if (mesNum.get() == msgIndex) {
                    deliverNetChangedEvent()
                } else {
                    ApmLog.i(TAG, "[handleMessage] ignore by diff [${mesNum}:${msgIndex}]")
                }
            }
        }
    }

    private fun refreshNetStateAsync() {
        GlobalScope.launch(ApmDispatcher.IO) {
            val nowTime = SystemClock.elapsedRealtime()
            // Example: last update at 10000 and now at 13000 gives a gap of 3000, so the refresh
            // is skipped; at 15000 it runs. The timestamp is set before refreshing.
            if (neverConnected || nowTime - lastUpdateTime >= UPDATE_INTERNAL) {
                lastUpdateTime = nowTime
                refreshNetState()
            }
        }
    }

    private val netStatusCallback = object : NetChangeListener {
        override fun onCapabilitiesChanged(
            network: Network,
            capabilities: NetworkCapabilities,
        ) {
            this@NetStatusManager.capabilities = capabilities
        }

        override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
            this@NetStatusManager.blocked = blocked
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            this@NetStatusManager.linkProperties = linkProperties
        }

        override fun onChange(
            network: Network?,
            networkInfo: NetworkInfo?,
            available: Boolean
        ) {
            // When only the network is given, its NetworkInfo is looked up through the application
            // context.
            val netInfo = if (networkInfo == null && network != null) {
                val app = ApmGlobal.appContext
                NetworkUtils.getNetworkInfo(app, network)
            } else {
                networkInfo
            }
            refreshNetState(netInfo)
        }
    }

    /**
     * Clears per-network state so values from the previous network do not carry over. Capabilities
     * and link properties are cleared only when AndroidVersion.isN() holds.
     */
    private fun resetNetwork() {
        if (AndroidVersion.isN()) {
            capabilities = null
            linkProperties = null
        }
        blocked = false
        requestRecorder.reset()
    }

    internal fun exit() {
        NetStatusObserver.unRegister(netStatusCallback)
    }

    /**
     * Change callbacks, and so listener deliveries, arrive only after this call.
     */
    internal fun init() {
        NetStatusObserver.register(netStatusCallback)
    }

    fun register(callback: NetStatusListener) {
        listeners.add(callback)
    }

    fun unRegister(callback: NetStatusListener) {
        listeners.remove(callback)
    }

}
