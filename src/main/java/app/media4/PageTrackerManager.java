package app.media4;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/** The media pages that are open, by their page tag; a page is held weakly, so a dead one reads as absent. */
public class PageTrackerManager {
    private static final PageTrackerManager INSTANCE = new PageTrackerManager();

    private final Map<String, WeakReference<Activity>> pages = new HashMap<>();

    public static PageTrackerManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Activity page, String tag) {
        pages.put(tag, new WeakReference<>(page));
    }

    public synchronized Activity get(String tag) {
        WeakReference<Activity> ref = pages.get(tag);
        return ref == null ? null : ref.get();
    }

    public synchronized void remove(String tag) {
        pages.remove(tag);
    }
}
