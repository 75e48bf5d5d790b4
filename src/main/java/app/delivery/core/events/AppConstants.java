package app.delivery.core.events;

/** The older app's event names on the app's event broadcast. */
public final class AppConstants {

    /** The shipper's profile changed: screens that show it read the memory cache again. */
    public static final String PROFILE_UPDATED = "profile_updated";

    private AppConstants() {
    }
}
