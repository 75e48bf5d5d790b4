package fd.delivery.core.event;

import com.dalveren.foody.driver.event.EventBroadcast;

import kotlin.Unit;

/** Sends an event of the older app to the screens subscribed to its name on the app's event broadcast. */
public final class Analytics {

    private Analytics() {
    }

    /** A null data goes out as Unit: the broadcast carries no null. */
    public static void send(String key, Object data) {
        EventBroadcast.INSTANCE.broadcast(key, data != null ? data : Unit.INSTANCE);
    }
}
