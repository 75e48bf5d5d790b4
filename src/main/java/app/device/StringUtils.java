package app.device;

/**
 * Reports whether a string is null or has zero length; whitespace counts as content.
 */
public class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
