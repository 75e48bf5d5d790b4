package util;

/**
 * Helpers of the media editor's pages.
 */
public class PageEditView {

    /** A colour int as the "#AARRGGBB" text the editor's tracking reports. */
    public static String toHexColor(int color) {
        return String.format("#%08X", color);
    }
}
