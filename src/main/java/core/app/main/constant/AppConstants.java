package core.app.main.constant;

/** Keys of the app's events that the other version's screens listen for. */
public final class AppConstants {

    /** The driver's policies changed: a policy screen loads them again. */
    public static final String EVENT_POLICY = "fd_event_policy";

    private AppConstants() {
    }
}
