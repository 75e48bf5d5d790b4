package app.delivery.partner.ui.service;

import android.content.Context;
import android.text.TextUtils;

import app.delivery.core.events.AppConstants;
import app.delivery.partner.util.constant.PushChannel;
import com.dalveren.foody.driver.event.EventBroadcast;
import core.delivery.app.util.FileUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The older app's push handler, shared by its MQTT and Firebase services: a push that comes both
 * ways is handled once, by its push id (the last 500 ids are kept with the time they came), and
 * each handled push goes out on the app's event broadcast as {@link AppConstants#PUSH_RECEIVED}.
 */
public final class PushHandler {

    private static final int KEPT_IDS = 500;
    private static final PushHandler INSTANCE = new PushHandler();

    private final Map<String, Long> processedIds = new LinkedHashMap<String, Long>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Long> eldest) {
            return size() > KEPT_IDS;
        }
    };

    public static PushHandler getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isProcessed(String pushId) {
        return processedIds.containsKey(pushId);
    }

    /** {@code source} is the service's number for the way it came (1 MQTT, 2 Firebase). */
    public void handle(Context context, String pushId, int source, JSONObject payload, PushChannel channel) {
        if (!TextUtils.isEmpty(pushId)) {
            synchronized (this) {
                processedIds.put(pushId, System.currentTimeMillis());
            }
        }
        FileUtils.log("push " + pushId + " from " + channel + " (" + source + ")");
        EventBroadcast.INSTANCE.broadcast(AppConstants.PUSH_RECEIVED, payload);
    }
}
