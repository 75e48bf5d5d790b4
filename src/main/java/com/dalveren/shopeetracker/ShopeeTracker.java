package com.dalveren.shopeetracker;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalveren.shopeetracker.bimodel.TrackingMeta;
import com.dalveren.shopeetracker.config.ConfigManager;
import com.dalveren.shopeetracker.eventhandler.EventDispatch;
import com.dalveren.shopeetracker.eventhandler.EventSenderManager;
import com.dalveren.shopeetracker.interfaces.ShopeeTrackerConfigInterface;
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager;

import com.dalveren.shopeetracker.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * The tracker SDK's entry: one instance, set up once from a {@link Builder}, holding the context,
 * the tracking and config URLs, the tracking meta and config sources and the foreground state that
 * the event pipeline (EventLogger, EventDispatch, the senders) reads.
 */
public class ShopeeTracker {

    /** Follows the uploads of the senders (a debugging hook; none by default). */
    public interface TrackLogger {
        void onStartSendEvents(String message, List<?> events);

        void onSuccessSendEvents(String message, List<?> events);

        void onErrorSendEvents(String message, Throwable e, List<?> events);
    }

    /** Receives the exceptions the tracker catches. */
    public interface ExceptionHandler {
        void onException(Throwable e);
    }

    private static volatile ShopeeTracker instance;

    private final Context context;
    private final String trackingUrl;
    private final String configUrl;
    private final Map<String, String> configs;
    private final boolean monitorEnabled;
    private final boolean enabled;
    private final ExceptionHandler handler;
    private volatile boolean foreground = true;
    private Function0<TrackingMeta> trackingMetaFunction;
    private ShopeeTrackerConfigInterface configInstance;
    private TrackLogger trackLogger;
    private boolean enableReadValidateData;

    private ShopeeTracker(Builder builder) {
        context = builder.context.getApplicationContext();
        trackingUrl = builder.trackingUrl;
        configUrl = builder.configUrl;
        configs = builder.configs;
        monitorEnabled = builder.monitorEnabled;
        enabled = builder.enabled;
        handler = builder.handler != null ? builder.handler : e -> { };
    }

    /**
     * Only the first call sets the tracker up; later calls keep the first instance. The remote
     * config (send strategies and period) is fetched from the builder's config URL.
     */
    public static synchronized void initialize(@NonNull Builder builder) {
        if (instance == null) {
            instance = new ShopeeTracker(builder);
            ConfigManager.INSTANCE.set(instance.configUrl);
            ConfigManager.INSTANCE.asyncRequestTrackerConfig();
        }
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    /** Null before {@link #initialize}. */
    public static ShopeeTracker getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }

    /** The APMS upload URL, beside the tracking URL. */
    public String getApmsTrackingUrl() {
        return getTrackingUrlFor("/apms");
    }

    /** The tracking URL with its last "/tr", the path suffix, swapped for the given suffix. */
    public String getTrackingUrlFor(String suffix) {
        int i = trackingUrl.lastIndexOf("/tr");
        return i < 0 ? trackingUrl : trackingUrl.substring(0, i) + suffix + trackingUrl.substring(i + 3);
    }

    public TrackLogger getTrackLogger() {
        return trackLogger;
    }

    public boolean isEnableReadValidateData() {
        return enableReadValidateData;
    }

    /** Shows a logged event for checking, while that is enabled. */
    public void readValidateData(Object trackingEvent) {
        Logger.debug("validate", String.valueOf(trackingEvent));
    }

    public ExceptionHandler getHandler() {
        return handler;
    }

    public boolean isForeground() {
        return foreground;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public void setTrackingMetaFunction(Function0<TrackingMeta> function) {
        trackingMetaFunction = function;
    }

    /** Built afresh on each read from the function the host set; null before it is set. */
    public TrackingMeta getTrackingMeta() {
        Function0<TrackingMeta> function = trackingMetaFunction;
        return function != null ? function.invoke() : null;
    }

    public void setConfigInstance(ShopeeTrackerConfigInterface config) {
        configInstance = config;
    }

    public ShopeeTrackerConfigInterface getConfigInstance() {
        return configInstance;
    }

    /**
     * Sends what is cached: every type at once when forceSend, else each type whose count and
     * interval its strategy allows. A disabled tracker sends nothing.
     */
    public void schedule(boolean forceSend) {
        if (!enabled) return;
        if (forceSend) {
            EventSenderManager.INSTANCE.sendEvents();
        } else {
            for (int type : EventTypeStrategyManager.INSTANCE.getSendIds()) {
                EventDispatch.INSTANCE.dispatchStrategy(type, 0);
            }
        }
    }

    public static class Builder {
        private final Context context;
        private final Map<String, String> configs = new HashMap<>();
        private String trackingUrl = "";
        private String configUrl = "";
        private boolean monitorEnabled;
        private boolean enabled = true;
        private ExceptionHandler handler;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder addConfig(String key, String value) {
            configs.put(key, value);
            return this;
        }

        public Builder setTrackingUrl(String url) {
            trackingUrl = url;
            return this;
        }

        public Builder setConfigUrl(String url) {
            configUrl = url;
            return this;
        }

        public Builder setMonitorEnabled(boolean monitorEnabled) {
            this.monitorEnabled = monitorEnabled;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setHandler(ExceptionHandler handler) {
            this.handler = handler;
            return this;
        }
    }
}
