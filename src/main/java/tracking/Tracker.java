/*
 * Static entry point for sending tracking events. init stores the application context, and each
 * report builds a header from current SDK data and hands the event to one shared PublishManager
 * created on first use. Creation uses double-checked locking on the class, and the volatile field
 * makes a fully built reporter visible to other threads. Calls made before init are logged and
 * dropped, and later failures are logged rather than thrown.
 */
package tracking;

import android.content.Context;

import androidx.annotation.NonNull;

import app.logging3.AppLogger;
import app.publish.PublishManager;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Message;

import okio.ByteString;

import com.dalveren.foody.driver.login.business.CoreServerParamsHelper;

public class Tracker {
    /**
     * Set only by init; while it is null, every report call just warns and returns.
     */
    public static Context appContext;
    public volatile static PublishManager reporter;

    public static Header buildHeader(@NonNull HeaderData data, int event_id, int scene_id, long ts, String ab_test, String channel) {
        // Zero or a negative ts means "now", so 0 becomes System.currentTimeMillis().
        if (ts <= 0) {
            ts = System.currentTimeMillis();
        }
        return new Header.Builder().id(event_id)
                .scene_id(scene_id)
                .uid(data.getUid())
                .client_ip(data.getClientIp())
                .client_version(data.getClientVersion())
                .country(data.getCountry())
                .device_id(data.getDeviceId())
                .device_model(data.getDeviceModel())
                .os(data.getOs())
                .os_version(data.getOsVersion())
                .network(CoreServerParamsHelper.INSTANCE.getNetworkType(appContext))
                .sdk_version(data.getSdkVersion())
                .ua(data.getUa())
                .timestamp(ts)
                .ab_test(ab_test)
                .channel(channel)
                .build();
    }

    public static void initReporter() {
        // The first check skips locking once the reporter exists. The second check, inside the
        // lock, stops two racing threads from each building one.
        if (reporter == null) {
            synchronized (Tracker.class) {
                if (reporter == null) {
                    reporter = new ReporterFactory().createReporter(appContext);
                }
            }
        }
    }

    /**
     * init tracking sdk
     *
     * @param context any Context; its application context is kept
     */
    public static void init(Context context) {
        if (context != null) {
            // A null context is ignored, and any context set earlier stays in place.
            appContext = context.getApplicationContext();
        }
    }

    public static void report(int sceneId, int eventId, long ts, String ext) {
        // Passes null for both ab_test and channel.
        reportEvent(sceneId, eventId, ts, null, null, ext);
    }

    public static void reportEvent(int sceneId, int eventId, long ts, String ab_test, String channel, String ext) {
        if (appContext == null) {
            AppLogger.warn("SSZTracker has not been init yet!");
            return;
        }
        // Any failure while creating the reporter, building or sending is logged and swallowed,
        // so callers never get an exception.
        try {
            // Same double-checked creation as initReporter.
            if (reporter == null) {
                synchronized (Tracker.class) {
                    if (reporter == null) {
                        reporter = new ReporterFactory().createReporter(appContext);
                    }
                }
            }
            // Header data is read fresh from the SDK for every event.
            HeaderData data = new HeaderData.Builder().fillFromSdk().build();
            Header header = buildHeader(data, eventId, sceneId, ts, ab_test, channel);
            // ext is encoded with the platform default charset; a null ext throws
            // NullPointerException, which the catch below logs.
            Event event = new Event.Builder()
                    .header(header)
                    .body(ByteString.of(ext.getBytes()))
                    .build();
            reporter.handleMessage(event);
        } catch (Exception ex) {
            AppLogger.error(ex, "report sz tracking failed.");
        }
    }

    public static void reportMessage(Message message) {
        // Unlike reportEvent, this also drops a null message.
        if (appContext == null || message == null) {
            AppLogger.warn("SSZTracker has not been init yet or message is null!");
            return;
        }
        try {
            initReporter();
            // The message is sent as given, with no header built or added.
            reporter.handleMessage(message);
        } catch (Exception ex) {
            AppLogger.error(ex, "report sz tracking failed.");
        }
    }
}
