package app.mediasdk;

import android.app.Activity;

import com.dalveren.sz.mediasdk.external.event.SSZMediaPageToolUsageEvent;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

import java.util.List;

/**
 * A business that handles a job's compressed files itself (export process type 3): its observer
 * implements this, and the edit page hands it the files and the page's tool usage instead of
 * returning them as the page's result.
 */
public interface CustomFileOperator {
    void handleResult(Activity activity, String jobId, List<MediaEditBottomBarEntity> files,
                      SSZMediaPageToolUsageEvent event);
}
