package app.media.editactions;

import android.content.Context;
import android.view.View;

import com.dalveren.sz.mediasdk.data.SSZMediaPageToolUsage;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView;

import java.util.ArrayList;
import java.util.List;

import app.media.ui.BottomMenuItemView;
import app.mediaedit.EditViewManager;
import editmenu.MediaJob;
import tracking.ControllerFactory;
import tracking.MagicTracker;

/**
 * A bottom-bar tool of the edit screen: its id is its type code, a click applies it to the current
 * page, and its button shows only for the pages it is available for.
 */
public abstract class EditAction extends MediaJob {

    public final Context context;
    public EditViewManager editViewManager;
    public EditMediaParams params;
    public final MagicTracker reporter;

    public EditAction(Context context, EditViewManager editViewManager, EditMediaParams params) {
        this.context = context;
        this.editViewManager = editViewManager;
        this.params = params;
        this.reporter = ControllerFactory.getTracker(context);
    }

    public Context getContext() {
        return context;
    }

    public abstract int getType();

    @Override
    public int getId() {
        return getType();
    }

    @Override
    public void bind(EditViewManager editViewManager, EditMediaParams params) {
        this.editViewManager = editViewManager;
        this.params = params;
    }

    /**
     * Runs on a click of the tool's button.
     */
    public void apply(BottomMenuItemView itemView) {
    }

    public boolean isAvailable(MediaEditBottomBarEntity entity) {
        return true;
    }

    public void setupBottomBar(MediaPickEditBottomBarView.MenuItem2 menuItem, MediaEditBottomBarEntity entity) {
        if (menuItem.view != null) {
            menuItem.view.setVisibility(isAvailable(entity) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The page's tool usage: its media type (1 picture, 2 video) and its magic effect.
     */
    public SSZMediaPageToolUsage buildUsage(MediaEditBottomBarEntity entity) {
        SSZMediaPageToolUsage usage = new SSZMediaPageToolUsage();
        usage.setMediaType(entity.getPictureType().startsWith("image") ? 1 : 2);
        if (entity.getMagicEffectEntity() != null) {
            List<String> magics = new ArrayList<>();
            magics.add(entity.getMagicEffectEntity().getUuid());
            usage.setMagic(magics);
        }
        return usage;
    }

    @Override
    public void bindView(BottomMenuItemView itemView) {
        apply(itemView);
    }

    @Override
    public void onShow(MediaPickEditBottomBarView.MenuItem2 item, MediaEditBottomBarEntity entity) {
        if (entity != null) {
            setupBottomBar(item, entity);
        }
    }

    @Override
    public void onRefresh(MediaPickEditBottomBarView.MenuItem2 item, MediaEditBottomBarEntity entity) {
        setupBottomBar(item, entity);
    }

    @Override
    public void onHide(MediaPickEditBottomBarView.MenuItem2 item, MediaEditBottomBarEntity entity) {
    }
}
