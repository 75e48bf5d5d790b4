/*
 * Keeps the latest cellular signal readings in two public fields, which a telephony callback
 * overwrites each time the system reports new signal strengths. init registers that callback on
 * the main thread, but only when a SIM is present. exit unregisters the same lazily created
 * callback instance. Both fields read -1 until the first callback arrives.
 */
package com.dalveren.apm.netquality.strength

import android.Manifest
import android.content.Context
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import com.dalveren.apm.base.ApmGlobal
import com.dalveren.apm.base.extension.fastLazy
import com.dalveren.apm.base.utils.PermissionUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SignalStrengthManager {

    /**
     * Stays -1 below API 23, because the callback only writes the level from that version on.
     */
    var signalLevel: Int = -1
    var signalStrength: Int = -1

    private val listener by fastLazy {
        object : PhoneStateListener() {
            override fun onSignalStrengthsChanged(signalStrengthArg: SignalStrength) {
                super.onSignalStrengthsChanged(signalStrengthArg)
                // Permission is checked on every callback, so if it is revoked the fields keep
                // their last values.
                if (!hasPhonePermission()) {
                    return
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    signalLevel = signalStrengthArg.level
                }
                // On API 29+ this is the dBm of the first reported cell, or 0 when no cell is
                // listed. Older versions use the GSM formula, e.g. ASU 20 gives 20*2-113 = -73
                // dBm.
                signalStrength = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    signalStrengthArg.cellSignalStrengths.firstOrNull()?.dbm ?: 0
                } else {
                    // Convert GSM ASU to dBm
                    signalStrengthArg.gsmSignalStrength.times(2).minus(113)
                }
            }
        }
    }

    private fun hasPhonePermission() = PermissionUtil.check(Manifest.permission.READ_PHONE_STATE)

    private fun hasSimCard(): Boolean {
        // A missing TelephonyManager counts the same as having no SIM.
        val simState = telMgr()?.simState ?: return false
        return simState != TelephonyManager.SIM_STATE_UNKNOWN
                && simState != TelephonyManager.SIM_STATE_ABSENT
    }

    private fun telMgr(): TelephonyManager? {
        return ApmGlobal.appContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    }

    fun init() {
        if (hasSimCard()) {
            // Main.immediate runs the registration inline when init is already called on the main
            // thread, and posts it otherwise.
            GlobalScope.launch(Dispatchers.Main.immediate) {
                telMgr()?.listen(
                    listener,
                    PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
                )
            }
        }
    }

    fun exit() {
        GlobalScope.launch(Dispatchers.Main.immediate) {
            telMgr()?.listen(listener, PhoneStateListener.LISTEN_NONE)
        }
    }
}
