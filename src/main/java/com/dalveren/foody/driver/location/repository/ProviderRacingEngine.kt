/*
 * Races the device's location providers and feeds every fix, fused or not, into the LocationCache.
 * Starting registers a listener with ProviderObserver and starts a state monitor. Each non-fused
 * fix disables fused and restarts a 20 s timer on a handler bound to LooperProvider's looper. When
 * the timer fires, fused is re-enabled if the cache has no best location or that location is
 * expired. The pending timer message is the marker that startProvidersRacing checks, and
 * stopProvidersRacing clears it along with the listener, monitor and providers.
 */
package com.dalveren.foody.driver.location.repository

import android.location.Location
import android.os.Handler
import android.os.Message
import androidx.annotation.AnyThread
import app.callback2.MainThreadCallback
import com.dalveren.foody.driver.location.LocationExtentions.isExpired
import com.dalveren.foody.driver.location.provider.LooperProvider
import com.dalveren.foody.driver.location.provider.ProviderObserver
import com.dalveren.foody.driver.location.state.impl.LocationStateMonitor
import app.location3.LocationCache
import app.log3.LogManager.logDebug
import app.log3.LogManager.logWarning
import app.util.LazyFactory.create as factory

/**
 * 本地 provider 竞速，负责开启 provider、接收 provider 产生location后通知 dataRepository更新缓存。
 * handler接收竞速事件
 * */
internal class ProviderRacingEngine(
        private val dataRepository: LocationCache
) {

    companion object {
        const val TAG = "ProviderRacingEngine"
    }

    enum class Event {
        FUSED_INTERVENE
    }

    /**
     * Created on first use, with its listener attached once. Only a change to enabled is acted on.
     * A plain start would return early while a timer message is pending, so stop runs first to
     * clear it and force a full restart.
     */
    private val locationStateMonitor: LocationStateMonitor by factory {
        LocationStateMonitor().also {
            it.addListener(object : MainThreadCallback {
                override fun onResult(enabled: Boolean) {
                    if (enabled) {
                        // 只在location状态为enable时，尝试racing
                        logWarning(TAG) { "on location state change to enable, resume providers racing." }
                        stopProvidersRacing()
                        startProvidersRacing()
                    }
                }
            })
        }

    }
    /**
     * handleMessage runs on LooperProvider's looper, so enableFusedOrNot always runs there
     * whichever thread scheduled the event.
     */
    private val handler: Handler = object : Handler(LooperProvider.looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                Event.FUSED_INTERVENE.ordinal -> {
                    enableFusedOrNot()
                }
                else -> {
                }
            }
        }
    }

    private val locationCallback = object : ProviderObserver.ProviderListener {

        private val tag = "$TAG:LocationChangedListener"

        override fun onProviderLocation(
                location: Location,
                provider: String
        ) {
            logDebug(tag) { "onLocationChanged() >>> location:$location, from: $provider" }
            logWarning(tag) { "${location.latitude},${location.longitude},$provider" }

            // Fused fixes do not touch the timer. Once fused is enabled, it stays on until some
            // non-fused provider reports again.
            if ("fused" != provider) {
                /**
                 * 任一 provider(非fused) 产生定位结果时，开启竞速策略：
                 * 1. disable fused;
                 * 2. removeFusedInterveneEvent, and fireFusedInterveneEvent;
                 * 作用：不管哪个provider at first，都开启竞速定时轮询逻辑
                 * */
                ProviderObserver.disableFused()
                // Removing before sending keeps at most one event pending, so each non-fused fix
                // pushes the check forward. Example: fixes at 0 s and 15 s give a single check at
                // 35 s.
                removeFusedInterveneEvent()
                fireFusedInterveneEvent()
            }

            dataRepository.cacheLocation(location, provider)
        }

        override fun onProviderDisabled(provider: String) {
            logWarning(tag) { "onProviderDisabled() >>> Provider:$provider is disabled by the user, unregister callback" }
        }
    }

    /**
     * 检查旧定位是否过期
     * - true: enable fused
     * - false: do nothing
     * */
    private fun enableFusedOrNot() {
        val lastBestPosition = dataRepository.latestBestLocation()
        if (null == lastBestPosition) {
            // 没有任何旧定位点
            logWarning(TAG) { "enableFusedOrNot() >>> lastBestPosition is null, enableFused" }
            ProviderObserver.enableFused()
            return
        }

        // Uses the same 20000 ms as the timer delay. If the location is not expired, fused stays
        // off and nothing reschedules the check until the next non-fused fix.
        val isExpire = lastBestPosition.isExpired(20000L)
        if (isExpire) {
            logWarning(TAG) { "enableFusedOrNot() >>> lastBestPosition is Expire, enableFused" }
            ProviderObserver.enableFused()
        }
    }

    private fun fireFusedInterveneEvent() {
        logDebug(TAG) { "fireFusedInterveneEvent() >>>" }
        // The event ordinal is used as the message what, which handleMessage matches on.
        handler.sendEmptyMessageDelayed(Event.FUSED_INTERVENE.ordinal, 20000L)
    }

    private fun removeFusedInterveneEvent() {
        logDebug(TAG) { "removeFusedInterveneEvent() >>>" }
        handler.removeMessages(Event.FUSED_INTERVENE.ordinal)
    }

    /**
     * 开启currentLocation的竞速，返回是否成功开启
     * */
    @AnyThread
    fun startProvidersRacing(): Boolean {
        // A pending event means racing is already running, so this returns true without
        // registering again.
        if (handler.hasMessages(Event.FUSED_INTERVENE.ordinal)) {
            return true
        }

        logWarning(TAG) { "startProvidersRacing() >>> " }

        /**
         * 1. 开始监控定位状态
         * */
        locationStateMonitor.startMonitor()

        /**
         * 2. 开始请求定位：
         * - 由固定间隔决策fused的开启；
         * */
        ProviderObserver.addListener(locationCallback)
        val observerResult = ProviderObserver.getProviderStates()
        logWarning(TAG) { "startProvidersRacing() >>> observerResult=$observerResult" }
        // An empty state list counts as failure. In that case no timer is scheduled, but the
        // listener and monitor registered above stay in place.
        val success = observerResult.count { it } > 0 // 只需要有一个provider enable，就算开启成功

        if (success) {
            fireFusedInterveneEvent()
        }
        return success
    }

    @AnyThread
    fun stopProvidersRacing() {
        logWarning(TAG) { "stopRacingProviders() >>> " }
        locationStateMonitor.stopMonitor()
        // The null token removes every message, including the pending FUSED_INTERVENE, so the next
        // start passes the early-return check.
        handler.removeCallbacksAndMessages(null)
        ProviderObserver.removeListener(locationCallback)
        ProviderObserver.stopAllProviders()
    }
}
