/*
 * Derives device identifiers and hashes, and caches the identifiers in the "hardware" shared
 * preferences, which are created lazily on first access. generateDeviceId joins the telephony
 * device id, Android ID and serial with underscores, hashes that text with SHA-256 and returns the
 * MD5 hex of the digest bytes. The two WithCache methods read the preference first. Only on a miss
 * do they generate under a lock on TAG, and they store any non-empty result. getSHA1Signature
 * reports the SHA-1 hex of the app's signing certificate, and all hex formatting goes through
 * FileChecker.digestToHex.
 */
package com.dalveren.android.base.common

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.annotation.AnyThread
import androidx.annotation.RequiresPermission
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import app.debug.AppContextHolder
import app.log3.LogManager.logDebug as LogD
import app.log3.LogManager.logInfo as LogI
import app.log3.LogManager.logWarning as LogW
import app.prefs.SharedPrefsProvider
import app.util.LazyFactory
import com.dalveren.android.base.common.checker.FileChecker
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlin.text.Charsets

object Secret {
    private val HEX_CHARS = "0123456789abcdef".toCharArray()
    private val sharedPreferences = LazyFactory.create {
        SharedPrefsProvider.getPrefs("hardware")
    }

    /**
     * Folds null into "", so a missing identifier part joins as an empty segment instead of the
     * text "null".
     */
    fun nullToEmpty(s: String?): String {
        return when {
            s == null || s.isEmpty() -> ""
            else -> s
        }
    }

    @SuppressLint("MissingPermission")
    fun generateDeviceId(application: Application?): String? {
        if (application == null) {
            return null
        }
        // Any exception, such as a SecurityException without READ_PHONE_STATE, leaves only this
        // part empty rather than failing the whole id.
        val deviceId = try {
            getDeviceIdFromTelephony(application)
        } catch (ex: Exception) {
            LogI(TAG) { "generateDeviceId() >>> Exception while getting device id from TelephoneManager" }
            null
        }.run(::nullToEmpty)
        // This call is not wrapped in try, so an exception from the settings lookup propagates to
        // the caller.
        val androidId = getAndroidId(application).run(::nullToEmpty)
        val serial = try {
            getSerial()
        } catch (ex: Exception) {
            LogI(TAG) { "generateDeviceId() >>> Exception while getting serial id from TelephoneManager" }
            null
        }.run(::nullToEmpty)
        // Example: with no device id or serial and Android ID "abc", the text is "_abc_", so the
        // underscores keep the three positions fixed.
        val rawData = "${deviceId}_${androidId}_${serial}"
        LogW(TAG) {
            "generateDeviceId() >>> device.id:$deviceId\nandroid.id:$androidId\nserial:$serial\nraw:$rawData"
        }
        // The MD5 runs over the 32 raw SHA-256 bytes, not over their hex text; null comes back
        // here only if SHA-256 is unavailable.
        return sha256OfString(rawData)?.run(::md5Hex)
    }

    @SuppressLint("HardwareIds")
    fun getAndroidId(application: Application): String? =
        Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID)

    @AnyThread
    fun getDeviceIdWithCache(application: Application? = AppContextHolder.accessors.requireContext().applicationContext as? Application): String? {
        val deviceId = getCachedValue(KEY_DEVICE_ID)
        if (!deviceId.isNullOrEmpty()) {
            return deviceId
        }
        // The cache is not read again inside the lock, so a thread that waited here generates
        // again and rewrites the stored value.
        synchronized(TAG) {
            val newDeviceId = generateDeviceId(application)
            // Null or empty results are not stored, so the next call tries again.
            if (!newDeviceId.isNullOrEmpty()) {
                saveCachedValue(KEY_DEVICE_ID, newDeviceId)
                LogW(TAG) { "getDeviceIdWithCache() >>> generate new device.id:$newDeviceId" }
            }
            return newDeviceId
        }
    }

    @SuppressLint("MissingPermission")
    fun getImei(application: Application?): String? {
        if (application == null) {
            return null
        }
        return try {
            getDeviceIdFromTelephony(application)
        } catch (ex: Exception) {
            LogI(TAG) { "getImei() >>> Exception while getting device id from TelephoneManager" }
            null
        }
    }

    fun getImeiWithCache(application: Application?): String? {
        val imei = getCachedValue(KEY_IMEI)
        if (!imei.isNullOrEmpty()) {
            return imei
        }
        synchronized(TAG) {
            // On denial nothing is cached, so a later call made after the permission is granted
            // reads the telephony id.
            if (!hasPhoneStatePermission(application)) {
                LogD(TAG) { "getImeiWithCache() >>> didn't grant READ_PHONE_STATE permission" }
                return null
            }
            val newImei = getImei(application)
            if (!newImei.isNullOrEmpty()) {
                saveCachedValue(KEY_IMEI, newImei)
            }
            return newImei
        }
    }

    @SuppressLint("PackageManagerGetSignatures")
    fun getSHA1Signature(context: Context): String? {
        val packageName = context.packageName
        try {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val info =
                    context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                val signingInfo = info.signingInfo ?: return null
                // On P and later, a package with several signers uses apkContentsSigners and
                // otherwise signingCertificateHistory; in both cases only the first certificate is
                // hashed.
                val signatures = if (signingInfo.hasMultipleSigners()) {
                    signingInfo.apkContentsSigners
                } else {
                    signingInfo.signingCertificateHistory
                }
                signatures?.firstOrNull()?.let { sha1Hex(it.toByteArray()) }
            } else {
                val info =
                    context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                val signatures = info.signatures
                signatures?.firstOrNull()?.let { sha1Hex(it.toByteArray()) }
            }
        } catch (ex: Exception) {
            // Failures, including a NoSuchAlgorithmException from sha1Hex, are logged and end in
            // the null below; every successful path returns inside the try.
            LogI(TAG) { "getSHA1Signature() >>> Exception while get signature:\n$ex" }
        }
        return null
    }

    fun getSharedPreferences(): SharedPreferences = sharedPreferences.value

    @SuppressLint("HardwareIds")
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    fun getSerial(): String? {
        // Below O the static Build.SERIAL field is read; from O on, Build.getSerial() is called,
        // which needs READ_PHONE_STATE and throws when it is missing.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Build.SERIAL
        } else {
            Build.getSerial()
        }
    }

    /**
     * Device id reported by the [TelephonyManager], or null when the telephony service is unavailable.
     */
    @SuppressLint("HardwareIds")
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    fun getDeviceIdFromTelephony(application: Application): String? {
        return (application.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.deviceId
    }

    fun hasPhoneStatePermission(application: Application?): Boolean {
        // Below M, permissions are granted at install time, so the check is skipped; from M on, a
        // null application gives false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }
        return application != null && ContextCompat.checkSelfPermission(
            application, Manifest.permission.READ_PHONE_STATE
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun md5String(message: String?): String? {
        // The text is encoded as UTF-8 before hashing; null input yields null.
        return md5Hex(message?.toByteArray(Charsets.UTF_8))
    }

    fun md5Hex(array: ByteArray?): String? {
        // Returns null for null input, and also when MD5 is unavailable, which is logged.
        if (array == null) {
            return null
        }
        return try {
            MessageDigest.getInstance("MD5").let { messageDigest ->
                messageDigest.update(array)
                FileChecker.digestToHex(messageDigest.digest())
            }
        } catch (ex: NoSuchAlgorithmException) {
            LogI(TAG) { "md5() >>> NoSuchAlgorithmException:$ex" }
            null
        }
    }

    @VisibleForTesting
    @Throws(NoSuchAlgorithmException::class)
    fun sha1Hex(array: ByteArray?): String {
        // Null input gives "" here, unlike md5Hex, and a missing SHA-1 algorithm is thrown to the
        // caller rather than caught.
        if (array == null) {
            return ""
        }
        val messageDigest = MessageDigest.getInstance("SHA-1")
        messageDigest.update(array)
        return FileChecker.digestToHex(messageDigest.digest())
    }

    @VisibleForTesting
    internal fun sha256OfString(message: String?): ByteArray? {
        return sha256(message?.toByteArray(Charsets.UTF_8))
    }

    /**
     * Returns the raw 32-byte digest, not hex; null input or a missing algorithm gives null.
     */
    fun sha256(array: ByteArray?): ByteArray? {
        return if (array == null) {
            null
        } else try {
            MessageDigest.getInstance("SHA-256").let { messageDigest ->
                messageDigest.update(array)
                messageDigest.digest()
            }
        } catch (ex: NoSuchAlgorithmException) {
            ex.printStackTrace()
            null
        }
    }

    /**
     * defaultValue comes back when the key is absent from the preferences.
     */
    fun getCachedValue(key: String, defaultValue: String? = null): String? =
        getSharedPreferences().getString(key, defaultValue)

    fun saveCachedValue(key: String, value: String?) {
        // apply() updates memory at once and writes to disk in the background; a null value
        // removes the key.
        getSharedPreferences().edit()?.putString(key, value)?.apply()
    }

    private val KEY_DEVICE_ID = "device_id"
    private val KEY_IMEI = "imei"
    private val TAG = "Secret"
}
