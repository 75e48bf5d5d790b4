package edithelper;

/**
 * Text shortening for labels with little room, such as the edit page's post button.
 */
public class StringUtils {

    /** The text cut to at most maxLength characters, with "..." in place of the cut part. */
    public static String truncate(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "...";
    }
}
