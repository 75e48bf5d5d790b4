package app.sign;

/**
 * Request timestamps, in whole seconds since the epoch.
 */
public final class TimestampUtils {
    private TimestampUtils() {
    }

    public static String currentTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
