package report;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;

/**
 * The page id the take page's tracking events carry: the capture page with its capture type
 * ("photo", "video"), under the job that opened it.
 */
public final class PageIdHelper {
    private PageIdHelper() {
    }

    public static String getPageId(SSZMediaGlobalConfig config, String captureType) {
        String jobId = config == null || config.getJobId() == null ? "" : config.getJobId();
        return jobId + "_take_" + (captureType == null ? "" : captureType);
    }
}
