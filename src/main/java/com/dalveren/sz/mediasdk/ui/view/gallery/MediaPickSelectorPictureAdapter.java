/*
 * Shows a RecyclerView grid of image and video thumbnails and hands selection state, limits and
 * clicks to a separate listener object. The listener is set only by attachListener, and the
 * setters and onBindViewHolder call it directly, so attachListener must run first. The items list
 * is matched by file path through contains, indexOf and indexAfter. Cells are bound from the
 * inherited bridgeMap by position. Images load as file URIs and videos as "video:" URIs through
 * SSZMediaPicasso, both as thumbnails of at most 320x320.
 */
package com.dalveren.sz.mediasdk.ui.view.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaPicasso;

import app.media3.TimeFormatUtils;

import android.view.animation.AnimationUtils;
import media.MediaItem;
import media.MediaTypeUtils;

import java.util.ArrayList;
import java.util.List;

import adapter.BaseMediaAdapter;


import res.AnimRes;
import res.DrawableIds;
import res.LayoutIds;
import res.ViewIds;

import tracking.ControllerFactory;
import app.media.picker.MediaTypeChecker;

/**
 * Grid adapter for picked images and videos; selection, counts and limits are handled by the
 * attached app.picker.BaseMediaAdapter.
 */
public class MediaPickSelectorPictureAdapter extends BaseMediaAdapter<MediaItem> {
    /**
     * setItems replaces the contents and refreshes the grid. clearItems and resetItems empty it
     * without notifying.
     */
    public List<MediaItem> items = new ArrayList<>();

    public app.picker.BaseMediaAdapter<SelectorPictureViewHolder, MediaPickSelectorPictureAdapter> listener;

    public Animation modalInAnimation;

    /**
     * Defaults of 3000 and 60000, passed with each video's duration to
     * TimeFormatUtils.formatDuration when a cell is bound.
     */
    public long minDuration = 3000;
    public long maxDuration = 60 * 1000L;

    public MediaPickSelectorPictureAdapter(Context context, app.picker.BaseMediaAdapter listener) {
        super(context);
        modalInAnimation = AnimationUtils.loadAnimation(context, AnimRes.media_sdk_pick_modal_in);
        ControllerFactory.initController(context);
    }

    public List<MediaItem> getItems() {
        return items;
    }

    /**
     * Linear scan on getPath equality, so two items with the same path count as one; media must
     * not be null here.
     */
    public boolean contains(MediaItem media) {
        if(items.size() > 0){
            for (int i = 0; i < items.size(); i++) {
                if(items.get(i).getPath().equals(media.getPath())){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the 0-based index of the first path match, or -1 for null media, an empty list or no
     * match.
     */
    public int indexOf(MediaItem media) {
        if(media != null && items.size() > 0){
            for (int i = 0; i < items.size(); i++) {
                if(media.getPath().equals(items.get(i).getPath())){
                    return i;
                }
            }
        }
        return -1;
    }

    // Returns the 1-based position of the matching item, or -1.
    public int indexAfter(MediaItem media) {
        if(media != null && items.size() > 0){
            for (int i = 0; i < items.size(); i++) {
                if(media.getPath().equals(items.get(i).getPath())){
                    // The pre-increment returns i + 1, so a match at index 2 yields 3.
                    return ++i;
                }
            }
        }
        return -1;
    }
    /**
     * Links both ways: the adapter keeps the listener and the listener receives this adapter
     * through setAdapter.
     */
    public void attachListener(app.picker.BaseMediaAdapter listener) {

        this.listener = listener;
        this.listener.setAdapter(this);

    }

    public void selectPath(String path) {
        this.listener.setSource(path);
    }

    /**
     * The value is forwarded as the listener's setMaxSelectNum.
     */
    public void setSelectMode(int selectedMode) {
        this.listener.setMaxSelectNum(selectedMode);
    }

    /**
     * Copies the element references into the existing list, so later changes to the caller's list
     * do not reach items.
     */
    public void setItems(List<MediaItem> medias) {
        items.clear();
        items.addAll(medias);
        notifyDataSetChanged();
    }

    /**
     * Passes sp to the listener's setSelectMode, then empties items without refreshing the grid.
     */
    public void setSelectedPosition(int sp) {
        this.listener.setSelectMode(sp);
        resetItems();
    }

    /**
     * Stored so later bound video labels use it, then reported through onDurationChanged.
     */
    public void setMaxDuration(long maxDuration) {
        this.maxDuration = maxDuration;
        this.listener.onDurationChanged(maxDuration);
    }

    /**
     * Stored for the duration labels, then reported through onProgressChanged.
     */
    public void setMinDuration(long minDuration) {
        this.minDuration = minDuration;
        this.listener.onProgressChanged(minDuration);
    }

    /**
     * Not stored here; only forwarded through onIndexChanged.
     */
    public void setMaxCount(int maxCount) {
        this.listener.onIndexChanged(maxCount);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView adds item views itself, so the false flag keeps the inflated view
        // unattached while parent supplies layout params.
        return new SelectorPictureViewHolder(
                webViewCallbacks.inflate(LayoutIds.media_sdk_picture_image_grid_item,
                        parent,
                        false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final SelectorPictureViewHolder viewHolder = (SelectorPictureViewHolder) holder;
        // The cell's data comes from the inherited bridgeMap, not from items.
        final MediaItem media = bridgeMap.get(position);
        String path = media.getPath();
        String mimeType = media.getMimeType();
        // An empty or null path gives a bare placeholder cell, and both click listeners are
        // cleared so a recycled holder loses the previous item's handlers; bindItem is skipped.
        if (TextUtils.isEmpty(path)) {
            viewHolder.check.setVisibility(View.GONE);
            viewHolder.tvIsGif.setVisibility(View.GONE);
            viewHolder.mRlVideoTag.setVisibility(View.GONE);
            viewHolder.tvLongChart.setVisibility(View.GONE);
            viewHolder.ivPicture.setImageResource(DrawableIds.media_sdk_image_placeholder);
            viewHolder.llCheck.setOnClickListener(null);
            viewHolder.rootView.setOnClickListener(null);
            return;
        }
        viewHolder.check.setVisibility(View.VISIBLE);
        int mediaType = MediaTypeUtils.getMediaType(mimeType);
        boolean gif = MediaTypeChecker.INSTANCE.isGif(mimeType);

        viewHolder.tvIsGif.setVisibility(gif ? View.VISIBLE : View.GONE);

        // Only mediaType 2 from MediaTypeUtils shows the rl_video_tag overlay, independently of
        // the image branch below.
        viewHolder.mRlVideoTag.setVisibility(mediaType == 2 ? View.VISIBLE : View.GONE);

        // The branch follows the mime prefix, so every non-"image" type, not only video, takes the
        // duration and video URI path.
        if (media.getMimeType().startsWith("image")){
            boolean longImage = MediaTypeUtils.isLongImage(media);
            viewHolder.tvLongChart.setVisibility(longImage ? View.VISIBLE : View.GONE);

            // Exceptions while building this image request are swallowed, leaving whatever the
            // view already shows. centerCrop with onlyScaleDown shrinks only larger images to
            // 320x320, and RGB_565 uses 2 bytes per pixel instead of 4.
            try {
                SSZMediaPicasso.with(webBridge)
                        .load(toFileUri(path))
                        .resize(320, 320)
                        .centerCrop()
                        .placeholder(DrawableIds.media_sdk_image_placeholder)
                        .config(Bitmap.Config.RGB_565)
                        .tag("media_sdk_photo_tag")
                        .error(DrawableIds.media_sdk_image_placeholder)
                        .onlyScaleDown()
                        .into(viewHolder.ivPicture);
            } catch (Exception e) {
            }
        }else{
            viewHolder.tvLongChart.setVisibility(View.GONE);
            long duration = media.getDuration();
            viewHolder.tvDuration.setText(TimeFormatUtils.formatDuration(duration,minDuration,maxDuration));
            Uri videoUri = Uri.parse("video" + ":"+path+"?id=" + media.getId());

            SSZMediaPicasso.with(webBridge)
                    .load(videoUri)
                    .resize(320,320)
                    .centerCrop()
                    .error(DrawableIds.media_sdk_image_placeholder)
                    .tag("media_sdk_photo_tag")
                    .config(Bitmap.Config.RGB_565)
                    .onlyScaleDown()
                    .into(viewHolder.ivPicture);

        }
        // Runs only for cells with a path, before the click handlers are set.
        listener.bindItem(viewHolder, media, position);

        // The handlers capture media and position from this bind, and each rebind replaces them.
        // Tapping llCheck calls onItemClick, while tapping the whole cell calls onCheckClick.
        viewHolder.llCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(viewHolder,media,position);

            }
        });

        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onCheckClick(viewHolder, media, position, ((SelectorPictureViewHolder) holder).rootView);

            }
        });

    }


    /**
     * rootView is the whole item view, used as a click target. The annotated fields are filled by
     * the generated _ViewBinding class.
     */
    public static class SelectorPictureViewHolder extends RecyclerView.ViewHolder {
        public View rootView;

        @BindView(ViewIds.iv_picture)
        public ImageView ivPicture;
        @BindView(ViewIds.check)
        public TextView check;
        @BindView(ViewIds.ll_check)
        public LinearLayout llCheck;
        @BindView(ViewIds.tv_isGif)
        public TextView tvIsGif;
        @BindView(ViewIds.tv_long_chart)
        public TextView tvLongChart;
        @BindView(ViewIds.tv_duration)
        public TextView tvDuration;
        @BindView(ViewIds.rl_video_tag)
        public RelativeLayout mRlVideoTag;

        public SelectorPictureViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Clears only items; bridgeMap and the displayed cells are untouched.
     */
    public void clearItems() {
        if(items!=null){
            items.clear();
        }
    }
    public void resetItems(){
        if (items!=null){
            items.clear();
        }
    }

    public final String toFileUri(String path) {
        if (!path.startsWith("file://")) {
            return "file://" + path;
        }
        return path;
    }
}
