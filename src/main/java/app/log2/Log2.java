/*
 * Logging entry points whose bodies are empty, so every call here does nothing.
 */
package app.log2;

public class Log2 {

    public static void logInfo(String content, Object... args) {
    }

    public static void logDebug(String content, Object... args) {
    }

    public static void logException(Exception e) {
    }

}
