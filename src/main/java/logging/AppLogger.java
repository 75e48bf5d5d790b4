package logging;

/**
 * Names a page (an activity or fragment) in log and tracking lines by its class.
 */
public final class AppLogger {
    private AppLogger() {
    }

    public static String getPageName(Object page) {
        return page == null ? "" : page.getClass().getSimpleName();
    }
}
