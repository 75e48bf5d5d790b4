/*
 * A RecyclerView adapter that shows thumbnails of the selected media from the base adapter's
 * bridgeMap. Videos also get a duration label, and an optional border marks the selected item. It
 * tracks selectedPosition: taps and updateSelection redraw the old and new items, and
 * onItemRemoved shifts the index when an entry goes away. Clicks, long clicks and remove taps are
 * forwarded to OnPreviewItemListener. Thumbnails are loaded through Picasso with the shared photo
 * tag, so a scroll listener can pause them.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaPicasso;
import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import app.media3.TimeFormatUtils;

import adapter.BaseMediaAdapter;

import mediares.DrawableIds;
import mediares.LayoutIds;
import mediares.ViewIds;

public class SelectMediaPreviewAdapter
        extends BaseMediaAdapter<MediaEditBottomBarEntity> {
    /**
     * Index of the highlighted item, starting at 0.
     */
    public int selectedPosition;

    public OnPreviewItemListener listener;
    public int previousPosition;
    public boolean showBorder = false;

    public SelectMediaPreviewAdapter(Context context) {
        super(context);
        new ArrayList<>();
    }

    /**
     * Expects bridgeMap to still contain the removed item. For example, with 5 items and selection
     * 3: removing 1 gives 2, removing 0 gives 2, and removing the selected last item 4 gives 3.
     * Removing a selected middle item keeps the index, which then points at the following entry.
     */
    public void onItemRemoved(int removePosition) {
        if (removePosition == selectedPosition) {
            if (removePosition == 0) {
                selectedPosition = 0;
            } else if (removePosition == bridgeMap.size() - 1) {
                selectedPosition = bridgeMap.size() - 2;
            }
        } else {
            if (removePosition == 0) {
                selectedPosition = selectedPosition - 1 ;
            } else {
                if (bridgeMap.size() == 2) { //Remove后数量为1
                    selectedPosition = 0;
                } else {
                    if (removePosition < selectedPosition) {
                        selectedPosition = selectedPosition - 1;
                    }
                }
            }
        }
    }

    /**
     * Adds a file:// prefix if the path has none.
     */
    public final String toFileUri(String path) {
        if (!path.startsWith("file://")) {
            path = "file://" + path;
        }
        return path;
    }

    public int indexOfPath(String path) {
        for (int i = 0, N = bridgeMap.size(); i < N; ++i) {
            if (bridgeMap.get(i).getPath().equals(path)) {
                return i;
            }
        }

        return -1;
    }

    public void updateSelection(int position) {
        int oldPosition = selectedPosition;
        selectedPosition = position;
        // Both the old and new rows are redrawn so the border moves. If the position is unchanged,
        // the same row is simply notified twice.
        notifyItemChanged(oldPosition);
        notifyItemChanged(selectedPosition);
    }

    public final void loadPreviewImage(RoundedImageView thumb, MediaEditBottomBarEntity mediaInfo, int position, String positionItem) {
        RequestCreator picasso;
        // Any picture type starting with "image" loads from a file URI. Every other type is
        // requested with a "video:" prefix on the path.
        if (mediaInfo.getPictureType().startsWith("image")) {
            try {
                // Decoded to at most 320x320 and center-cropped. onlyScaleDown keeps smaller
                // sources from being enlarged, and RGB_565 uses 2 bytes per pixel instead of 4.
                picasso =
                        SSZMediaPicasso.with(webBridge)
                                .load(toFileUri(mediaInfo.getPath()))
                                .resize(
                                        320,
                                        320)
                                .centerCrop()
                                .error(DrawableIds.media_sdk_image_placeholder)
                                .tag("media_sdk_photo_tag")
                                .config(Bitmap.Config.RGB_565)
                                .onlyScaleDown();
                picasso.into(thumb);
            } catch (Exception e) {

            }
        } else {
            picasso =
                    SSZMediaPicasso.with(webBridge)
                            .load("video:" + mediaInfo.getPath())
                            .resize(
                                    320, 320)
                            .centerCrop()
                            .error(DrawableIds.media_sdk_image_placeholder)
                            .tag("media_sdk_photo_tag")
                            .config(Bitmap.Config.RGB_565)
                            .onlyScaleDown();
            picasso.into(thumb);
        }
    }

    public void setListener(OnPreviewItemListener listener) {
        this.listener = listener;
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SelectMediaPreviewAdapter.SelectorMediaPreviewViewHolder viewHolder =
                (SelectMediaPreviewAdapter.SelectorMediaPreviewViewHolder) holder;
        final MediaEditBottomBarEntity entity = bridgeMap.get(position);
        entity.getPath();
        // The thumbnail is requested on every bind, including rebinds caused by selection changes.
        loadPreviewImage(viewHolder.ivMediaPreview, entity, position, "kkkkkk");

        if (entity.getPictureType().startsWith("image")) {
            // if mediainfo is an image
            viewHolder.mTvDuration.setVisibility(View.GONE);
        } else {
            viewHolder.mTvDuration.setVisibility(View.VISIBLE);
            // The label is formatted from the clip duration together with its allowed minimum and
            // maximum.
            viewHolder.mTvDuration.setText(
                    TimeFormatUtils.formatDuration(
                            entity.getDuration(), entity.getVideoMinDuration(), entity.getVideoMaxDuration()));
        }
        // When showBorder is false, the border's visibility is not touched and stays as inflated
        // or as last set.
        if (showBorder) {
            if (position == selectedPosition) {
                viewHolder.mViewBorder.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mViewBorder.setVisibility(View.GONE);
            }
        }
        // The listeners capture the position from this bind. It stays in effect until the row is
        // rebound, so callers should refresh after structural changes.
        viewHolder.ivMediaPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != selectedPosition) {
                    previousPosition = selectedPosition;
                    selectedPosition = position;
                    notifyItemChanged(previousPosition);
                    notifyItemChanged(selectedPosition);
                }
                if (listener != null) {
                    listener.onItemClick(position, entity, viewHolder.ivMediaPreview);
                }
            }
        });

        viewHolder.ivMediaPreview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long press is forwarded only when at least two items exist. It always returns
                // true, which consumes the event so no click follows.
                if (listener != null && bridgeMap.size() > 1) {
                    RoundedImageView ivMediaPreview = viewHolder.ivMediaPreview;
                    listener.onItemLongClick(position, entity, ivMediaPreview);
                }
                return true;
            }
        });

        viewHolder.mLytRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemRemove(position, entity, viewHolder.ivMediaPreview);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
        return new SelectMediaPreviewAdapter.SelectorMediaPreviewViewHolder(
                webViewCallbacks.inflate(
                        LayoutIds.media_sdk_layout_media_preview, parent, false));
    }

    /**
     * Each callback receives the bound position, the entity as an Object, and the thumbnail view.
     */
    public interface OnPreviewItemListener {

        void onItemClick(int position, Object item, View view);

        void onItemLongClick(int position, Object item, View view);

        void onItemRemove(int position, Object item, View view);
    }

    public static class SelectorMediaPreviewViewHolder extends RecyclerView.ViewHolder {
        public View rootView;

        @BindView(ViewIds.lyt_remove) public RelativeLayout mLytRemove;

        @BindView(ViewIds.iv_media_preview) public RoundedImageView ivMediaPreview;

        @BindView(ViewIds.preview_border) public View mViewBorder;

        @BindView(ViewIds.fl_preview_content) public FrameLayout mFlPreviewContent;

        @BindView(ViewIds.iv_remove) public ImageView mIvRemove;

        @BindView(ViewIds.tv_duration)
        public TextView mTvDuration;

        public SelectorMediaPreviewViewHolder(View view) {
            super(view);
            rootView = view;
            // Fills the @BindView fields from the item view, so they are ready before the first
            // bind.
            ButterKnife.bind(this, view);
        }
    }
}
