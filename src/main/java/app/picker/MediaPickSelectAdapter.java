/*
 * Binds and handles taps for cells whose selection state is kept in the SelectionListener and
 * looked up by file path, not in the list adapter. An item tap switches between onDeselect and
 * onAdd without checking the file or throttling. A root-view tap checks that the file exists,
 * throttles, and then goes to onSelect.
 */
package app.picker;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dalveren.sz.mediasdk.ui.view.gallery.MediaPickSelectorPictureAdapter;

import media.MediaItem;

import res.ColorResources;

public class MediaPickSelectAdapter extends BaseMediaAdapter<MediaPickSelectorPictureAdapter.SelectorPictureViewHolder, MediaPickSelectorPictureAdapter> {
    public MediaPickSelectAdapter(Context context) {
        super(context);
    }

    @Override
    public void onItemClick(MediaPickSelectorPictureAdapter.SelectorPictureViewHolder holder, MediaItem item, int position) {
        // The list adapter's indexOf decides the toggle, while bindItem reads the selection from
        // the listener.
        if (getAdapter().indexOf(item) != -1) {
            // deselect
            getListener().onDeselect(item, position);
        } else {
            getListener().onAdd(item, position);
        }
    }

    @Override
    public void onCheckClick(MediaPickSelectorPictureAdapter.SelectorPictureViewHolder holder, MediaItem item, int position, View v) {
        // Only a tap on the whole cell is handled.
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
    public void bindItem(MediaPickSelectorPictureAdapter.SelectorPictureViewHolder holder, MediaItem item, int position) {
        // Unselected cells are tinted once the total reaches the cap. With a cap of 5 and 5 items
        // selected, every other cell is tinted.
        if (getListener().getTotalSelectCount() >= getListener().getMaxSelectNum() &&
                !getListener().isPathSelected(item.getPath())) {
            holder.ivPicture.setColorFilter(ContextCompat.getColor(getContext(), ColorResources.media_sdk_filter_color_fa),
                    PorterDuff.Mode.SRC_ATOP);
        } else {
            holder.ivPicture.clearColorFilter();
        }

        // The listener's index is zero-based, so the first selected path shows 1.
        int index = getListener().getSelectIndex(item.getPath());
        if (index != -1) {
            holder.check.setSelected(true);
            if (index != -1) {
                holder.check.setText(String.valueOf(index + 1));
            }
        } else {
            holder.check.setSelected(false);
            holder.check.setText("");
        }
    }
}
