package app.media4;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import mediaplayer.MediaJob;

/**
 * The media pages that are open, by their page tag; a page is held weakly, so a dead one reads as
 * absent. Each open page may have one player that its views share, released when the page goes.
 */
public class PageTrackerManager {
    private static final PageTrackerManager INSTANCE = new PageTrackerManager();

    private final Map<String, WeakReference<Activity>> pages = new HashMap<>();
    private final Map<String, MediaJob> jobs = new HashMap<>();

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
        MediaJob job = jobs.remove(tag);
        if (job != null) {
            job.setSessionCallback(null);
            job.reset(true);
        }
    }

    /** The player of the page open under tag, made on first use; null when no such page is open. */
    public synchronized MediaJob getMediaJob(String tag) {
        Activity page = get(tag);
        if (page == null) {
            return null;
        }
        MediaJob job = jobs.get(tag);
        if (job == null) {
            job = new MediaJob(page);
            jobs.put(tag, job);
        }
        return job;
    }
}
