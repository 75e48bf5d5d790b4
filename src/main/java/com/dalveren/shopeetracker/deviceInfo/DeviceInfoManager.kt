/*
 * Supplies device details and a lasting fingerprint for the tracker. Brand, model and SDK level
 * are read from Build the first time each is accessed. The fingerprint getter tries the in-memory
 * field first, then the private SharedPreferences store. Only if both are empty does it build a
 * value from the telephony device ID, ANDROID_ID and serial, and it saves that value so later
 * launches reuse it.
 */
package com.dalveren.shopeetracker.deviceInfo

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.dalveren.foody.common.framework.sp.SafelySpManager
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.utils.Logger

object DeviceInfoManager {
    const val nameSharedPreferences = "ShopeeTracker_DeviceInfoManager"
    /**
     * Created on first use; the !! throws if SafelySpManager returns null.
     */
    private val sp: SharedPreferences by lazy {
        ShopeeTracker.getInstance().getContext()
        SafelySpManager.getSafelySp(nameSharedPreferences, Context.MODE_PRIVATE)!!
    }

    val brand: String by lazy { Build.MANUFACTURER }

    val model: String by lazy { Build.MODEL }

    val androidVersion: String by lazy { Build.VERSION.SDK_INT.toString() }

    const val fingerPrintSharedPreferences = "ShopeeTracker_fingerPrint"
    /**
     * Empty means not yet loaded; the getter fills it on first read.
     */
    var fingerPrint: String = ""
        get() {
            if (field.isNotEmpty()) return field
            var fingerPrint =
                sp.getString(fingerPrintSharedPreferences, "") ?: ""
            if (fingerPrint.isNotEmpty()) return fingerPrint.also { field = it }

            fingerPrint = generateFingerprint()
            sp.edit().putString(fingerPrintSharedPreferences, fingerPrint).apply()
            return fingerPrint.also { field = it }
        }

    @SuppressLint("MissingPermission")
    private fun generateFingerprint(): String {
        var imei = ""
        // Reading the device ID can throw without phone permission; the error is logged and the ID
        // stays empty.
        try {
            val tm =
                ShopeeTracker.getInstance().getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            if (tm != null) {
                imei = tm.deviceId ?: ""
            }
        } catch (e: java.lang.Exception) {
            Logger.error(e)
        }

        val androidId: String = Settings.Secure.getString(
            ShopeeTracker.getInstance().getContext()
                .getContentResolver(), Settings.Secure.ANDROID_ID
        )
        if (androidId.isNotEmpty()) {
            imei = if (imei.isEmpty()) androidId else "${imei}_$androidId"
        }

        var serial = ""
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                serial = Build.getSerial()
            } catch (e: Exception) {
                Logger.error(e)
            }
        } else {
            serial=Build.SERIAL
        }
        if (serial.isNotEmpty()) {
            imei = if (imei.isEmpty()) serial else "${imei}_$serial"
        }
        return imei
    }
}
