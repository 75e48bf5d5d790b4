package tracking;

import android.content.Context;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;

/**
 * Makes the media SDK pages' trackers: one for a page of a job (its config names the job), or one
 * that reports for whichever job each event names.
 */
public class ControllerFactory {
    public static MagicTracker create(Context context) {
        return new MagicTracker(context, null);
    }

    public static MagicTracker create(SSZMediaGlobalConfig config, Context context) {
        return new MagicTracker(context, config == null ? null : config.getJobId());
    }

    public static MagicTracker createTracker(SSZMediaGlobalConfig config, Context context) {
        return create(config, context);
    }

    public static MagicTracker getTracker(Context context) {
        return create(context);
    }

    public static MagicTracker get(Context context) {
        return create(context);
    }

    /** The trackers hold no shared state, so there is nothing to set up before the first one. */
    public static void initController(Context context) {
    }
}
