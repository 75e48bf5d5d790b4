/*
 * Answers questions about the device's location settings and turns raw Android locations into
 * upload-ready LocationInfo records. The LocationManager is fetched lazily and shared by the
 * settings checks. toLocationInfo combines the fix with NTP time, current driver status, ongoing
 * orders and a formatted fix time from createTimeRecord. Coordinate helpers round values to seven
 * decimals and reject zero coordinates. Every value is computed on demand; the only cached state
 * is the manager and the two identity strings.
 */
package com.dalveren.foody.driver.location.state

import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.provider.Settings

import androidx.annotation.WorkerThread

import app.debug.AppContextHolder
import app.debug.ForegroundMonitor
import app.errorreport.GlobalErrorReporter
import app.location.model.FdRtExtraInfo
import app.location3.LocationRepositoryRouter
import app.log3.LogManager
import app.model2.isWorkStatusTwo
import app.ntp.NtpTimeProvider
import app.prefs.Result2
import uiutil.TimeFormatter

import com.dalveren.foody.driver.location.business.model.LocationInfo
import com.dalveren.foody.driver.location.business.model.OrderInfo
import com.dalveren.foody.driver.login.business.CoreServerParamsHelper
import com.dalveren.foody.driver.order.business.DeliveriesHelper
import com.dalveren.foody.driver.user.UserManager

import java.math.BigDecimal
import java.util.Locale

object LocationUtils {
    /**
     * Built once, when the object is first initialised, so the app version name must already be
     * available at that point.
     */
    private val userAgent =
        "ID_Foody/${Build.BRAND}/${Build.VERSION.SDK_INT}/${CoreServerParamsHelper.getAppVersionName()}/963"

    /**
     * Like userAgent, this is fixed at object initialisation and never refreshed.
     */
    val deviceInfo: String =
        "Driver/Device: ${Build.BRAND} ${Build.MODEL}/OS:${Build.VERSION.RELEASE}/AppVersion:12.19.0/AppVersionBuild:644"

    /**
     * The JvmName keeps the generated getter from clashing with the explicit getLocationManager()
     * below. AppContextHolder must hold a context before first use, and the safe cast yields null
     * instead of throwing.
     */
    @get:JvmName("lazyLocationManager")
    private val locationManager: LocationManager? by lazy {
        AppContextHolder.requireContext().getSystemService(
            Context.LOCATION_SERVICE
        ) as? LocationManager
    }

    @WorkerThread
    fun isLocationEnabled(): Boolean {
        // Android 9 and later expose a direct switch; older versions fall back to the secure
        // LOCATION_MODE setting.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && locationManager != null) {
            locationManager?.isLocationEnabled ?: false
        } else {
            try {
                // Passing LOCATION_MODE_OFF as the default makes a missing setting read as
                // disabled.
                val locationMode = Settings.Secure.getInt(
                    AppContextHolder.requireContext().contentResolver,
                    Settings.Secure.LOCATION_MODE,
                    Settings.Secure.LOCATION_MODE_OFF
                )
                locationMode != Settings.Secure.LOCATION_MODE_OFF
            } catch (e: Settings.SettingNotFoundException) {
                LogManager.logInfo(TAG) { "get location mode error. msg = ${e.message}" }
                false
            }
        }
    }

    @WorkerThread
    fun isGpsOpen(): Boolean {
        return if (locationManager == null) {
            LogManager.logDebug(TAG) { "LocationManager not enabled" }
            false
        } else {
            try {
                // 在某些情况下，这个方法会抛出异常，从而导致 crash
                val enabled = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER)
                // A null result, from a missing manager, counts as disabled along with an explicit
                // false.
                if (enabled != true) {
                    LogManager.logDebug(TAG) { "GPS not enabled" }
                    false
                } else {
                    true
                }
            } catch (t: Throwable) {
                LogManager.logDebug(TAG) { "call isProviderEnabled got error: ${t.message}" }
                false
            }
        }
    }

    fun isGpsHighAccuracyMode(): Boolean {
        // On Android 9 and later this returns whether location is on at all, the same test as
        // isLocationEnabled. Only older versions compare against the high-accuracy mode.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && locationManager != null) {
            locationManager?.isLocationEnabled ?: false
        } else {
            val locationMode = try {
                Settings.Secure.getInt(
                    AppContextHolder.requireContext().contentResolver,
                    Settings.Secure.LOCATION_MODE,
                    Settings.Secure.LOCATION_MODE_OFF
                )
            } catch (e: Settings.SettingNotFoundException) {
                LogManager.logInfo(TAG) { "get location mode error. msg = ${e.message}" }
                null
            }
            // A null mode from the catch branch never equals HIGH_ACCURACY, so it yields false.
            locationMode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY
        }
    }

    fun convertLatLngToAddress(latitude: Double, longitude: Double): String {
        // Geocoder lookups block on I/O, so callers should stay off the main thread.
        val geocoder = Geocoder(AppContextHolder.requireContext(), Locale.getDefault())
        return try {
            val data = geocoder.getFromLocation(
                latitude,
                longitude,
                1
            )?.firstOrNull()

            // Asking for one result and taking its first address line gives an empty string when
            // there is no match. Failures also return an empty string rather than propagating.
            data?.getAddressLine(0) ?: ""
        } catch (e: Exception) {
            LogManager.logInfo(TAG) { "convertLatLngToAddress: ${e.message}" }
            ""
        }
    }

    fun toLocationInfo(location: Location): LocationInfo {
        // The fix's own timestamp only reaches extraInfo as formatted text. cTime below uses NTP
        // time instead.
        val t = createTimeRecord(isGpsHighAccuracyMode(), location.time)

        return LocationInfo(
            accuracy = location.accuracy,
            head = location.bearing,
            latitude = location.latitude,
            cTime = (NtpTimeProvider.getNtpTime()),
            longitude = location.longitude,
            provider = getProviderType(location.provider ?: ""),
            speed = location.speed,
            altitude = location.altitude,
            ongoingOrders = DeliveriesHelper.getOnGoingOrderCount(),
            orderIds = getOrderInfoList(),
            workStatus = getUserType(),
            isMockLocation = location.isFromMockProvider,
            extraInfo = t
        )
    }

    /**
     * For example, "gps" maps to 2, and a null provider, passed in as "", falls through to 5.
     */
    fun getProviderType(providerInString: String): Int {
        return when (providerInString) {
            LocationManager.NETWORK_PROVIDER -> 1
            LocationManager.GPS_PROVIDER -> 2
            LocationManager.PASSIVE_PROVIDER -> 3
            LocationManager.FUSED_PROVIDER -> 4
            else -> 5
        }
    }

    private fun getOrderInfoList(): List<OrderInfo> {
        return DeliveriesHelper.onGoingOrders.map {
            OrderInfo(
                orderId = it.orderId,
                origin = it.storeAddress,
                destination = it.deliveryAddress
            )
        }
    }


    fun getUserType(): Int {
        // Prefers the last successful value cached in driverStatus and only calls
        // getDriverStatus() when there is none.
        val status = (UserManager.driverStatus.value as? Result2.Success)?.data

        val s = status ?: UserManager.getDriverStatus()
        val isWaiting =
            s.isWorkStatusTwo

        return if (isWaiting) {
            2
        } else {
            1
        }
    }

    fun getUserAgent(): String {
        return userAgent
    }

    fun getLocationManager(): LocationManager? {
        return locationManager
    }

    /**
     * The pattern uses the default time zone of TimeFormatter. A null result from the formatter
     * becomes an empty string.
     */
    fun createTimeRecord(isEnableGps: Boolean, timE: Long): FdRtExtraInfo {
        return FdRtExtraInfo(
            isEnableGps,
            0.0,
            TimeFormatter.formatWithPattern(
                timE,
                "yyyy-MM-dd HH:mm:ss"
            ).orEmpty()
        )
    }

    /**
     * Counts digits after the dot in Double.toString, for example 1.25 gives 2 and 3.0 gives 1.
     */
    private fun countDecimalPlaces(value: Double): Int {
        val formattedValue = value.toString()
        val parts = formattedValue.split(".")
        return parts.getOrNull(1)?.length ?: 0
    }

    fun roundCoordinate(value: Double): Double {
        // BigDecimal(value) uses the exact binary value, then HALF_UP rounds to 7 places, for
        // example 116.39748123 becomes 116.3974812.
        val formattedValue = BigDecimal(value).setScale(
            DECIMAL_PLACES,
            BigDecimal.ROUND_HALF_UP
        )
            .toDouble()
        // Converting back to Double can reintroduce extra digits. This only logs and reports; the
        // value is still returned.
        if (countDecimalPlaces(formattedValue) > DECIMAL_PLACES) {
            LogManager.logFatal(TAG) {
                "double set scale failed. rawData=$value, newData=$formattedValue, device=${Build.BRAND}/${Build.MODEL}/${Build.VERSION.SDK_INT}."
            }
            GlobalErrorReporter.report(
                throwable = Exception("Round double value failed. "),
                extraMsg = "rawData=$value, newData=$formattedValue, device=${Build.BRAND}/${Build.MODEL}/${Build.VERSION.SDK_INT}."
            )
        }
        return formattedValue
    }

    fun hasValidCoordinates(latitude: Double, longitude: Double): Boolean {
        // The product is zero when either coordinate is zero, so (0.0, 120.5) is rejected as
        // invalid.
        return !(latitude * longitude == 0.0)
    }

    /**
     * The newest location the app's location repository holds, as (latitude, longitude); null
     * while none is known.
     */
    @JvmStatic
    fun getLocation(): android.util.Pair<Double, Double>? {
        val location = LocationRepositoryRouter.latestLocation() ?: return null
        return android.util.Pair(location.latitude, location.longitude)
    }

    fun getLocationMode(): Int {
        // The result depends only on whether ForegroundMonitor reports the app as foreground at
        // call time.
        return if (ForegroundMonitor.isForeground()) {
            MODE_FOREGROUND
        } else {
            MODE_BACKGROUND
        }
    }

    const val MODE_FOREGROUND = 2 // 前台
    const val MODE_BACKGROUND = 3 // 后台

    private const val DECIMAL_PLACES = 7 // 保留7位小数

    private const val TAG = "GPSUtils"
}
