/*
 * Forwards each level's call, with tag, message and arguments unchanged, to the matching LogCore
 * method, where initialization, filtering and formatting happen.
 */
package app.logging4;

public class LogFacade {
    public static void trace(String tag, String message, Object... args) {
        LogCore.trace(tag, message, args);
    }
    public static void debug(String tag, String message, Object... args) {
        LogCore.debug(tag, message, args);
    }
    public static void info(String tag, String message, Object... args) {
        LogCore.info(tag, message, args);
    }
    public static void warn(String tag, String message, Object... args) {
        LogCore.warn(tag, message, args);
    }
    public static void error(String tag, String message, Object... args) {
        LogCore.error(tag, message, args);
    }
}
