package app.media;

/**
 * Cuts a title to a number of characters, ending a cut one with "...".
 */
public final class TextLimitUtils {

    private TextLimitUtils() {
    }

    public static String limit(String text, int maxLength) {
        if (text == null) {
            return "";
        }
        if (maxLength <= 0 || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "...";
    }
}
