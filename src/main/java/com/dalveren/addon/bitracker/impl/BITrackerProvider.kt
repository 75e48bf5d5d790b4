/*
 * Implements RequestGateway, with one flag gating all three calls. setConfig logs the serialized
 * config. setToken builds a UserActionV3 from the JSON string and logs it. createRequest reports
 * an AppPerfMonData to PerformanceReporter with a sample rate.
 */
package com.dalveren.addon.bitracker.impl

import upload.api.RequestGateway
import com.dalveren.shopeetracker.model.UserActionV3
import app.monitor.PerformanceReporter
import model2.AudioPayload
import model2.Result2
import com.dalveren.react.sdk.util.GsonUtil
import hi.AppLogger
import com.google.gson.JsonObject

class BITrackerProvider(
    private val isBITrackingEnabled: Boolean = true,
    private val getTrackingAppPerfSampleRate: () -> Int = BITrackerProviderSampleRate
) : RequestGateway {

    override fun setConfig(config: JsonObject) {
        if (isBITrackingEnabled) {
            val serializedJson = GsonUtil.GSON.toJson(config)
            AppLogger.log(serializedJson)
        }
    }

    override fun setToken(accessToken: String) {
        if (isBITrackingEnabled) {
            UserActionV3.create(accessToken).log()
        }
    }

    override fun createRequest(request: AudioPayload): Result2 {
        return if (isBITrackingEnabled) {
            // A request with sampleRate 50 reports at 50; a request without one falls back to the
            // supplier, which gives 20 by default.
            val sampleRate = request.sampleRate ?: getTrackingAppPerfSampleRate()
            PerformanceReporter.reportPerformance(
                AppPerfMonData(request.subtype, request.payload),
                sampleRate
            )
        } else {
            // With tracking disabled nothing is reported and Idle is returned, which the bridge
            // treats as success.
            Result2.Idle
        }
    }
}
