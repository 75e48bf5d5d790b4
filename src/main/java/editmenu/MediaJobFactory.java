package editmenu;

import android.content.Context;

import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;

import java.util.ArrayList;
import java.util.List;

import app.media.editactions.TextStickerEditAction;
import app.media.editactions.TrimEditAction;
import app.mediaedit.EditViewManager;

/**
 * Makes the edit screen's bottom-bar tools; the screen shows those its job's edit config lists.
 */
public class MediaJobFactory {

    public static List<MediaJob> createJobs(Context context, EditViewManager editViewManager, EditMediaParams params) {
        List<MediaJob> jobs = new ArrayList<>();
        jobs.add(new TrimEditAction(context, editViewManager, params));
        jobs.add(new TextStickerEditAction(context, editViewManager, params));
        jobs.add(new EditLayerHolder(context, editViewManager, params));
        return jobs;
    }
}
