/*
 * Collects helper checks used around driver login. canApiDeviceSend decides whether the device
 * request should go out again, based on a time threshold and on changes to the push token or
 * device id. The ApiResult extensions sort a login flow result into cancelled, fraud-blocked or
 * timed out, and pick the message to show. The rest read the Wi-Fi MAC address, the app version
 * and activity state.
 */
package com.dalveren.foody.driver.login

import android.Manifest.permission.ACCESS_WIFI_STATE
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.wifi.WifiManager
import androidx.annotation.RequiresPermission
import com.dalveren.foody.driver.login.flow.ToBTokenLoginFlow
import com.dalveren.foody.driver.login.tob.protocol.ResponseTobTokenLogin
import com.dalveren.foody.driver.login.ui.Utils.getResString
import com.dalveren.protocol.action.Errcode
import app.debug.AppContextHolder
import app.errorreport.GlobalErrorReporter
import java.net.SocketTimeoutException
import kotlinx.coroutines.TimeoutCancellationException
import app.log3.LogManager
import app.login.model.ApiResult
import app.login.model.EmptyApiResult
import app.login.model.ErrorApiResult
import vn.foody.delivery.R

object LoginUtils {
	/**
	 * Checks run in order and the first match wins. A missing current token or id blocks the send,
	 * and a non-positive threshold always allows it. After that an expired or out-of-order
	 * timestamp allows it, then a changed push token, then a changed device id. Example with
	 * threshold 60000: last 1000 and now 70000 differ by 69000, so it sends; now 30000 differs by
	 * only 29000, so the token and id checks decide.
	 */
	fun canApiDeviceSend(
		lastPushToken: String?,
		lastDeviceID: String?,
		lastTimeStampMs: Long,
		pushToken: String?,
		deviceID: String?,
		timeStampMs: Long,
		threshold: Long
	): Boolean {
		if (pushToken.isNullOrBlank() || deviceID.isNullOrBlank()) {
			LogManager.logWarning("api/driver/device") {
				"canApiDeviceSend() >>> invalid pushToken[${pushToken.isNullOrBlank()}] or deviceID[${deviceID.isNullOrBlank()}]"
			}
			return false
		}

		if (threshold <= 0L) {
			LogManager.logWarning("api/driver/device") {
				"canApiDeviceSend() >>> threshold <= 0, send api/driver/device with no limit"
			}
			return true
		}

		// A last timestamp of zero or less counts as never sent, and a current time earlier than
		// the last one also forces a send.
		if (lastTimeStampMs <= 0L || timeStampMs < lastTimeStampMs || timeStampMs - lastTimeStampMs > threshold) {
			// Only in the foreground are the old and new values written to the log; in the
			// background a short warning without them is logged instead.
			if (AppContextHolder.isForeground) {
				LogManager.logDebug("api/driver/device") {
					"canApiDeviceSend() >>> ts changed from [$lastTimeStampMs] to [$timeStampMs]"
				}
			} else {
				LogManager.logWarning("api/driver/device") {
					"canApiDeviceSend() >>> ts changed"
				}
			}
			return true
		}

		if (lastPushToken.isNullOrBlank() || pushToken != lastPushToken) {
			if (AppContextHolder.isForeground) {
				LogManager.logDebug("api/driver/device") {
					"canApiDeviceSend() >>> pushToken changed from [$lastPushToken] to [$pushToken]"
				}
			} else {
				LogManager.logWarning("api/driver/device") {
					"canApiDeviceSend() >>> pushToken changed"
				}
			}
			return true
		}

		if (lastDeviceID.isNullOrBlank() || deviceID != lastDeviceID) {
			if (AppContextHolder.isForeground) {
				LogManager.logDebug("api/driver/device") {
					"canApiDeviceSend() >>> device.id changed from [$lastDeviceID] to [$deviceID]"
				}
			} else {
				LogManager.logWarning("api/driver/device") {
					"canApiDeviceSend() >>> Device.id changed"
				}
			}
			return true
		}

		LogManager.logWarning("api/driver/device") {
			"canApiDeviceSend() >>> no need to sent device.id"
		}
		return false
	}

	@SuppressLint("MissingPermission", "HardwareIds")
	fun getMacAddress(application: Application?): String? {
		// Any exception from getting the WifiManager or its connection info is logged and turns
		// into null, and a null application also ends in null.
		val manager = try {
			getWifiManager(application)
		} catch (e: Exception) {
			LogManager.logInfo("LoginUtils") {
				"getMacAddress() >>> SecurityException while getting WifiManager:$e"
			}
			null
		} ?: return null
		val info = try {
			manager.connectionInfo
		} catch (e: Exception) {
			LogManager.logInfo("LoginUtils") {
				"getMacAddress() >>> SecurityException while getting ConnectionInfo:$e"
			}
			null
		} ?: return null
		return info.macAddress
	}

	fun getVersionCode(): Int? {
		return 644
	}

	fun getVersionName(): String? {
		val versionNameFromGradle = "12.19.0"
		if (versionNameFromGradle.isNullOrBlank()) {
			GlobalErrorReporter.report(Exception("version name is null or blank"))
		}
		return versionNameFromGradle
	}

	@RequiresPermission(ACCESS_WIFI_STATE)
	fun getWifiManager(application: Application?): WifiManager? {
		return application?.getSystemService(Context.WIFI_SERVICE) as WifiManager?
	}

	// true only when both strings are non-blank
	fun String?.isBothBlank(another: String?): Boolean {
		return !this.isNullOrBlank() && !another.isNullOrBlank()
	}

	fun Activity.isActivityFinishedOrDestroyed(): Boolean {
		return this.isFinishing || this.isDestroyed
	}

	fun ApiResult<*>.isFlowCancelled(): Boolean {
		return this is EmptyApiResult
	}

	fun ApiResult<*>.isFraudFlow(): Boolean {
		// Only a ToBTokenLoginFlow whose value is a ResponseTobTokenLogin can count as fraud; its
		// errcode is then compared with Errcode.FRAUD.value.
		if (this !is ToBTokenLoginFlow) {
			return false
		}
		val responseTobTokenLogin = this.getValue() as? ResponseTobTokenLogin ?: return false
		val fraudCode = Errcode.FRAUD.value
		return fraudCode == responseTobTokenLogin.errcode
	}

	fun ApiResult<*>.getFlowErrorMessage(): String {
		val rsp = this.getValue() as? ResponseTobTokenLogin
		// Falls back to the default fraud message string when the value is not a
		// ResponseTobTokenLogin or its err_message is null or blank.
		return if (rsp != null && !rsp.err_message.isNullOrBlank()) {
			rsp.err_message
		} else {
			getResString(R.string.default_fraud_msg)
		}
	}

	fun ApiResult<*>.isNetworkTimeout(): Boolean {
		// Because && binds tighter than ||, a still-loading result counts as a timeout by itself.
		// An error result counts only when its value is a coroutine timeout or a socket timeout.
		return this.isLoading() || this is ErrorApiResult &&
				(this.getValue() is TimeoutCancellationException || this.getValue() is SocketTimeoutException)
	}
}
