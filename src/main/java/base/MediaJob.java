package base;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;

import tracking.MagicTracker;

/**
 * Tells the media job's business which page of the media screen shows: the camera or the album.
 * Without the camera (integration type 2) the album is the only page.
 */
public class MediaJob {
    public final MagicTracker tracker;
    public final SSZMediaGlobalConfig config;

    public MediaJob(MagicTracker tracker, SSZMediaGlobalConfig config) {
        this.tracker = tracker;
        this.config = config;
    }

    public String pageName(int index) {
        return config.getGeneralConfig().getIntegrationType() == 2 || index == 1 ? "album" : "camera";
    }

    /** The page shows (again), e.g. when the screen resumes. */
    public void selectPage(int index) {
        tracker.report(config.getJobId(), "media_page_view", "page", pageName(index));
    }

    /** The user moved to the page. */
    public void reportPageSelected(int index) {
        tracker.trackAction(config.getJobId(), "page_selected", pageName(index));
    }
}
