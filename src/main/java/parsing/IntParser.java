package parsing;

/**
 * Reads an int from text, 0 when the text is not a number.
 */
public class IntParser {

    public static int parse(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
