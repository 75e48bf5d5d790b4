/*
 * Converts a ConstraintConfig and a ScheduleConfig into WorkManager objects, then submits or
 * cancels periodic download work. The enum helpers feed buildConstraints, which feeds
 * buildWorkRequest, and enqueueWorkManagerTask calls that before handing the request to
 * WorkManager. A null from buildWorkRequest passes up the chain, so nothing is enqueued when the
 * input data cannot be built. The id of the returned request is what cancelWorkRequest takes to
 * stop the work later.
 */
package com.dalveren.android.download.impl.wm

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import com.dalveren.android.download.service.wm.ConstraintConfig
import com.dalveren.android.download.service.wm.ConstraintConfig.Battery
import com.dalveren.android.download.service.wm.ConstraintConfig.Charging
import com.dalveren.android.download.service.wm.ConstraintConfig.DeviceIdle
import com.dalveren.android.download.service.wm.ConstraintConfig.Network
import com.dalveren.android.download.service.wm.ConstraintConfig.Storage
import download2.DownloadRequest2
import app.log3.LogManager
import app.download.schedule.ScheduleConfig
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.math.max

object WorkerBuilder {

    /**
     * @param battery
     * @return Boolean
     */
    fun isBatteryNotLow(battery: Battery): Boolean = when (battery) {
        // Each enum-to-Boolean helper maps its NOT_REQUIRED value to false. Because the when has
        // no else branch, adding an enum constant stops compilation until that constant is mapped
        // here.
        Battery.NOT_LOW -> true
        Battery.NOT_REQUIRED -> false
    }

    /**
     * @param charging
     * @return Boolean
     */
    fun isChargingRequired(charging: Charging): Boolean = when (charging) {
        // Only CHARGING gives true, and that value goes straight to setRequiresCharging.
        Charging.CHARGING -> true
        Charging.NOT_REQUIRED -> false
    }

    /**
     * @param deviceIdle
     * @return Boolean
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun isDeviceIdleRequired(deviceIdle: DeviceIdle): Boolean = when (deviceIdle) {
        // Called only from buildConstraints, inside its SDK_INT >= M check, which matches this
        // method's @RequiresApi.
        DeviceIdle.DEVICE_IDLE -> true
        DeviceIdle.NOT_REQUIRED -> false
    }

    /**
     * @param network
     * @return NetworkType
     */
    fun toNetworkType(network: Network): NetworkType = when (network) {
        // The mapping is one-to-one; only the spelling changes, as with UN_METERED to UNMETERED.
        Network.CONNECTED -> NetworkType.CONNECTED
        Network.UN_METERED -> NetworkType.UNMETERED
        Network.NOT_ROAMING -> NetworkType.NOT_ROAMING
        Network.METERED -> NetworkType.METERED
        Network.NOT_REQUIRED -> NetworkType.NOT_REQUIRED
    }

    /**
     * @param storage
     * @return Boolean
     */
    fun isStorageNotLow(storage: Storage) = when (storage) {
        // The return type is inferred as Boolean, like the other helpers.
        Storage.NOT_LOW -> true
        Storage.NOT_REQUIRED -> false
    }

    /**
     * @param config
     * @return Constraints
     */
    @SuppressLint("NewApi")
    fun buildConstraints(config: ConstraintConfig): Constraints {
        // The builder first gets the four constraints that need no API-level check. The
        // device-idle constraint is added separately below.
        val builder = Constraints.Builder()
            .setRequiredNetworkType(toNetworkType(config.network))
            .setRequiresBatteryNotLow(isBatteryNotLow(config.battery))
            .setRequiresCharging(isChargingRequired(config.charging))
            .setRequiresStorageNotLow(isStorageNotLow(config.storage))

        // On devices below API 23, config.deviceIdle is ignored and the builder keeps
        // WorkManager's default, which has no idle requirement.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setRequiresDeviceIdle(isDeviceIdleRequired(config.deviceIdle))
        }

        // The resulting Constraints holds every setting applied above.
        return builder.build()
    }

    /**
     * @param downloadConfig
     * @param config
     * @return WorkRequest?
     */
    fun buildWorkRequest(
        downloadConfig: DownloadRequest2,
        config: ScheduleConfig
    ): WorkRequest? {
        // The serialized download request becomes the worker's input data and is compared against
        // Data.EMPTY just below.
        val data = DataHelper.buildData(downloadConfig)

        // Data.EMPTY from DataHelper counts as failure, so a worker is never scheduled without
        // input. Otherwise repeatIntervalMs is the repeat period, raised to WorkManager's minimum:
        // 1000 ms becomes MIN_PERIODIC_INTERVAL_MILLIS. A negative initialDelayMs becomes 0.
        // retryIntervalMs is passed unclamped as the exponential backoff base.
        return if (Data.EMPTY == data) {
            // This logs at fatal level but does not throw, so every caller must handle the null
            // result.
            LogManager.logFatal("WorkerBuilder") {
                "buildWorkRequest() >>> fail to build work request"
            }
            null
        } else PeriodicWorkRequest.Builder(
            DownloadWorker::class.java,
            max(config.repeatIntervalMs, PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS),
            TimeUnit.MILLISECONDS
        )
            .setConstraints(buildConstraints(config.constraints))
            .addTag("WorkerBuilder.DownloadTag")
            .setInitialDelay(max(config.initialDelayMs, 0L), TimeUnit.MILLISECONDS)
            .setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL,
                config.retryIntervalMs,
                TimeUnit.MILLISECONDS
            )
            .setInputData(data)
            .build()
    }

    /**
     * A null uuid returns without logging. Any other id is cancelled through the WorkManager
     * instance obtained from the context.
     */
    fun cancelWorkRequest(context: Context, uuid: UUID?) {
        if (uuid == null) {
            return
        }

        LogManager.logWarning("WorkerBuilder") {
            "cancelWorkRequest() >>> uuid:$uuid"
        }

        WorkManager.getInstance(context)
            .cancelWorkById(uuid)
    }

    /**
     * Enqueue work task to work manager
     */
    fun enqueueWorkManagerTask(
        context: Context,
        downloadConfig: DownloadRequest2,
        workManagerConfig: ScheduleConfig
    ): WorkRequest? {
        // The request is built first, so a build failure returns before WorkManager is touched.
        val request = buildWorkRequest(
            downloadConfig,
            workManagerConfig
        )
        if (request == null) {
            LogManager.logFatal("WorkerBuilder") {
                "enqueueWorkManagerTask() >>> inject fail cause fail to build work request"
            }
            return null
        }

        // The Operation returned by enqueue is not awaited, so the success log below only means
        // the request was submitted.
        WorkManager.getInstance(context)
            .enqueue(request)

        LogManager.logWarning("WorkerBuilder") {
            "enqueueWorkManagerTask() >>> inject success"
        }

        // Returning the request lets the caller keep its id and pass it to cancelWorkRequest
        // later.
        return request
    }
}
