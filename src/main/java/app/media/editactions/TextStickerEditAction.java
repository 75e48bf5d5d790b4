/*
 * Adds a text-sticker entry to the media edit bottom bar, offered only for video entities. apply
 * checks the current entity and tool, shows a toast when the text sticker limit is reached, and
 * otherwise reports the click, posts an IntValue event and opens the text editor at the entity's
 * position.
 */
package app.media.editactions;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.media.ui.BottomMenuItemView;
import app.media3.Toasts;
import app.mediaedit.EditViewManager;
import app.mediaedit.IntValue;
import app.mediares.DrawableIds;
import app.mediares.StringIds;

import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView;
import org.greenrobot.eventbus.EventBus;

public class TextStickerEditAction extends EditAction {
    public TextStickerEditAction(Context context, EditViewManager editViewManager, EditMediaParams params) {
        super(context, editViewManager, params);
    }

    @Override
    public void apply(BottomMenuItemView itemView) {
        super.apply(itemView);
        MediaEditBottomBarEntity currentEntity = editViewManager.getCurrentEntity();
        if (currentEntity != null && currentEntity.getPictureType().startsWith("video")){
            // Without a current tool there is no plugin or sticker instance to query, so the tap
            // does nothing.
            if (editViewManager.getCurrentTool() == null) {
                return;
            }
            FragmentActivity mActivity = (FragmentActivity) getContext();
            TextEditInfo textEditInfo = new TextEditInfo("", 0, 0, false, 28);
            int maxText = editViewManager.getCurrentTool().getTextStickerPlugin().getMaxTextCount();
            // The value from getStickerAt for the text sticker code is compared with the plugin's
            // maximum; at or above it only the toast is shown and the editor stays closed.
            if (editViewManager.getCurrentTool().getStickerInstance().getStickerAt(StickerType.Text.code) >= maxText) {
                Toasts.showShortRes(mActivity, StringIds.media_sdk_toast_max_texts_video);
            } else {
                // Position is reported one-based, so the first entity is sent as 1.
                reporter.reportToolClick(params.getJobId(), "video", getType(), true, this.buildUsage(currentEntity), currentEntity.getPosition() + 1);
                EventBus.getDefault().post(new IntValue(1));
                editViewManager.getCurrentTool().getTevEdit().showEditor(null, currentEntity.getPosition());
            }
        }
    }

    @Override
    public int getType() {
        // This value is the type passed to reportToolClick in apply.
        return 6;
    }

    @Override
    public boolean isAvailable(MediaEditBottomBarEntity entity) {
        // Both this check and apply require a picture type starting with video.
        return super.isAvailable(entity)
                && entity != null
                && entity.getPictureType().startsWith("video");
    }

    @Override
    public void setupBottomBar(MediaPickEditBottomBarView.MenuItem2 menuItem, MediaEditBottomBarEntity entity) {
        super.setupBottomBar(menuItem, entity);
        menuItem.view.setIconAndText(DrawableIds.media_sdk_ic_edit_text, StringIds.media_sdk_btn_text);
    }
}
