/*
 * A horizontal strip of media previews. It inflates its layout and wires a recycler view to a
 * TemplatePreviewAdapter that shares this view's list of MediaEditBottomBarEntity. While the strip
 * scrolls, Picasso requests tagged "media_sdk_photo_tag" are paused, and they resume once
 * scrolling stops. A custom layout manager applies a one-time starting scroll on the first layout
 * that has items. Callers replace the data with setPreviewData, patch one entry with
 * updateTrimmerEntity, and move the highlighted item with scrollToItem.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaPicasso;
import com.dalveren.sz.mediasdk.ui.view.scroll.UserInterferingAutoScrollRecyclerView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import app.media.ui.TemplatePreviewAdapter;

import mediares.LayoutIds;
import mediares.ViewIds;

public class MediaTemplatePreviewBottomBarView extends RelativeLayout {
    public UserInterferingAutoScrollRecyclerView recyclerView;
    public TemplatePreviewAdapter adapter;
    /**
     * The same list reference handed to adapter.setItems. After setPreviewData it is the caller's
     * list itself, so changes made here or by the caller are seen by both sides.
     */
    public ArrayList<MediaEditBottomBarEntity> previewEntities;

    public MediaTemplatePreviewBottomBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaTemplatePreviewBottomBarView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        previewEntities = new ArrayList<>();
        // Runs during construction, so recyclerView and adapter are non-null before any public
        // method can be called.
        initViews(context);
    }

    public final void initViews(Context context) {
        View view =
                LayoutInflater.from(context)
                        .inflate(LayoutIds.media_sdk_layout_template_preview_media_bottombar, this, true);
        recyclerView = view.findViewById(ViewIds.rv_select_media);
        recyclerView.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        // Looked up on every scroll-state change rather than cached in a field.
                        Picasso picasso = SSZMediaPicasso.with(MediaTemplatePreviewBottomBarView.this.getContext());
                        // IDLE resumes the tagged thumbnail loads, while DRAGGING and SETTLING
                        // pause them. The tag string must match the one used when requests are
                        // built, or nothing is paused.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            picasso.resumeTag("media_sdk_photo_tag");
                        } else {
                            picasso.pauseTag("media_sdk_photo_tag");
                        }
                    }
                });
        adapter = new TemplatePreviewAdapter(getContext());
        // Starts with the empty list created in the constructor, so the adapter has a non-null
        // list before any data arrives.
        adapter.setItems(previewEntities);
        PreviewLayoutManager previewLayoutManager =
                new PreviewLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        int offset = 10;
        int position = 0;
        // Queues item 0 at a 10-pixel offset. The scroll is applied in onLayoutChildren once the
        // adapter reports items.
        previewLayoutManager.setPendingScroll(position, offset);
        recyclerView.setLayoutManager(previewLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void scrollToItem(int position) {
        if (adapter != null) {
            // The smooth scroll is skipped when the recycler refuses auto-scroll. The adapter's
            // selection is still updated either way, so the highlight can move without the list
            // moving.
            if (recyclerView.canAutoScroll()) {
                recyclerView.smoothScrollToPosition(position);
            }
            adapter.setSelectedPosition(position);
        }
    }

    public void updateTrimmerEntity(int position, SSZTrimmerEntity trimmerEntity) {
        // Edits the entity in place and then redraws every item. The position must be within the
        // list, or get throws IndexOutOfBoundsException.
        previewEntities.get(position).setTrimmerEntity(trimmerEntity);
        adapter.setItems(previewEntities);
        adapter.notifyDataSetChanged();
    }

    public ArrayList<MediaEditBottomBarEntity> getMediaEditBottomBarEntities() {
        if (previewEntities == null) {
            // to make it safe
            return new ArrayList<>();
        }

        return previewEntities;
    }

    public void setOnBottomEventCallBack(
            OnBottomEventCallBack onBottomEventCallBack) {
        // Writes straight into the adapter's field. This is valid at any time after construction
        // because initViews creates the adapter in the constructor.
        adapter.listener = onBottomEventCallBack;
    }

    public void setPreviewData(ArrayList<MediaEditBottomBarEntity> list) {
        // A null or empty list is ignored, and the previous data stays on screen.
        if (list != null && list.size() > 0) {
            previewEntities = list;
            adapter.setItems(list);
            adapter.notifyDataSetChanged();
        }
    }

    public interface OnBottomEventCallBack {
        void onBottomEvent(MediaEditBottomBarEntity entity, int moveType);
    }

    /**
     * Wraps LinearLayoutManager with a single pending scroll that is consumed once. A value of -1
     * means nothing is pending.
     */
    public class PreviewLayoutManager extends LinearLayoutManager {

        public int pendingPosition = -1;
        public int pendingOffset = -1;

        public PreviewLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public void setPendingScroll(int position, int offset) {
            pendingPosition = position;
            pendingOffset = offset;
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // With zero items the pending values are kept, so the scroll waits for the first
            // layout that has data.
            if (pendingPosition != -1 && state.getItemCount() > 0) {
                scrollToPositionWithOffset(pendingPosition, pendingOffset);
                // Cleared so that later layouts, such as after updates, do not jump back to the
                // starting position.
                pendingPosition = -1;
                pendingOffset = -1;
            }
            super.onLayoutChildren(recycler, state);
        }

        @Override
        public void onRestoreInstanceState(Parcelable state) {
            // A restored scroll state takes priority, so the queued starting scroll is dropped
            // before the saved state is applied.
            pendingPosition = -1;
            pendingOffset = -1;
            super.onRestoreInstanceState(state);
        }
    }
}
