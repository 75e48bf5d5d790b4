package editmenu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView;

import app.delivery.core.util.ResourceUtils;
import app.media.editactions.EditAction;
import app.media.ui.BottomMenuItemView;
import app.mediaedit.EditLayer;
import app.mediaedit.EditViewManager;
import mediares.DrawableIds;
import mediares.StringIds;

/**
 * The music tool (id 7): it sits in the music row above the bar rather than in the bar. A click
 * opens the current page's music panel when the page has music, else the music chooser; the row
 * shows the chosen music's title or the add-music label.
 */
public class EditLayerHolder extends EditAction {

    public View musicContainer;
    public ImageView musicIcon;
    public TextView musicText;

    public EditLayerHolder(Context context, EditViewManager editViewManager, EditMediaParams params) {
        super(context, editViewManager, params);
    }

    @Override
    public int getType() {
        return 7;
    }

    public void bindMusicViews(View container, ImageView icon, TextView text) {
        this.musicContainer = container;
        this.musicIcon = icon;
        this.musicText = text;
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply(view);
            }
        });
    }

    @Override
    public void apply(BottomMenuItemView itemView) {
        super.apply(itemView);
        EditLayer layer = editViewManager.getCurrentTool();
        MediaEditBottomBarEntity entity = editViewManager.getCurrentEntity();
        if (layer == null || entity == null) {
            return;
        }
        if (entity.getMusicInfo() != null && !TextUtils.isEmpty(entity.getMusicInfo().musicPath)) {
            layer.prepareMusicPanel(null, false);
        } else {
            EditLayer.launchMusicChooserFor(layer);
        }
    }

    @Override
    public void setupBottomBar(MediaPickEditBottomBarView.MenuItem2 menuItem, MediaEditBottomBarEntity entity) {
        super.setupBottomBar(menuItem, entity);
        if (entity.getMusicInfo() != null && !TextUtils.isEmpty(entity.getMusicInfo().musicPath)
                && entity.getMusicInfo().isMusicFileExists()) {
            setSelectedMusic(DrawableIds.media_sdk_ic_music_selected, entity.getMusicInfo().getMusicTitle());
        } else {
            setUnselectedMusic(DrawableIds.media_sdk_ic_music_unselected, StringIds.media_sdk_btn_name_add_music);
        }
    }

    public void setSelectedMusic(int drawableId, String title) {
        if (view != null) {
            view.setIcon(drawableId);
            view.setContentAsMarquee(title);
        }
        if (musicIcon != null) {
            musicIcon.setImageResource(drawableId);
        }
        if (musicText != null) {
            musicText.setText(title);
        }
    }

    public void setUnselectedMusic(int drawableId, int textId) {
        if (view != null) {
            view.setIconAndText(drawableId, textId);
        }
        if (musicIcon != null) {
            musicIcon.setImageResource(drawableId);
        }
        if (musicText != null) {
            musicText.setText(ResourceUtils.getString(textId));
        }
    }
}
