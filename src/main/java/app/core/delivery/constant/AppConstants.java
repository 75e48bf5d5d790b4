package app.core.delivery.constant;

/** The older app's event names on the app's event broadcast. */
public final class AppConstants {

    /** A notification came: its data is the index of the notification screen's tab it belongs to. */
    public static final String NOTIFICATION_EVENT = "fd_event_notification";

    private AppConstants() {
    }
}
