package adapt;

/**
 * What a media screen's window leaves for its content at the top: the status bar's height, the
 * display cutout's top inset, whether the window is drawn full screen (under the status bar), and
 * the margin content must then keep from the top. SystemUiHelper measures it; LayoutAdapter turns
 * it into an AdaptRegion.
 */
public class RegionInfo {
    public final int statusBarHeight;
    public final int topInset;
    public final boolean fullScreen;

    public RegionInfo(int statusBarHeight, int topInset, boolean fullScreen) {
        this.statusBarHeight = statusBarHeight;
        this.topInset = topInset;
        this.fullScreen = fullScreen;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public int getTopInset() {
        return topInset;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /** Full screen, content keeps clear of the taller of the status bar and the cutout. */
    public int getTopMargin() {
        return fullScreen ? Math.max(statusBarHeight, topInset) : 0;
    }
}
