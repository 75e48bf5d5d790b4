/*
 * Lazily created singleton that builds tracking events and hands each one to two optional sinks
 * registered on ReactSDK. The event tracker receives the type code and string form synchronously,
 * and the event listener receives the event object later on the UI thread. The combined
 * success/time helper turns one outcome into a success-rate event and, only on success, a
 * time-spend event.
 */
package com.dalveren.react.sdk.tracker;

import com.dalveren.react.sdk.ReactSDK;
import com.dalveren.react.sdk.config.IEventTrackListener;
import com.dalveren.react.sdk.util.task.TaskManager;

public class EventTrackProxy {
    private EventTrackProxy() {
    }

    public static EventTrackProxy get() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class defers creating the instance until get() first touches it, and class
     * initialisation makes that creation happen once even with concurrent callers.
     */
    public static class SingletonHolder {
        public static final EventTrackProxy INSTANCE = new EventTrackProxy();
    }

    /**
     * Either sink may be null and is then skipped, so with neither registered the event is dropped
     * without any error.
     */
    public void trackEvent(TrackEventData eventData) {
        IEventTracker eventTracker = ReactSDK.INSTANCE.getEventTracker();
        if (eventTracker != null) {
            eventTracker.track(eventData.getType(), eventData.toJsonString());
        }
        IEventTrackListener eventTrackListener = ReactSDK.INSTANCE.getEventTrackListener();
        if (eventTrackListener != null) {
            TaskManager.postOnUIThread(() -> eventTrackListener.onEvent(eventData));
        }
    }

    /**
     * For example, success=true with duration=120 emits a SUCCESS_RATE event with code "0" and a
     * TIME_SPEND event with duration 120. With success=false, only a SUCCESS_RATE event with code
     * "1" is emitted and the duration is discarded.
     */
    public void trackSuccessAndTimeEvent(String tag, String event, boolean success, long duration, String bundleName, int bundleVersion) {
        if (success) {
            this.trackSuccessRateEvent(tag, event, TrackEventEnum.ErrorCode.SUCCESS.getCode(), bundleName, bundleVersion);
            this.trackTimeSpendEvent(tag, event, duration, bundleName, bundleVersion);
        } else {
            this.trackSuccessRateEvent(tag, event, TrackEventEnum.ErrorCode.FAIL.getCode(), bundleName, bundleVersion);
        }

    }

    public void trackSuccessRateEvent(String tag, String event, String errorCode, String bundleName, int bundleVersion) {
        TrackEventData eventData = new TrackEventData(TrackEventEnum.Type.SUCCESS_RATE.getCode(), tag, event);
        eventData.setErrorCode(errorCode);
        eventData.setBundleName(bundleName);
        // The version is stored as text, so passing NO_BUNDLE_VERSION yields "0", which is
        // non-empty; the bundle fields then appear in toJsonString whenever bundleName is
        // non-empty.
        eventData.setBundleVersion(String.valueOf(bundleVersion));
        this.trackEvent(eventData);
    }

    public void trackTimeSpendEvent(String tag, String event, long duration, String bundleName, int bundleVersion) {
        TrackEventData eventData = new TrackEventData(TrackEventEnum.Type.TIME_SPEND.getCode(), tag, event);
        eventData.setDuration(duration);
        eventData.setBundleName(bundleName);
        eventData.setBundleVersion(String.valueOf(bundleVersion));
        this.trackEvent(eventData);
    }
}
