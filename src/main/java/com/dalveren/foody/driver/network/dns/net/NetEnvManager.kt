/*
 * Tracks the current network identity as a NetworkID made from the network type and, on mobile,
 * the SIM operator. start computes the ID once and then listens for network status changes. Each
 * Wi-Fi or mobile change recomputes the ID. When the ID differs, it either migrates the DNS
 * mapping cache or restarts IP racing for the new network. A disconnect only cancels racing.
 */
package com.dalveren.foody.driver.network.dns.net

import android.Manifest
import android.content.Context
import android.telephony.TelephonyManager
import androidx.annotation.VisibleForTesting
import app.log3.LogManager
import com.dalveren.apm.base.utils.PermissionUtil
import com.dalveren.apm.netquality.NetQualityManager
import com.dalveren.apm.netquality.status.NetStatusListener
import com.dalveren.foody.driver.network.dns.cache.DnsMappingCache
import com.dalveren.foody.driver.network.dns.racing.IPRacingManager
import netid.NetworkID
import racing.RacingSettings

class NetEnvManager {
    /**
     * Returns the SIM operator when the phone state permission is granted and the SIM is ready.
     */
    @VisibleForTesting
    fun getSimOperator(context: Context): String? {
        // Without the permission a mobile ID carries a null operator, so it cannot tell SIMs
        // apart.
        if (!PermissionUtil.check(Manifest.permission.READ_PHONE_STATE)) {
            return null
        }
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            ?: return null
        if (manager.simState != TelephonyManager.SIM_STATE_READY) {
            return null
        }
        return manager.simOperator
    }

    /**
     * Volatile so readers on other threads see the latest value that updateStatus wrote.
     */
    @Volatile
    var netId = NetworkID.UNKNOWN
        private set

    fun start() {
        // Computing the ID before registering gives netId a value before any callback arrives.
        updateStatus()
        registerNetCallback()
    }

    fun registerNetCallback() {
        NetQualityManager.status.register(object : NetStatusListener {
            override fun onWifi() {
                LogManager.logDebug("DnsCache") { "[netStatus] onWifi" }
                updateStatus()
            }

            override fun onMobile() {
                LogManager.logDebug("DnsCache") { "[netStatus] onMobile" }
                updateStatus()
            }

            override fun onDisconnect() {
                LogManager.logDebug("DnsCache") { "[netStatus] onDisconnect" }
                // netId is left unchanged, so reconnecting to the same network yields an equal ID
                // and starts no new racing.
                IPRacingManager.cancelRacing()
            }
        })
    }

    fun updateStatus(context: Context = RacingSettings.context, forceMigrate: Boolean = false) {
        val type = NetQualityManager.status.getNetType()
        val simOperator = if (type.isMobile()) {
            getSimOperator(context)
        } else {
            "ignore"
        }
        val oldId = netId
        val newId = NetworkID(type.name, simOperator)
        // If the ID is unchanged, nothing happens: no cache move and no racing.
        if (oldId != newId) {
            netId = newId
            LogManager.logDebug("DnsCache") { "[netStatus] update id from <$oldId> to <$newId>" }
            // Forced migration moves the cached mappings from the old ID to the new one instead of
            // racing again.
            if (forceMigrate) {
                DnsMappingCache.migrateCache(oldId, newId)
            } else {
                // cancel the running racing and restart it for the new network
                IPRacingManager.cancelRacing()
                IPRacingManager.racing(newId)
            }
        }
    }
}
