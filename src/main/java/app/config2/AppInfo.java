/*
 * Process-wide mutable static settings: a version string, a debug flag and an upload domain.
 */
package app.config2;

public class AppInfo {
    public static String VERSION = "1.6.8";
    public static boolean debug;
    public static String UPLOAD_DOMAIN = "your upload domain";
}
