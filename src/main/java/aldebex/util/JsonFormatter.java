/*
 * Pretty-prints JSON text into a caller's StringBuilder by breaking lines after commas and opening
 * brackets and indenting two spaces per nesting depth, with indent building that padding;
 * requireNonNull is a separate inline null check.
 */
package aldebex.util;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

public class JsonFormatter {

    /**
     * Expected image file type for view.
     */
    private static final List<String> IMAGE_FILE_TYPE = Arrays.asList("gif", "jpeg", "png", "jpg");

    /**
     * Works one character at a time and tracks depth in former; for example {"a":1} becomes "{",
     * then a line "  "a":1", then "}".
     */
    public static void formatJson(@NonNull final StringBuilder builder, @NonNull final String json) {
        int former = 0;
        for (int index = 0; index < json.length(); index++) {
            final char letter = json.charAt(index);
            // Padding is added lazily before the first character of each new line; former starts
            // at 0, so charAt is never reached on an empty builder.
            if (former > 0 && '\n' == builder.charAt(builder.length() - 1)) {
                builder.append(indent(former, ""));
            }
            switch (letter) {
                case ',':
                    builder.append(letter);
                    builder.append("\n");
                    break;
                case '[':
                case '{':
                    builder.append(letter);
                    builder.append("\n");
                    former++;
                    break;
                case ']':
                case '}':
                    builder.append("\n");
                    // Depth drops before the closer is indented, so it lines up with the line that
                    // opened it.
                    former--;
                    builder.append(indent(former, letter));
                    break;
                default:
                    builder.append(letter);
                    break;
            }
        }
    }

    /**
     * Returns number copies of two spaces followed by letter; indent(2, '}') gives four spaces
     * then "}", and zero or a negative number gives the letter alone.
     */
    public static String indent(int number, Object letter) {
        final StringBuilder result = new StringBuilder();
        for (int index = 0; index < number; index++) {
            result.append("  ");
        }
        result.append(letter);
        return result.toString();
    }

    /**
     * Returns obj unchanged so the check can be used inline; null throws with the given message.
     */
    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        } else {
            return obj;
        }
    }
}
