/*
 * Holds one process-wide base URL in a public static field that any code can overwrite.
 */
package app.config7;

public class ServerConfig {
    public static String baseUrl = "http://cv.storefront.example";
}
