package editmenu;

import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView;

import app.mediaedit.EditViewManager;

/**
 * One tool of the edit screen's bottom bar, known by its tool id (the ids the job's edit config
 * lists), bound to the screen's edit manager and parameters.
 */
public abstract class MediaJob extends MediaPickEditBottomBarView.MenuItem2 {

    public abstract int getId();

    public abstract void bind(EditViewManager editViewManager, EditMediaParams params);
}
