/*
 * Sends a tracking event to Tracker stamped with the current time, then logs the JSON verbosely
 * under a tag carrying the event id. Null or empty JSON is dropped, and any Throwable goes to
 * NetworkLog, so report does not throw.
 */
package tracking3;

import android.text.TextUtils;

import com.dalveren.sz.ssztracking.rn.EventEntity;

import app.logging3.AppLogger;
import app.networkmonitor.NetworkLog;
import tracking.Tracker;

/**
 * tracking 相关上报
 */
public class TrackingReporter implements EventReporter {
   @Override
    public void report(String eventJson, int event, int scene) {
        try {
            if (!TextUtils.isEmpty(eventJson)) {
                EventEntity entity = new EventEntity();
                entity.timestamp = System.currentTimeMillis();
                entity.eventId = event;
                entity.jsonString = eventJson;
                entity.sceneId = scene;
                Tracker.report(entity.sceneId, event, entity.timestamp, entity.jsonString);
                AppLogger.getTaggedLogger("SZ-networkmonitor- onReport " + event).verbose(eventJson);
            }
        } catch (Throwable tr) {
            NetworkLog.errorReported(tr, "addTrackingEvent");
        }
    }
}
