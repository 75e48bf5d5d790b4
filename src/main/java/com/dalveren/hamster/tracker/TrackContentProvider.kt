/*
 * Moves tracking events through a content provider. Companion helpers pack events into
 * ContentValues and insert them through the context's content resolver at a URI under the app-ID
 * authority. The provider's insert maps the path to a code and dispatches to handlers that unpack
 * the event and hand it to HamsterTracker.api. Perf and user events travel as JSON under
 * "key.track_event", apm pb events as raw bytes under "key.track_event_bytes". Flush and clear
 * carry no event. Errors on both sides are logged and swallowed, and insert always returns null.
 */
package com.dalveren.hamster.tracker

import android.content.ContentValues
import android.content.UriMatcher
import android.net.Uri
import com.dalveren.apm.base.extension.fastLazy
import com.dalveren.apm.base.gson.GsonProvider
import com.dalveren.apm.base.gson.safelyFromJson
import com.dalveren.apm.base.gson.toJson
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import com.dalveren.apm.base.utils.SystemUtil
import app.tracker.hamster.HamsterTracker
import app.tracker2.StubContentProvider
import app.tracker4.PageEvent
import app.tracker4.TrackEvent

class TrackContentProvider : StubContentProvider() {

    companion object {
        /**
         * Lazy, so HamsterTracker.context is read on first access rather than when the class
         * loads.
         */
        private val authority: Lazy<String> = fastLazy {
            "${SystemUtil.getAppId(HamsterTracker.context)}.TrackContentProvider"
        }

        // match codes: 2 user event, 3 perf event, 4 apm pb event, 5 flush, 6 clear
        private val uriMatcher: Lazy<UriMatcher> = fastLazy {
            // These codes must stay in step with the when branches in insert; a path not added
            // here matches NO_MATCH and falls to the else branch.
            UriMatcher(UriMatcher.NO_MATCH).apply {
                addURI(getAuthority(), "/track/user", 2)
                addURI(getAuthority(), "/track/perf", 3)
                addURI(getAuthority(), "/track/apmpb", 4)
                addURI(getAuthority(), "/flush", 5)
                addURI(getAuthority(), "/clear", 6)
            }
        }

        fun getAuthority(): String = authority.value
        fun buildUri(path: String) = Uri.parse("content://${getAuthority()}$path")
        fun getUriMatcher() = uriMatcher.value

        fun insertPerfEvent(event: TrackEvent) {
            try {
                val value = ContentValues()
                val trackEvent = event.toJson()
                value.put("key.track_event", trackEvent)
                // The level check skips building the message, which stringifies the whole
                // ContentValues, unless debug logging is enabled.
                if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                    ApmLog.d("hamster_track", "provider request track perf event $value")
                }
                // The resolver routes this to the provider owning the authority; with this class
                // registered, insert below takes match code 3.
                HamsterTracker.context.contentResolver.insert(buildUri("/track/perf"), value)
            } catch (e: Exception) {
                ApmLog.e("hamster_track", e)
            }
        }

        fun insertUserEvent(event: PageEvent) {
            try {
                val value = ContentValues()
                val trackEvent = event.toJson()
                value.put("key.track_event", trackEvent)
                if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                    ApmLog.d("hamster_track", "provider request track user event $value")
                }
                HamsterTracker.context.contentResolver.insert(buildUri("/track/user"), value)
            } catch (e: Exception) {
                ApmLog.e("hamster_track", e)
            }
        }

        fun insertApmPbEvent(data: ByteArray) {
            try {
                val value = ContentValues()
                // Bytes are stored as-is, with no JSON step, so handleApmPbEvent reads them back
                // with getAsByteArray.
                value.put("key.track_event_bytes", data)
                if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                    ApmLog.d("hamster_track", "provider request track apm pb event")
                }
                HamsterTracker.context.contentResolver.insert(buildUri("/track/apmpb"), value)
            } catch (e: Exception) {
                ApmLog.e("hamster_track", e)
            }
        }
    }

    /**
     * No setup is needed; the lazy companion values are built on first use.
     */
    override fun onCreate(): Boolean {
        return true
    }

    /**
     * uri:Uri 外部提供的Uri地址
     * values：ContentValues 待插入的数据
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        try {
            val match = getUriMatcher().match(uri)
            // Match codes come from the uriMatcher table above: 3 perf, 2 user, 4 apm pb, 5 flush,
            // 6 clear.
            when (match) {
                3 -> handlePerfEvent(values)
                2 -> handleUserEvent(values)
                4 -> handleApmPbEvent(values)
                5 -> flush(values)
                6 -> clear()
                else -> ApmLog.e("hamster_track", UnsupportedOperationException("Not yet implemented"))
            }
        } catch (e: Exception) {
            ApmLog.e("hamster_track", e)
        }
        // Callers get no row Uri back, even on success.
        return null
    }

    private fun clear() {
        HamsterTracker.api.release()
    }

    private fun flush(values: ContentValues?) {
        ApmLog.i("hamster_track", "begin flush task")
        // If values or the key is missing, the flush is scheduled as foreground.
        val fgFlag = values?.getAsBoolean("key.is_foreground") ?: true
        HamsterTracker.api.scheduleTracker(fgFlag)
    }

    private fun handleApmPbEvent(values: ContentValues?) {
        val bytes = values?.getAsByteArray("key.track_event_bytes")
        if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
            ApmLog.d("hamster_track", "provider received apm pb event request")
        }

        // A missing byte array is dropped silently after the debug log.
        if (bytes == null) return
        HamsterTracker.api.sendApmsData(bytes)
    }

    private fun handlePerfEvent(values: ContentValues?) {
        val eventJson = values?.getAsString("key.track_event")
        if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
            ApmLog.d("hamster_track", "provider received track perf event request" + eventJson)
        }

        // Null or empty JSON is ignored rather than parsed.
        if (eventJson.isNullOrEmpty()) return
        // safelyFromJson yields null on bad JSON here, so ?.apply below skips reporting instead of
        // throwing.
        val event = GsonProvider.def()
            .safelyFromJson<TrackEvent>(eventJson, TrackEventTypeToken().type)
        event?.apply {
            HamsterTracker.api.reportPerformance(this)
        }
    }

    /**
     * Subclassing TypeToken captures TrackEvent as the full runtime Type for Gson.
     */
    class TrackEventTypeToken : com.google.gson.reflect.TypeToken<TrackEvent>()

    private fun handleUserEvent(values: ContentValues?) {
        val eventJson = values?.getAsString("key.track_event")
        if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
            ApmLog.d("hamster_track", "provider received track user event request" + eventJson)
        }

        if (eventJson.isNullOrEmpty()) return
        val event = GsonProvider.def()
            .safelyFromJson<PageEvent>(eventJson, UserEventTypeToken().type)
        event?.apply {
            // User events go to track, while perf events above go to reportPerformance.
            HamsterTracker.api.track(this)
        }
    }
    class UserEventTypeToken : com.google.gson.reflect.TypeToken<PageEvent>()

}
