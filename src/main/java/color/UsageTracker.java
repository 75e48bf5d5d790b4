package color;

import java.util.Locale;

/** Colours of the edit tools as the usage report names them. */
public class UsageTracker {
    private UsageTracker() {
    }

    /** "#RRGGBB", upper case; the alpha is left out. */
    public static String colorToHex(int color) {
        return String.format(Locale.US, "#%06X", color & 0xFFFFFF);
    }
}
