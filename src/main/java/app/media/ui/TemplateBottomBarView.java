/*
 * A RelativeLayout bar that hosts a horizontal TemplateAdapter list of template slots, a tip text
 * and a next button. It is its own adapter's listener. Slot selections, removals and previews come
 * back here, are scrolled into view and are forwarded to the GalleryController. Callers load slots
 * with setTemplateResources, fill one with insertTemplateItem and empty one with
 * replaceTemplateItem or the remove button. After each fill or clear, the next button is enabled
 * only when every slot is filled, and its label shows the filled count. setMediaType chooses which
 * tip string reports the slot count.
 */
package app.media.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.widget.CenterLayoutManager;

import gallery.GalleryController;

import media.MediaItem;

import java.util.List;
import java.util.Locale;

import app.media4.ClickListener;
import media.MediaTypeUtils;

import app.delivery.core.util.ResourceUtils;

/**
 *
 * 横向的
 *  模板编辑底部素材栏
 */
public class TemplateBottomBarView extends RelativeLayout implements TemplateAdapter.TemplateItemListener {

    /**
     * Read only by buildTipText; it stays 0 until setMediaType is called.
     */
    public int mediaType;
    public RecyclerView recyclerView;
    public CenterLayoutManager layoutManager;
    public TextView tipText;
    public RobotoTextView nextButton;
    public TemplateAdapter adapter;
    /**
     * Every outward notification checks this for null, so without it the bar still updates itself
     * but reports nothing.
     */
    public GalleryController<MediaEditBottomBarEntity> galleryListener;
    public SSZMediaGlobalConfig globalConfig;




    public TemplateBottomBarView(Context context) {
        this(context, null);
    }

    public TemplateBottomBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemplateBottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void setGlobalConfig(SSZMediaGlobalConfig globalConfig) {
        this.globalConfig = globalConfig;
    }

    public void setGalleryManager(GalleryController<MediaEditBottomBarEntity> listener) {
        this.galleryListener = listener;
    }

    public final void initViews(Context context) {
        View parentView = LayoutInflater.from(context).inflate(res.LayoutIds.media_sdk_layout_template_bottom_bar, this, true);
        nextButton = parentView.findViewById(res.ViewIds.tv_pick_top_next);
        tipText = parentView.findViewById(res.ViewIds.tv_num_tip);

        // A tap on next only calls notifyReset on the gallery controller, if one is set.
        nextButton.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                notifyNextClick();
            }
        });
        nextButton.setText(ResourceUtils.getString(res.StringIds.media_sdk_btn_name_next));
        // Starts disabled; only refreshNextButtonState enables it, once every slot is filled.
        disableNextButton();

        // initMediumsView
        recyclerView = parentView.findViewById(res.ViewIds.rv_select_media);
        layoutManager = new CenterLayoutManager(getContext(), CenterLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new TemplateAdapter(getContext());
        // Registers the bar itself, so adapter clicks arrive at onItemSelected, onItemRemoved and
        // onItemPreview.
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    public final void notifyNextClick() {
        if (galleryListener != null) {
            galleryListener.notifyReset();
        }
    }

    /**
     * 刷新“下一步”按钮上的数字显示情况
     */
    public void updateNextButtonText() {
        int selectedMediaCount = adapter.getSelectedCount();
        if (selectedMediaCount > 0) {
            // With 2 filled slots, the label becomes the next string followed by " (2)". With none
            // filled, it is the plain next string.
            String nextText = String.format(Locale.getDefault(), "%1$s%2$s%3$d%4$s",
                    ResourceUtils.getString(res.StringIds.media_sdk_btn_name_next),
                    " (", selectedMediaCount, ")");
            nextButton.setText(nextText);
        } else {
            nextButton.setText(ResourceUtils.getString(res.StringIds.media_sdk_btn_name_next));
        }
    }

    /**
     * 设置模版内容
     */
    public void setTemplateResources(List<SSZMediaTemplateEntity> templateResources) {
        // A null list is ignored and the previous slots stay.
        if (templateResources == null) {
            return;
        }
        adapter.setMediaList(templateResources);
        adapter.notifyDataSetChanged();
        // The slot count has changed, so the button state, the label and the tip are all
        // recomputed.
        refreshNextButtonState();
        updateNextButtonText();
        tipText.setText(buildTipText());
    }

    public final String buildTipText() {
        // Mixed media is checked before video, and anything else falls back to the photo tip. Each
        // tip is formatted with the total slot count, filled or not.
        if (MediaTypeUtils.isMixedMedia(mediaType)) {
            return ResourceUtils.getFormattedString(res.StringIds.media_sdk_library_tip_template_media, adapter.bridgeMap.size());
        } else if (MediaTypeUtils.isVideo(mediaType)) {
            return ResourceUtils.getFormattedString(res.StringIds.media_sdk_library_tip_template_videos, adapter.bridgeMap.size());
        } else {
            return ResourceUtils.getFormattedString(res.StringIds.media_sdk_library_tip_template_photos, adapter.bridgeMap.size());
        }
    }
    /**
     * position must be a valid slot index, because createTemplateEntity reads that slot's rule
     * before replaceItem checks for -1.
     */
    public void insertTemplateItem(int position, MediaItem mediaItem) {
        if (adapter != null) {
            adapter.replaceItem(position, createTemplateEntity(position, mediaItem));
        }
        refreshNextButtonState();
        updateNextButtonText();
    }

    public void replaceTemplateItem(int position, MediaItem mediaItem) {
        if (adapter != null) {
            // The slot is found by the media item's path; the position argument is not used. When
            // no slot matches, index is -1 and clearItemAt returns without change.
            int index = adapter.indexOfPath(mediaItem.getPath());
            adapter.clearItemAt(index);
            refreshNextButtonState();
            updateNextButtonText();
            scrollToPosition(index);
        }
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
        tipText.setText(buildTipText());
    }

    public final SSZMediaTemplateEntity createTemplateEntity(int position, MediaItem mediaItem) {
        SSZMediaTemplateEntity ssZMediaTemplateEntity = new SSZMediaTemplateEntity();
        ssZMediaTemplateEntity.setData(mediaItem);
        // The new entity shares the rule object of the slot it replaces.
        ssZMediaTemplateEntity.setRule(adapter.bridgeMap.get(position).getRule());
        return ssZMediaTemplateEntity;
    }

    public final void refreshNextButtonState() {
        if (adapter != null) {
            // With 3 of 3 slots filled the button is enabled; with 2 of 3 it is disabled. An empty
            // list gives 0 == 0 and enables it.
            if (adapter.getSelectedCount() == adapter.bridgeMap.size())  {
                enableNextButton();
            } else {
                disableNextButton();
            }
        }
    }

    public final void disableNextButton() {
        nextButton.setEnabled(false);
        nextButton.setBackground(ResourceUtils.getDrawable(res.DrawableIds.media_sdk_bg_color_gray_rect));
        nextButton.setTextColor(ResourceUtils.getColor(res.ColorResources.media_sdk_black_25));
    }

    public final void enableNextButton() {
        nextButton.setEnabled(true);
        nextButton.setBackground(ResourceUtils.getDrawable(res.DrawableIds.media_sdk_next_btn_selector));
        nextButton.setTextColor(ResourceUtils.getColor(res.ColorResources.white));
    }

    public final void scrollToPosition(int position) {
        // Smooth-scrolls with a fresh RecyclerView.State, then rebinds only this row with the
        // payload 101.
        layoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), position);

        adapter.notifyItemChanged(position, 101);

    }

    /**
     * 设置选择模版
     */
    public void selectPosition(int position) {
        // The new highlight is stored without notifying the adapter. A position of -1 stores it
        // but skips the scroll.
        adapter.setSelectedPosition(position);
        if (-1 != position) {
            scrollToPosition(position);
        }
    }

    /**
     * 底部的替换按钮
     */
    @Override
    public void onItemSelected(int position, SSZMediaTemplateEntity entity) {
        // The adapter has already moved the highlight. This entity is an empty slot, so its data
        // may be null or have an empty path.
        scrollToPosition(position);
        if (galleryListener != null) {
            galleryListener.notifyItemAdded(position, entity.getData());
        }
    }

    @Override
    public void onItemRemoved(int position, SSZMediaTemplateEntity entity) {
        scrollToPosition(position);
        // Notifying happens before clearing, so the data handed on still carries the removed
        // media's path.
        if (galleryListener != null) {
            galleryListener.notifyItemRemoved(position, entity.getData());
        }
        adapter.clearItemAt(position);

        // The slot was just cleared above, so the count and the all-filled test both see it as
        // empty.
        updateNextButtonText();
        refreshNextButtonState();
    }

    @Override
    public void onItemPreview(int position, SSZMediaTemplateEntity entity) {
        if (galleryListener != null) {
            // Forwards the tap on a filled slot for preview; the bar itself does nothing else.
            galleryListener.previewItem(position, entity.getData());
        }
    }

    /**
     * 获取模板编辑页面底部条目列表
     */
    public List<SSZMediaTemplateEntity> getBottomResourceList () {
        if (adapter == null) {
            return null;
        } else {
            // Returns the adapter's own list, so changes made through it change the displayed
            // slots.
            return adapter.bridgeMap;
        }
    }
}
