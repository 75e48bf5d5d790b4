package parsing;

import android.graphics.Color;

/**
 * Reads a colour from text ("#RRGGBB", "#AARRGGBB" or a colour name), 0 when it is not one.
 */
public class ColorParser {

    public static int parse(String text) {
        try {
            return Color.parseColor(text.trim());
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
