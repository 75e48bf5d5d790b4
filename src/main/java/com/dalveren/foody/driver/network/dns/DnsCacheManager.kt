/*
 * Sets up racing DNS for the driver app and exposes its OkHttp hooks. `init` runs once: it copies
 * `RacingConfig` into the shared `RacingSettings`, lets sampling decide `isEnabled`, then loads
 * racing URLs and starts `netEnvManager`. `createDns` and `createEventListenerFactory` return null
 * until that has enabled racing, so call `init` first. Resolvers report results through
 * `notifyResolved` to every registered callback.
 */
package com.dalveren.foody.driver.network.dns

import android.Manifest
import android.content.pm.PackageManager
import app.debug.ProcessUtil2
import app.events.ClientEventListenerFactory
import app.log3.LogManager
import com.dalveren.android.base.common.DeviceSamplingHelper
import com.dalveren.foody.driver.network.dns.client.dns.ClientDns
import com.dalveren.foody.driver.network.dns.net.NetEnvManager
import com.dalveren.foody.driver.network.dns.racing.IPRacingManager
import dns.DnsHelper
import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Dns
import okhttp3.EventListener
import racing.RacingConfig
import racing.RacingSettings

private const val TAG = "DnsCache"

object DnsCacheManager {

    /**
     * Listeners told of each resolution with its host, source type and addresses; the
     * copy-on-write list lets callbacks be added or removed while `notifyResolved` iterates.
     */
    internal val resolveCallbacks = CopyOnWriteArrayList<(host: String, type: DnsResolveType, result: Collection<InetAddress>) -> Unit>()
    /**
     * Flipped once by the first `init` call, even when that call later cancels for process or
     * sampling reasons.
     */
    private val initialized = AtomicBoolean(false)
    internal val eventSink = DnsHelper()
    var netEnvManager: NetEnvManager = NetEnvManager()
        private set

    /**
     * Null means racing is off and the caller gets no custom `Dns`.
     */
    fun createDns(): Dns? {
        return if (RacingSettings.isEnabled) ClientDns() else null
    }

    fun createEventListenerFactory(): EventListener.Factory? {
        return if (RacingSettings.isEnabled) ClientEventListenerFactory else null
    }

    fun init(config: RacingConfig) {
        // A second call logs fatally and returns without applying the new config.
        if (!initialized.compareAndSet(false, true)) {
            LogManager.logFatal(TAG) { "[init] already" }
            return
        }
        val context = config.context
        // Outside the main process, setup continues only if prefetch is already set in
        // `RacingSettings`.
        if (!RacingSettings.isPrefetch && !ProcessUtil2.isMainProcess(context)) {
            LogManager.logDebug(TAG) { "[init] cancel by not main process" }
            return
        }

        RacingSettings.apply {
            this.context = context
            // `config.enabled` only drives verbose logging; whether racing runs is decided by
            // sampling below.
            isVerbose = config.enabled
            isEnabled = DeviceSamplingHelper.match(config.delay, TAG)
            cacheMillis = config.cacheMillis
            isPrefetch = config.prefetch
            strategy = config.strategy
            reporter = config.reporter
        }
        if (!RacingSettings.isEnabled) {
            LogManager.logWarning(TAG) { "[init] cancel by sampling" }
            return
        }
        // Racing URLs and network monitoring start only for sampled-in devices.
        IPRacingManager.initUrlList(config.racingUrlList)
        netEnvManager.start()
    }

    internal fun notifyResolved(host: String, type: DnsResolveType, result: Collection<InetAddress>) {
        resolveCallbacks.forEach { it(host, type, result) }
    }

    fun onRequestPermissionsResult(permissions: Array<out String>, grantResults: IntArray) {
        if (RacingSettings.isEnabled) {
            // If `READ_PHONE_STATE` is absent, `indexOf` gives -1, `getOrNull(-1)` is null, and no
            // status update happens.
            val i = permissions.indexOf(Manifest.permission.READ_PHONE_STATE)
            if (grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED) {
                LogManager.logDebug(TAG) { "[netStatus] trigger by permissions auth" }
                netEnvManager.updateStatus()
            }
        }
    }

}
