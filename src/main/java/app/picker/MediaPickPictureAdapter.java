/*
 * Handles taps and binding for gallery picture cells on behalf of MediaPickSelectorPictureAdapter.
 * An item tap checks that the file still exists, throttles repeats and asks the SelectionListener
 * whether selection is allowed. It then toggles the item and reports the outcome through the
 * MagicTracker. Root-view taps go to the listener's onSelect. Mode 2 shows numbered check marks,
 * mode 3 adds items without updating the check mark, and bindItem rebuilds tint and check state
 * from the list adapter's selection.
 */
package app.picker;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.animation.Animation;

import androidx.core.content.ContextCompat;

import com.dalveren.sz.mediasdk.ui.view.gallery.MediaPickSelectorPictureAdapter;

import android.view.animation.AnimationUtils;
import media.MediaItem;

import res.AnimRes;
import res.ColorResources;

public class MediaPickPictureAdapter extends BaseMediaAdapter<MediaPickSelectorPictureAdapter.SelectorPictureViewHolder, MediaPickSelectorPictureAdapter> {

    /**
     * Loaded once and reused for every check mark that becomes selected.
     */
    public Animation checkAnimation;

    public MediaPickPictureAdapter(Context context) {
        super(context);
        checkAnimation = AnimationUtils.loadAnimation(context, AnimRes.media_sdk_pick_modal_in);
    }

    @Override
    public void onItemClick(MediaPickSelectorPictureAdapter.SelectorPictureViewHolder holder, MediaItem item, int position) {
        // A missing file only shows a toast. The click is neither counted by the throttle nor
        // reported.
        if (!isFileExists(item.getPath())) {
            showToast(getDeletedToast(getFileType(item.getMimeType())));
            return;
        }
        if (!isClickTooFast()) {
            if (getListener().canSelect(item)) {
                // Read before toggling, because toggleSelection changes what contains returns.
                boolean wasSelected = getAdapter().contains(item);
                toggleSelection(holder, item, position);
                // This uses the state from before toggleSelection, so it reflects the new selection.
                reportEvent(item, !wasSelected ? "true"
                        : "cancel_selection");
            } else {
                reportEvent(item, "exceed_selection");
            }
        }
    }

    public final void toggleSelection(MediaPickSelectorPictureAdapter.SelectorPictureViewHolder holder, MediaItem item, int position) {
        // Deselecting clears the check mark here. Selecting in mode 3 goes through selectSingle,
        // which leaves the check mark untouched, while other modes mark and animate it.
        if (getAdapter().contains(item)) {
            holder.check.setSelected(false);
            holder.check.setText("");
            getListener().onDeselect(item, position);
        } else {
            if (getSelectMode() == 3) {
                selectSingle(holder, item, position);
            } else {
                selectItem(holder, item, position);
            }
        }
    }

    public final void selectSingle(MediaPickSelectorPictureAdapter.SelectorPictureViewHolder holder, MediaItem item, int position) {
        getListener().onAdd(item, position);
    }

    public final void selectItem(MediaPickSelectorPictureAdapter.SelectorPictureViewHolder holder, MediaItem item, int position) {
        holder.check.setSelected(true);
        holder.check.startAnimation(checkAnimation);
        getListener().onAdd(item, position);
    }

    @Override
    public void onCheckClick(MediaPickSelectorPictureAdapter.SelectorPictureViewHolder holder, MediaItem item, int position, View v) {
        // Only a tap on the whole cell counts; any other view passed in is ignored.
        if (v == holder.rootView) {
            handleClick(holder, item, position);
        }
    }

    public final void handleClick(MediaPickSelectorPictureAdapter.SelectorPictureViewHolder holder, MediaItem item, int position) {
        if (!isFileExists(item.getPath())) {
            showToast(getDeletedToast(getFileType(item.getMimeType())));
            return;
        }
        if (!isClickTooFast()) {
            getListener().onSelect(item, position);
        }
    }

    @Override
    public void onSelectModeChanged() {
        super.onSelectModeChanged();
        // Rebinds every row, because bindItem's check visibility and tint depend on the mode. The
        // list adapter must already be set when this runs.
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void bindItem(MediaPickSelectorPictureAdapter.SelectorPictureViewHolder holder, MediaItem item, int position) {
        // Only mode 2 shows the check container.
        if (getSelectMode() == 2) {
            holder.llCheck.setVisibility(View.VISIBLE);
        } else {
            holder.llCheck.setVisibility(View.GONE);
        }

        // Once getItems().size() reaches getMaxSelectNum(), unselected items are tinted. For
        // example, with a cap of 5 and 5 items, every unselected item is tinted. Mode 3 clears any
        // tint.
        if (getSelectMode() != 3) {
            if (getAdapter().getItems().size() >= getMaxSelectNum() && !getAdapter().contains(item)) {
                holder.ivPicture.setColorFilter(ContextCompat.getColor(getContext(), ColorResources.media_sdk_filter_color_fa),
                        PorterDuff.Mode.SRC_ATOP);
            } else {
                holder.ivPicture.clearColorFilter();
            }
        } else {
            holder.ivPicture.clearColorFilter();
        }

        // The number shown is indexAfter's value as returned. A result of -1 leaves the holder's
        // previous text in place.
        if (getSelectMode() == 2 && getAdapter().contains(item)) {
            holder.check.setSelected(true);
            if (getAdapter().indexAfter(item) != -1) {
                holder.check.setText(String.valueOf(getAdapter().indexAfter(item)));
            }
        } else {
            holder.check.setSelected(false);
            holder.check.setText("");
        }
    }

    public final void reportEvent(MediaItem item, String selcetStatus) {
        // Any MIME type that does not start with "image", including video, is reported as video.
        String fileType = isImage(item) ? "photo" : "video";
        getImageLoader().reportSelectEvent(getSource(), fileType, selcetStatus, "");
    }
}
