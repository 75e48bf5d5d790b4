/*
 * Helpers for driver location data and for opening a navigation app. Location fixes are compared
 * by their elapsed-realtime timestamp, which decides staleness and which fix per provider is kept
 * in a shared map. Opening maps goes through a saved app choice, or an action sheet that saves the
 * user's pick, then an explicit ACTION_VIEW intent. If no installed app can resolve that intent, a
 * confirm dialog offers the app's market page.
 */
package com.dalveren.foody.driver.location

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.SystemClock
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import app.debug.AppContextHolder
import app.debug.ForegroundMonitor
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonElementWithType
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.popmanager.popactivity.popview.actionsheet.ActionSheetDialogInfo
import com.dalveren.foody.driver.popmanager.popactivity.popview.actionsheet.ActionSheetItem
import com.dalveren.foody.driver.tracker.TrackerUtils
import com.dalveren.foody.driver.tracker.boussole.Boussole
import app.concurrent.HandlerDispatchers
import dialog.ConfirmDialogInfo
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import app.log3.LogManager.logFatal
import app.log3.LogManager.logInfo
import app.popup.PopupController
import app.popup3.PopRequest
import zr.ActivityPopWrapper
import zr.DialogPopWrapper
import app.util.MarketLauncher
import app.util.LazyFactory.create as unsafeLazy
import vn.foody.delivery.R
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.math.max

object LocationExtentions {
    // 60s
    private val GPS_EXPIRED_THRESHOLD = TimeUnit.SECONDS.toMillis(60)

    /**
     * The two action items are created once and shared by the sheet's dialog info and the result
     * listener, which matches the returned itemId against them.
     */
    private val googleAction by unsafeLazy {
        ActionSheetItem(title = "Google Maps")
    }

    private val wazeAction by unsafeLazy {
        ActionSheetItem(title = "Waze")
    }

    private val selectedMapsDialogInfo by unsafeLazy {
        ActionSheetDialogInfo(arrayListOf(googleAction, wazeAction))
    }

    /**
     * Built once and reused: showConfirmDialog overwrites its content before each display.
     */
    private val confirmDialogInfo by unsafeLazy {
        ConfirmDialogInfo().apply {
            positiveTxt = getResString(R.string.to_market_confirm_dialog_positive)
            negativeTxt = getResString(R.string.cancel_uppercase)
        }
    }

    private val appContext: Context
        get() = AppContextHolder.context

    /**
     * 重置速度（过期）
     */
    fun Location.resetStaleSpeed(degree: Long): Location {
        // Mutates and returns the same instance, so callers can chain it; degree is in
        // nanoseconds, like the timestamps isExpired compares.
        if (isExpired(degree)) {
            speed = 0f
        }
        return this
    }

    /**
     * Closes the channel; a second close is only logged.
     */
    fun Channel<*>.closeSafely(tag: String) {
        // close() returns false when the channel was already closed, so repeated calls never throw
        // here.
        if (!close()) {
            logInfo(tag) { "closeSafely() >>> channel already closed" }
        }
    }

    infix fun Location.isNewerThan(comparator: Location): Boolean =
        elapsedRealtimeNanos > comparator.elapsedRealtimeNanos

    fun ConcurrentHashMap<String, Location>.insertLatestByProvider(location: Location, tag: String): Boolean {
        val provider = location.provider
        if (provider.isNullOrEmpty()) {
            logFatal(tag) { "insertLatestByProvider() >>> empty provider" }
            return false
        }

        if (!isValidLatLng(location.latitude, location.longitude)) {
            logFatal(tag) { "insertLatestByProvider() >>> invalid longitude or latitude. longitude=${location.longitude}, latitude=${location.latitude}." }
            Boussole.error(80600000)
            return false
        }

        val prevLatest = this[provider]
        // Equal timestamps count as not newer, so a fix with the same time as the stored one
        // replaces it and returns true.
        if (prevLatest == null || !(prevLatest isNewerThan location)) {
            this[provider] = location
            return true
        }
        // Reached only when the stored fix for this provider is strictly newer; the map is left
        // unchanged.
        logFatal(tag) { "insertLatestByProvider() >>> new Location.realTime[${location.elapsedRealtimeNanos}] earlier than latest[${prevLatest.elapsedRealtimeNanos}]" }
        return false
    }

    fun Location.isExpired(degree: Long): Boolean {
        val current = SystemClock.elapsedRealtimeNanos()
        val timestamp = elapsedRealtimeNanos
        // A fix stamped later than the current clock is treated as expired too; otherwise it is
        // expired when its age exceeds degree, e.g. degree 5e9 marks fixes older than 5 seconds.
        return current < timestamp || current - timestamp > degree
    }

    // latitude is bounded by the Web Mercator projection limit
    fun isValidLatLng(lat: Double?, lng: Double?): Boolean {
        lat ?: return false
        lng ?: return false
        return lat in -85.05112878..85.05112878 && lng in -180.0..180.0
    }

    @MainThread
    fun openGoogleMaps(lat: Double, lng: Double) {
        val packageName = "com.google.android.apps.maps"
        launchMapsApp(packageName, lat, lng)
    }

    @MainThread
    fun openMaps(lat: Double, lng: Double, deliveryId: String? = null) {
        // A non-empty saved package skips the selector; the selector saves whichever app the user
        // picks, so later calls go straight to that app.
        val choosedMap = GlobalConfig.choosedMaps
        if(choosedMap != "") {
            launchMapsApp(choosedMap, lat, lng)
        } else {
            openMapsSelectorDialog(lat, lng, deliveryId ?: "")
        }
    }

    @AnyThread
    fun openMapsSelectorDialog(lat: Double, lng: Double, deliveryId: String) {
        // Runs on the main dispatcher so callers may come from any thread, and suspends until a
        // foreground activity exists to host the sheet.
        GlobalScope.launch(HandlerDispatchers.mainDispatcher()) {
            val activity = ForegroundMonitor.awaitTopActivity()
            val popRequest = PopRequest(
                "ActionSheetDialog", selectedMapsDialogInfo,
                firstHandler = object : PopupController.OnResultListener {
                    override fun onResult(popupController: PopupController?, resultCode: Int, data: JsonObject?) {
                        val gson = Gsons.gson
                        val type = object : TypeToken<ActionSheetItem>() {}.type
                        // A null or unparsable result, or an id matching neither item, leaves both
                        // the saved choice and the tracking untouched.
                        val itemId = gson.safelyFromJsonElementWithType<ActionSheetItem>(data, type)?.itemId
                        if (itemId == googleAction.itemId) {
                            val packageName = "com.google.android.apps.maps"
                            GlobalConfig.setChoosedMaps(packageName)
                            launchMapsApp(packageName, lat, lng)
                            MapDialogReporter.reportSelection(deliveryId, "google_maps")
                        } else if (itemId == wazeAction.itemId) {
                            val packageName = "com.waze"
                            GlobalConfig.setChoosedMaps(packageName)
                            launchMapsApp(packageName, lat, lng)
                            MapDialogReporter.reportSelection(deliveryId, "waze")
                        }
                    }
                },
                activity = activity
            )
            DialogPopWrapper().showPop(popRequest)
        }
    }

    private fun showConfirmDialog(packageName: String) {
        val dialogInfo = confirmDialogInfo
        // The content is written into the shared dialog info, so the text always reflects the
        // package of the latest call.
        dialogInfo.content = buildConfirmMessage(packageName)
        val popRequest = PopRequest("ConfirmDialog", dialogInfo,
            firstHandler = object : PopupController.OnResultListener {
                override fun onResult(popupController: PopupController?, resultCode: Int, data: JsonObject?) {
                    // Only the positive button opens the store page; any other result just closes
                    // the dialog.
                    if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                        MarketLauncher.openInMarket(appContext, packageName)
                    }
                }
            })
        val activity = ActivityPopWrapper()
        activity.showPop(popRequest)
    }

    private fun buildConfirmMessage(packageName: String) =
        getResString(R.string.to_market_confirm_dialog_content)
            .format(if (packageName == "com.google.android.apps.maps") "Google Maps" else "Waze")

    fun joinWithPipes(arr: List<Number>?): String {
        // Each element is followed by a pipe, so [3, 7] gives "3|7|"; a null or empty list gives
        // the literal text "null".
        if (arr == null || arr.isEmpty()) return "null"
        val sb = StringBuilder()
        arr.forEach {
            sb.append(it.toString()).append('|')
        }
        return sb.toString()
    }

    fun sumHourlyValues(hourlyValues: List<Long>?, currentHour: Int): Long {
        if (hourlyValues == null || hourlyValues.isEmpty())
            return 0

        // Hours outside 0..23 yield 0 instead of a partial sum.
        if (currentHour < 0 || currentHour >= 24) return 0

        var sum = 0L
        for ((index, value) in hourlyValues.withIndex()) {
            // Sums indices 0 through currentHour and treats negatives as 0, e.g. [5, -2, 4, 9]
            // with hour 2 gives 5 + 0 + 4 = 9; lists shorter than the hour simply sum all entries.
            sum += if (index <= currentHour) max(0L, value) else 0L
        }
        return sum
    }

    private val packageManager: PackageManager
        get() = appContext.packageManager

    /**
     * 打开地图应用并导航，[packageName] 为地图应用的包名
     */
    private fun launchMapsApp(packageName: String, lat: Double, lng: Double) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            // The activity is started from the application context rather than an activity, which
            // requires the new-task flag.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Restricting the intent to one package makes resolveActivity return null when that
            // app is not installed, which triggers the market confirm dialog.
            `package` = packageName
            data = buildNavigationUri(packageName, lat, lng)
        }
        try {
            val resolveInfo = intent.resolveActivity(packageManager)
            if (resolveInfo != null) appContext.startActivity(intent) else showConfirmDialog(packageName)
        } catch (ex: Exception) {
            // Failures from resolving or starting the activity are only logged, so the caller sees
            // no error.
            logInfo("OpenMaps") { "tryOpenMaps(), resolveActivity failed. msg: ${ex.message}" }
        }
    }

    val googleApiKey: String
        get() {
            val context = AppContextHolder.context
            // Reads the key from the application's manifest meta-data; a missing package manager,
            // meta-data bundle or entry all give an empty string.
            return context.packageManager?.getApplicationInfo(
                context.packageName, PackageManager.GET_META_DATA
            )?.metaData?.getString("com.google.android.geo.API_KEY") ?: ""
        }

    private fun buildNavigationUri(packageName: String, lat: Double, lng: Double): Uri =
        Uri.parse(if (packageName == "com.google.android.apps.maps") {
            "google.navigation:q=$lat,$lng&mode=l"
        } else {
            "https://www.waze.com/ul?ll=${lat}%2C${lng}&navigate=yes&zoom=1"
        })

    private fun getResString(resId: Int): String =
        appContext.getString(resId)

    object MapDialogReporter {
        fun reportSelection(deliveryId: String, selection: String) {
            // An empty id is logged but the event is still sent.
            if (deliveryId.isEmpty()) {
                logFatal("OpenMaps") { "mapDialogItemClickReport, deliveryId: " + deliveryId }
            }

            TrackerUtils.trackUserBehavior(
                "",
                "bottom_popup",
                "selection",
                "click",
                JsonObject().apply {
                    addProperty("delivery_id", deliveryId)
                    addProperty("selection", selection)
                    addProperty("popup_type", "map")
                    addProperty("ctx_page_type", "foody_driver_delivery_details")
                }
            )
        }
    }

}
