/*
 * Adds a trim entry to the edit bottom bar for video entities. apply reports the click and, when
 * the entity carries a magic effect path or the manager has an edit layer, asks through a confirm
 * dialog to clear them first; otherwise it opens the trimmer directly. Confirming clears the
 * effect and stickers and opens the trimmer with immediately set, while cancelling only records
 * the choice. openTrimmer checks the file and then starts TrimLauncher with the duration limits
 * from params.
 */
package app.media.editactions;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import callback.ResultCallback;
import app.magic.MagicEffectMemoryCache;
import app.media.ui.BottomMenuItemView;
import app.media3.TrimLauncher;
import app.mediaedit.EditViewManager;
import app.mediares.DrawableIds;
import app.mediares.StringIds;
import app.delivery.core.util.ResourceUtils;
import app.sdk.SdkRegistryHolder;

import com.dalveren.sdk.modules.ui.dialog.DialogMessage;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView;

public class TrimEditAction extends EditAction {
    public TrimEditAction(Context context, EditViewManager editViewManager, EditMediaParams params) {
        super(context, editViewManager, params);
    }

    @Override
    public void apply(BottomMenuItemView itemView) {
        super.apply(itemView);
        MediaEditBottomBarEntity currentEntity = editViewManager.getCurrentEntity();
        if (currentEntity != null && currentEntity.getPictureType().startsWith("video")){
            reporter.reportToolClick(params.getJobId(),
                    "video",
                    getType(),
                    true,
                    this.buildUsage(currentEntity),
                    currentEntity.getPosition() + 1);
            // A magic effect counts only when its path is non-empty; a null effect or an empty
            // path, with no edit layer, skips the dialog.
            if ((currentEntity.getMagicEffectEntity() != null && !TextUtils.isEmpty(currentEntity.getMagicEffectEntity().getMagicPath()))
                    || editViewManager.hasCurrentEditLayer()){
                showClearConfirm(currentEntity);
            }else{
                openTrimmer(currentEntity, false);
            }
        }
    }

    public final void openTrimmer(MediaEditBottomBarEntity currentEntity, boolean immediately){
        // A missing file ends here and no trimmer starts.
        if (editViewManager.checkFileMissing(currentEntity.getPath())) return;
        // The entity handed to TrimLauncher is read from editViewManager, while the parameter
        // serves only the file check; 0 goes ahead of the duration limits taken from params.
        TrimLauncher.startTrimWithReseek((Activity) getContext(), editViewManager.getCurrentEntity(),
                0,
                params.getMinDuration(),
                params.getMaxDuration(),
                ResourceUtils.getString(StringIds.media_sdk_btn_name_trimmer), immediately);
    }

    @Override
    public int getType() {
        // This is the type passed to reportToolClick in apply.
        return 2;
    }

    @Override
    public boolean isAvailable(MediaEditBottomBarEntity entity) {
        return super.isAvailable(entity)
                && entity != null
                && entity.getPictureType().startsWith("video");
    }

    @Override
    public void setupBottomBar(MediaPickEditBottomBarView.MenuItem2 menuItem, MediaEditBottomBarEntity entity) {
        super.setupBottomBar(menuItem, entity);
        menuItem.view.setIconAndText(DrawableIds.media_sdk_ic_edit_trimmer, StringIds.media_sdk_btn_name_trimmer);
    }

    /**
     * The dialog is cancelable and reports under the magic label with a one-based position. The
     * callback works on the currentEntity captured here, while applyEdit, applyMagic and
     * reportPage use the manager's current position at the time the result arrives.
     */
    public void showClearConfirm(MediaEditBottomBarEntity currentEntity) {
        reporter.reportClearDialogShow(params.getJobId(), "magic", currentEntity.getPosition() + 1);
        DialogMessage.Builder builder = new DialogMessage.Builder();
        builder.setPositiveText(ResourceUtils.getString(StringIds.media_sdk_btn_confirm));
        builder.setNegativeText(ResourceUtils.getString(StringIds.media_sdk_btn_cancel));
        builder.setCancelable(true);
        builder.setMessage(ResourceUtils.getString(StringIds.media_sdk_trim_clear_toast));
        DialogMessage dialog = builder.build();
        SdkRegistryHolder.getSdkRegistry().getDialogModule().showDialog((Activity) getContext(), dialog, new ResultCallback<Integer>() {

            @Override
            public void onResult(Integer eventId) {
                // 1 confirms the clear; 0 and 2 cancel it
                switch (eventId){
                    case 1:
                        // These three calls record the confirm step for the position the manager
                        // holds when the dialog returns.
                        editViewManager.applyEdit("clear_confirm", editViewManager.getCurrentPosition());
                        editViewManager.applyMagic("clear_confirm", editViewManager.getCurrentPosition());
                        editViewManager.reportPage("clear_confirm", editViewManager.getCurrentPosition());
                        // The entity's effect is dropped and stickers are cleared before
                        // launchTrimmer runs, so a later apply on this entity no longer sees a
                        // magic path.
                        currentEntity.setMagicEffectEntity(null);
                        editViewManager.clearStickers();
                        launchTrimmer(TrimEditAction.this, currentEntity, true);
                        reporter.reportClearDialogConfirm(params.getJobId(), "magic", currentEntity.getPosition() + 1);
                        MagicEffectMemoryCache.getInstance().removeHistory(1, -1);
                        break;
                    case 0:
                    case 2:
                        // Cancelling leaves the effect and stickers in place and opens no trimmer;
                        // any other event id does nothing at all.
                        reporter.reportClearDialogCancel(params.getJobId(), "magic", currentEntity.getPosition() + 1);
                        editViewManager.applyEdit("clear_cancel", editViewManager.getCurrentPosition());
                        editViewManager.applyMagic("clear_cancel", editViewManager.getCurrentPosition());
                        editViewManager.reportPage("clear_cancel", editViewManager.getCurrentPosition());
                        break;
                }
            }
        });
    }

    /**
     * Static helper that calls openTrimmer on the given action; the dialog callback uses it with
     * immediately set to true.
     */
    public static void launchTrimmer(TrimEditAction trimEditAction, MediaEditBottomBarEntity currentEntity, boolean immediately){
        trimEditAction.openTrimmer(currentEntity, immediately);
    }
}
