/*
 * Binds a list of magic-effect entities to RecyclerView rows; each row shows a cover image, a
 * name, and a download icon or progress bar chosen from the entity's state. Selection takes two
 * steps. A click records a pending position and notifies the SelectionListener, and the row
 * becomes selected only when outside code later calls updateSelectionState with that same
 * position. The panel-visible flag decides whether that call selects or clears. Clicks and reports
 * also go to the MagicTracker, using the source, source type, index and capture mode stored
 * beforehand through the setters.
 */
package app.magic;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.mediautils.ScreenUtils;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaPicasso;
import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView;
import com.squareup.picasso.Callback;

import java.util.HashSet;

import adapter.BaseMediaAdapter;

import resources.DrawableIds;
import resources.LayoutIds;
import resources.ViewIds;

import tracking.ControllerFactory;
import tracking.MagicTracker;

public class MagicEffectListAdapter extends BaseMediaAdapter<SSZMediaMagicEffectEntity> {
    /**
     * Integer.MIN_VALUE means no row is selected; it can never equal a real adapter position.
     */
    private int selectedPosition = Integer.MIN_VALUE;
    /**
     * Set by a click when a listener is present and checked by updateSelectionState, so only the
     * row last asked for can become selected.
     */
    private int pendingPosition = Integer.MIN_VALUE; // 待响应位置
    /**
     * Cleared by cancelMagicPanel and set again on every row click; while false,
     * updateSelectionState clears the selection instead of applying it.
     */
    private boolean panelVisible = true; // 面板是否显示
    private SelectionListener listener;
    private final MagicTracker service;
    /**
     * Positions whose cover has loaded at least once; they skip the fade-in on later binds.
     */
    private HashSet<Integer> loadedPositions; // 图片加载完成位置集合

    private String source = ""; // 来源
    private int sourceIndex = 0;
    /**
     * With the -1 defaults for sourceType and captureMode, both name helpers return empty strings
     * until the setters are called.
     */
    private int sourceType = -1;
    private int captureMode = -1;
    /**
     * Left at the Java default of 0, click tracking takes the first branch unless
     * setInteractionType chooses otherwise.
     */
    private int interactionType; // 类型

    public MagicEffectListAdapter(Context context) {
        super(context);
        service = ControllerFactory.get(context);
        loadedPositions = new HashSet<>();
    }

    /**
     * 取消 Magic 面板
     */
    public void cancelMagicPanel() {
        panelVisible = false;
        Log.i("MagicEffectListAdapter", "Magic cancel magicPanelIsVisibleAtTheMoment = false");
    }

    /**
     * 重置待响应位置
     */
    public void resetPendingPosition() {
        pendingPosition = Integer.MIN_VALUE;
    }

    /**
     * ViewHolder 只需要持有布局引用，不持有动画
     */
    class EffectViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout contentLayout;
        ImageView downloadIcon;
        RoundedImageView effectImage;
        ProgressBar progressBar;
        TextView nameText;

        EffectViewHolder(@NonNull View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(ViewIds.cl_content);
            downloadIcon = itemView.findViewById(ViewIds.image_download);
            effectImage = itemView.findViewById(ViewIds.image_effect);
            progressBar = itemView.findViewById(ViewIds.pb);
            nameText = itemView.findViewById(ViewIds.text_name);
        }
    }

    /**
     * 隐藏下载和进度条
     */
    private void hideOverlays(EffectViewHolder holder) {
        holder.downloadIcon.setVisibility(View.INVISIBLE);
        holder.progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * 根据特效状态设置图标
     */
    private void bindState(EffectViewHolder holder, SSZMediaMagicEffectEntity data) {
        // Both overlays are hidden before the switch, so a recycled row never keeps an icon from
        // the entity it showed before.
        hideOverlays(holder);

        // States 0, 5 and 6 show the download icon and state 2 shows the progress bar; any other
        // state leaves both hidden.
        switch (data.getState()) {
            case 0:
            case 5:
            case 6:
                holder.downloadIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.progressBar.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Row views come from the inflater inherited from BaseMediaAdapter, and this adapter has a
        // single view type.
        View view = webViewCallbacks.inflate(LayoutIds.media_sdk_item_magic_effect, parent, false);
        return new EffectViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EffectViewHolder viewHolder = (EffectViewHolder) holder;
        // Entities are read from the list inherited from the base adapter, indexed by adapter
        // position.
        final SSZMediaMagicEffectEntity data = bridgeMap.get(position);
        bindState(viewHolder, data);
        loadCover(viewHolder.effectImage, data, position);
        viewHolder.nameText.setText(data.getName());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any click counts as reopening the panel, so a later updateSelectionState for
                // this row is applied rather than cleared.
                panelVisible = true;
                Log.i("MagicEffectListAdapter", "Magic cancel magicPanelIsVisibleAtTheMoment = true");
                // The view's selected flag, as set in the last bind, decides whether the click
                // deselects or requests selection; selectedPosition itself is not changed here.
                if (viewHolder.itemView.isSelected()) {
                    pendingPosition = Integer.MIN_VALUE;

                    // 通知外部
                    if (listener != null) {
                        listener.onItemDeselected(data);
                    }
                } else {
                    // 通知外部
                    if (listener != null) {
                        // The pending position is recorded only when a listener exists, so without
                        // a listener updateSelectionState always returns early.
                        pendingPosition = position;
                        listener.onItemSelected(data, position);
                    }
                }
                // click埋点
                if (interactionType == 0) {
                    // In this branch the capture mode is passed to both name helpers, and the
                    // selected flag is read as it stands when the handler runs.
                    service.trackMagicItemClick(source, mediaTypeName(captureMode), captureModeName(captureMode), data.getUuid(), data.getTabName(), data.getLocation(), data.hasDownloaded(), sourceType, viewHolder.itemView.isSelected());
                } else if (interactionType == 1) {
                    // This branch reports the raw position and source index, plus whether the
                    // entity's state equals 4.
                    service.trackMagicItemClickAtPosition(source, data.getUuid(), position, data.getTabName(), data.getState() == 4, viewHolder.itemView.isSelected(), sourceIndex);
                }
            }
        });

        Log.i("MagicEffectListAdapter", "Magic mCurrentSelectMagicEffect: " + selectedPosition);
        // Selection is drawn only from selectedPosition, so each rebind after a notify shows the
        // current choice.
        if (position == selectedPosition) {
            Log.i("MagicEffectListAdapter", "Magic position selected: " + position);
            viewHolder.itemView.setSelected(true);
        } else {
            Log.i("MagicEffectListAdapter", "Magic position deselected: " + position);
            viewHolder.itemView.setSelected(false);
        }
    }

    /**
     * 只更新新旧 item 选中状态
     */
    public void updateSelectionState(int position) {
        Log.i("MagicEffectListAdapter", "Magic updateSelectionState at: " + position);
        // Example: selected 3 and pending 5. A call with 5 moves the selection from 3 to 5 and
        // redraws both rows. A call with 4, or a second call with 5, does nothing.
        if (selectedPosition == position || pendingPosition != position) return;
        int oldPosition = selectedPosition;
        // If the panel was cancelled while the request was pending, the selection is dropped, and
        // both rows are redrawn as unselected.
        if(panelVisible){
            selectedPosition = position;
        }else{
            selectedPosition = Integer.MIN_VALUE;
        }
        // There is no old row to redraw when nothing was selected before.
        if (oldPosition != Integer.MIN_VALUE) {
            notifyItemChanged(oldPosition);
        }
        notifyItemChanged(position);
    }

    /**
     * 取消选择
     */
    public void clearSelection() {
        // Does nothing when there is no selection, so no needless redraw is queued.
        if (selectedPosition != Integer.MIN_VALUE) {
            int oldPosition = selectedPosition;
            selectedPosition = Integer.MIN_VALUE;
            notifyItemChanged(oldPosition);
        }
    }

    /**
     * 更新特效下载状态
     */
    public void updateDownloadState(int state, int position) {
        Log.d("MagicEffectListAdapter", "Magic updateMagicDownloadState: " + state + " at position: " + position);
        if (bridgeMap != null) {
            SSZMediaMagicEffectEntity data = bridgeMap.get(position);
            // The entity is changed in place, and notifyItemChanged rebinds the row so bindState
            // picks the overlay for the new state.
            data.setState(state);
            notifyItemChanged(position);
        }
    }

    public void updateMagicPath(String magicPath, int position) {
        if (bridgeMap != null) {
            SSZMediaMagicEffectEntity data = bridgeMap.get(position);
            data.setMagicPath(magicPath);
            // No redraw is queued, since the path is not shown in the row.
            bridgeMap.set(position, data);
        }
    }

    /**
     * 获取当前选中位置
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 获取pending位置
     */
    public int getPendingPosition() {
        return pendingPosition;
    }

    /**
     * 特效图片加载成功与失败回调
     */
    private void loadCover(RoundedImageView iv, SSZMediaMagicEffectEntity data, int position) {
        try {
            // Covers are squares one fifth of the screen width; for example, a 1080-pixel-wide
            // screen gives 216 by 216.
            int gap = ScreenUtils.getScreenWidth(webBridge) / 5;
            // RGB_565 uses half the memory per pixel of ARGB_8888 but drops alpha from the bitmap;
            // the placeholder is shown both while loading and on error.
            SSZMediaPicasso.with(webBridge)
                    .load(data.getCoverImageLoadUrl())
                    .resize(gap, gap)
                    .centerCrop()
                    .error(DrawableIds.media_sticker_magic_placeholder)
                    .placeholder(DrawableIds.media_sticker_magic_placeholder)
                    .tag("media_sdk_photo_tag")
                    .noFade()
                    .config(Bitmap.Config.RGB_565)
                    .into(iv, new Callback() {
                        @Override
                        public void onError() {
                            if (listener != null) {
                                listener.onImageLoadFailed();
                            }
                        }

                        @Override
                        public void onSuccess() {
                            // The fade plays only the first time a position loads. A rebind or
                            // recycled view for the same position shows the image at once.
                            if (!loadedPositions.contains(position)) {
                                loadedPositions.add(position);
                                // 图片加载动画
                                final Drawable drawable = iv.getDrawable();
                                // The animator raises the drawable's alpha to 255 over 500 ms,
                                // setting it back on the view at every frame.
                                ValueAnimator animator = ValueAnimator.ofInt(255);
                                animator.setDuration(500);
                                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        int alpha = (int) animation.getAnimatedValue();
                                        drawable.setAlpha(alpha);
                                        iv.setImageDrawable(drawable);
                                    }
                                });
                                animator.start();
                            }
                        }
                    });
        } catch (Exception e) {
            // Any exception thrown while building the request is logged and reported to the
            // listener just like a load error.
            Log.e("MagicEffectListAdapter", "Magic cover load failed at position: " + position, e);
            if (listener != null) {
                listener.onImageLoadFailed();
            }
        }
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public void setCaptureMode(int mode) {
        this.captureMode = mode;
    }

    private String captureModeName(int captureMode) {
        // Maps 1 and 2 to the tracking labels; any other value gives an empty string.
        if (captureMode == 1) {
            return "single_capture";
        } else if (captureMode == 2) {
            return "mixed_interaction";
        } else {
            return "";
        }
    }

    private String mediaTypeName(int mediaType) {
        // Maps 1 to photo and 2 to video; any other value gives an empty string.
        if (mediaType == 1) {
            return "photo";
        } else if (mediaType == 2) {
            return "video";
        } else {
            return "";
        }
    }

    public void reportMagicClick(int position, int type, String source, int sourceType, int sourceIndex) {
        SSZMediaMagicEffectEntity data = bridgeMap.get(position);
        // Type 0 sends the stored source first and the given source second. Any other type uses
        // the given sourceIndex rather than the stored field.
        if (type == 0) {
            service.trackMagicItemReport(this.source, source, captureModeName(this.captureMode), data.getUuid(), data.getTabName(), data.getLocation(), data.getState() == 4, sourceType);
        } else {
            service.trackMagicItemReportAtPosition(this.source, data.getUuid(), position, data.getTabName(), data.getState() == 4, sourceIndex);
        }
    }

    public void setSourceIndex(int sourceIndex) {
        this.sourceIndex = sourceIndex;
    }

    /**
     * 外部监听接口
     */
    public interface SelectionListener {
        /**
         * Called on a click of an unselected row; a later updateSelectionState with the same
         * position completes the selection.
         */
        void onItemSelected(SSZMediaMagicEffectEntity data, int position);

        void onItemDeselected(SSZMediaMagicEffectEntity data);

        void onImageLoadFailed();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Unlike updateSelectionState, this skips the pending check and redraws every row.
        notifyDataSetChanged();
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }
}
