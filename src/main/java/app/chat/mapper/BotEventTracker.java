/*
 * Builds analytics events for the floating chat bubble and hands them to the SDK's tracker module
 * on a background thread. Each track method fills a JsonObject payload and calls trackEvent, which
 * forwards to sendTrackingEvent with a usage id of 0. The background task looks up the page and
 * target fields for the operation in the asset config held by eventReader, wraps everything in a
 * TrackingEvent of type v3 from source android, and logs it. init must run before any track call,
 * because eventReader is only assigned there and is read inside the task.
 */
package app.chat.mapper;

import android.content.Context;

import app.sdk.SdkRegistryHolder;
import com.dalveren.sdk.modules.app.tracker.TrackingEvent;
import com.dalveren.sz.chatbot.entity.UpLoadEventEntity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import bolts.Task;

public class BotEventTracker {
    public volatile static BotEventTracker instance;
    public EventConfigReader eventReader;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance. The second check inside the lock stops two threads from each creating one.
     */
    public static BotEventTracker getInstance() {
        if (instance == null) {
            synchronized (BotEventTracker.class) {
                if (instance == null)
                    instance = new BotEventTracker();
            }
        }
        return instance;
    }

    public void init(Context context) {
        eventReader = new EventConfigReader(context);
    }

    public void trackFloatingAccess(boolean showFloating) {
        JsonObject dataObject = new JsonObject();
        dataObject.addProperty("has_access", showFloating);

        trackEvent("shopee_assistant_action_get_floating_access", dataObject);
    }

    public void trackBubbleClick(String sessionId, String status) {
        JsonObject dataObject = new JsonObject();
        dataObject.addProperty("live_chat_session_id", sessionId);
        dataObject.addProperty("status", status);

        trackEvent("shopee_assistant_floating_bubble_click", dataObject);
    }

    public void trackBubbleCloseClick(String sessionId, String status) {
        JsonObject dataObject = new JsonObject();
        dataObject.addProperty("live_chat_session_id", sessionId);
        dataObject.addProperty("status", status);

        trackEvent("shopee_assistant_floating_bubble_close_click", dataObject);
    }

    public void trackBubbleImpression(String sessionId, String status) {
        JsonObject dataObject = new JsonObject();
        dataObject.addProperty("live_chat_session_id", sessionId);
        dataObject.addProperty("status", status);

        // Impressions put the payload one level deeper, as a one-element viewed_objects array,
        // while the click events send it flat.
        JsonArray array = new JsonArray();
        array.add(dataObject);

        JsonObject infoObject = new JsonObject();
        infoObject.add("viewed_objects", array);

        trackEvent("shopee_assistant_floating_bubble_impression", infoObject);
    }

    public final void sendTrackingEvent(String operation, int usageId, JsonObject data) {
        Task.callInBackground(() -> {
            // If the operation is missing from the config, an empty entity comes back, so its
            // fields are left unset rather than failing the task.
            final UpLoadEventEntity entity = eventReader.getEventEntity(operation);

            TrackingEvent.TrackingInfo trackingInfo = new TrackingEvent.TrackingInfo.Builder()
                    .operation(entity.getOperation())
                    .data(data)
                    .pageSection(entity.getPage_section())
                    .pageType(entity.getPage_type())
                    .targetType(entity.getTarget_type())
                    .usageId(usageId)
                    .build();

            TrackingEvent trackingEvent = new TrackingEvent.Builder()
                    .info(trackingInfo)
                    .type("v3")
                    .source("android")
                    .timestamp(System.currentTimeMillis())
                    .build();

            SdkRegistryHolder.getSdkRegistry().getShopeeTrackerModule().logTrackingEvent(trackingEvent);
            return null;
        });
    }

    public final void trackEvent(String operation, JsonObject data) {
        sendTrackingEvent(operation, 0, data);
    }
}
