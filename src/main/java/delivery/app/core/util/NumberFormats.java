package delivery.app.core.util;

import java.text.DecimalFormat;

/** Shared number formats of the order screens. */
public final class NumberFormats {

    /** Kilograms with at most two decimals. */
    public static final DecimalFormat kgFormatter = new DecimalFormat("#.##");

    private NumberFormats() {
    }
}
