/*
 * Shows the media picked so far as a horizontal strip of previews, with a hint line and two "next"
 * buttons. The list `mediaDatas` holds one entity per picked item, and each change to it is pushed
 * to the preview adapter. The public change methods `addMedia`, `removeMedia` and `setMediaList`
 * each finish by calling `refreshViewState` and then `setNextText`. `setNextText` sets `mode` to
 * 1, so a first change made while `mode` is still 0 only toggles the button and not the
 * title/top-bar swap. A removal started from the adapter goes through `removeMediaAt`, which also
 * sets the host activity's result and notifies `callback`.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;

import media.MediaItem;

import app.delivery.core.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import mediasdk.ColorResources;
import mediasdk.DrawableIds;
import mediasdk.LayoutIds;
import mediasdk.StringIds;
import mediasdk.ViewIds;

import app.media4.ClickListener;
import media.MediaTypeUtils;

public class MediaPickMediaBottomBarView extends RelativeLayout {

    public RecyclerView recyclerView;


    /**
     * Entries are kept in display order, so an index here is the adapter position; `addMedia`
     * skips a path that is already present, but `setMediaList` adds entries without checking for
     * repeats.
     */
    public ArrayList<MediaEditBottomBarEntity> mediaDatas = new ArrayList<>();
    public SelectMediaPreviewAdapter previewAdapter;

    /**
     * May stay null; every call site checks it before use.
     */
    public BottomEventCallBack callback;
    public RobotoTextView nextButton;
    public LinearLayout bottomContainer;
    public RobotoTextView mediaHintView;

    public SSZMediaGlobalConfig globalConfig;

    public RelativeLayout titleLayout;
    public RelativeLayout topContainer;
    public RobotoTextView topNextButton;

    public View lineView;

    // 1 after setNextText, 2 after setPostText
    public int mode;

    /**
     * The host's hooks for bar events; `onItemRemoved` fires only after the list, the adapter and
     * the activity result have been updated.
     */
    public interface BottomEventCallBack {
        void onNextClicked();

        void onItemClicked(MediaEditBottomBarEntity entity, int position);

        void onItemRemoved(MediaEditBottomBarEntity entity, int position);
    }

    /**
     * Routes the adapter's remove event, which happens inside an anonymous listener, to
     * `removeMediaAt` on the owning view.
     */
    public static void dispatchRemove(MediaPickMediaBottomBarView v, int position) {
        v.removeMediaAt(position);
    }

    public MediaPickMediaBottomBarView(Context context) {
        this(context, null);
    }

    public MediaPickMediaBottomBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaPickMediaBottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Stores the config and shows the hint at once; the hint view is made visible even when the
     * text is empty.
     */
    public void setGlobalConfig(SSZMediaGlobalConfig globalConfig) {
        this.globalConfig = globalConfig;

        String hintString = buildHintText();
        setMediaHint(hintString);

    }

    private void setMediaHint(String text) {
        mediaHintView.setVisibility(VISIBLE);
        mediaHintView.setText(text);

    }

    /**
     * Starts from the general tip formatted with the album's max count, then swaps in the photo or
     * video tip when the media type is photo-only or video-only. For example, a max count of 9 on
     * a photo-only album gives the photos tip filled with 9. With no config set, the result is the
     * empty string.
     */
    public final String buildHintText() {
        if (globalConfig == null ) {
            return "";
        }

        String hintString = ResourceUtils.getFormattedString(StringIds.media_sdk_library_tip_media, globalConfig.getAlbumConfig().getMaxCount());

        if (MediaTypeUtils.isPhoto(globalConfig.getAlbumConfig().getMediaType())) {
            hintString = ResourceUtils.getFormattedString(StringIds.media_sdk_library_tip_photos, globalConfig.getAlbumConfig().getMaxCount());
        } else if (MediaTypeUtils.isVideo(globalConfig.getAlbumConfig().getMediaType())) {
            hintString = ResourceUtils.getFormattedString(StringIds.media_sdk_library_tip_videos, globalConfig.getAlbumConfig().getMaxCount());
        }

        return hintString;
    }

    public final void initViews(Context context) {
        // Inflating with attachToRoot true returns this layout itself, so the `findViewById` calls
        // below search its new children.
        View view = LayoutInflater.from(context).inflate(LayoutIds.media_sdk_layout_select_media_bottombar, this, true);

        recyclerView = view.findViewById(ViewIds.rv_select_media);
        nextButton = view.findViewById(ViewIds.tv_pick_next);
        bottomContainer = view.findViewById(ViewIds.rl_bottom_container);
        titleLayout = view.findViewById(ViewIds.rl_title);
        topContainer = view.findViewById(ViewIds.rl_top_container);
        topNextButton = view.findViewById(ViewIds.tv_pick_top_next);
        mediaHintView = view.findViewById(ViewIds.tv_media_hint);
        lineView = view.findViewById(ViewIds.v_line);

        // Both buttons do the same thing: each one calls `onNextClicked`, and nothing happens if
        // no callback is set.
        nextButton.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                if (callback != null) {
                    callback.onNextClicked();
                }
            }
        });

        topNextButton.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                if (callback != null) {
                    callback.onNextClicked();
                }
            }
        });


        // The layout is horizontal and not reversed, so new items go at the far end, which is why
        // `addMedia` scrolls to the last position.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        recyclerView.setLayoutManager(layoutManager);

        previewAdapter = new SelectMediaPreviewAdapter(getContext());
        // Clicks pass the adapter's item cast to the entity type; removals are handled here
        // instead of by the host; long clicks do nothing.
        previewAdapter.setListener(new SelectMediaPreviewAdapter.OnPreviewItemListener() {
            @Override
            public void onItemClick(int position, Object item, View view) {
                if (callback != null) {
                    callback.onItemClicked((MediaEditBottomBarEntity) item, position);
                }
            }

            @Override
            public void onItemRemove(int position, Object item, View view) {
                dispatchRemove(MediaPickMediaBottomBarView.this, position);
            }

            @Override
            public void onItemLongClick(int position, Object item, View view) {

            }
        });

        recyclerView.setAdapter(previewAdapter);
    }

    /**
     * The entity is read before removal so the callback can receive it, and the adapter is told
     * about the position before the list shrinks and is pushed again. The context must be an
     * Activity, because the result is set as RESULT_CANCELED with the paths that remain. Example:
     * with a, b, c, removing position 1 sets the result to [a, c] and calls back with b and 1. An
     * out-of-range position throws from `get`.
     */
    public final void removeMediaAt(int position) {
        MediaEditBottomBarEntity media = mediaDatas.get(position);
        previewAdapter.onItemRemoved(position);
        mediaDatas.remove(position);
        previewAdapter.setMediaList(mediaDatas);

        Activity activity = (Activity) getContext();
        int mediaDatasSize = mediaDatas.size();
        ArrayList<String> remainedPathArray = new ArrayList<>(mediaDatasSize);
        for (int i = 0; i < mediaDatasSize; i++) {
            remainedPathArray.add(mediaDatas.get(i).getPath());
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra("remained_media_path_key", remainedPathArray);
        activity.setResult(Activity.RESULT_CANCELED, intent);

        if (callback != null) {
            callback.onItemRemoved(media, position);
        }
    }

    /**
     * Delegates to the adapter's own lookup and gives -1 when there is no adapter.
     */
    public int indexOfPath(String path) {
        return previewAdapter == null ? -1 : previewAdapter.indexOfPath(path);
    }

    /**
     * A linear scan comparing paths, which returns the first match; a null item or no match gives
     * -1.
     */
    public int indexOfMedia(MediaItem item) {
        if (item == null) {
            return -1;
        }
        if (mediaDatas.size() > 0) {
            for (int i = 0; i < mediaDatas.size(); i++) {
                if (item.getPath().equals(mediaDatas.get(i).getPath())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * A new entity copies path, MIME type and duration from the item, and job id and min/max
     * duration from the config; the config must not be null when the path is new. When the path is
     * already present, only the refresh and the button text run, so repeat calls change nothing
     * else.
     */
    public void addMedia(MediaItem mediaItem, SSZMediaGlobalConfig globalConfig) {
        if (indexOfMedia(mediaItem) == -1) {
            MediaEditBottomBarEntity media = new MediaEditBottomBarEntity();
            media.setPath(mediaItem.getPath());
            media.setPictureType(mediaItem.getMimeType());
            media.setDuration(mediaItem.getDuration());
            media.setVideoMinDuration(globalConfig.getAlbumConfig().getMinDuration());
            media.setJobId(globalConfig.getJobId());
            media.setVideoMaxDuration(globalConfig.getAlbumConfig().getMaxDuration());
            mediaDatas.add(media);
            previewAdapter.setMediaList(mediaDatas);
            recyclerView.scrollToPosition(mediaDatas.size() - 1);
        }
        refreshViewState();
        setNextText(mediaDatas.size());
    }

    /**
     * A non-empty list enables "next"; in mode 1 it also hides the title and shows the top bar,
     * the strip and the divider, and an empty list reverses all of this. In mode 2 only the button
     * state changes.
     */
    public void refreshViewState() {
        if (mediaDatas != null && mediaDatas.size() > 0) {
            enableNextButton();
            if (mode == 1) {
                titleLayout.setVisibility(GONE);
                topContainer.setVisibility(VISIBLE);
                recyclerView.setVisibility(VISIBLE);
                lineView.setVisibility(VISIBLE);
            }
        } else {
            disableNextButton();
            if (mode == 1) {
                titleLayout.setVisibility(VISIBLE);
                topContainer.setVisibility(GONE);
                recyclerView.setVisibility(GONE);
                lineView.setVisibility(GONE);
            }
        }
    }

    /**
     * Enters mode 1 and labels both buttons; a size of 3 gives the next label followed by " (3)",
     * while 0 gives the plain label.
     */
    public void setNextText(int size) {
        mode = 1;
        if (size > 0) {
            nextButton.setText(ResourceUtils.getString(StringIds.media_sdk_btn_name_next) + " (" + size + ")");
            topNextButton.setText(ResourceUtils.getString(StringIds.media_sdk_btn_name_next) + " (" + size + ")");
        } else {
            nextButton.setText(ResourceUtils.getString(StringIds.media_sdk_btn_name_next));
            topNextButton.setText(ResourceUtils.getString(StringIds.media_sdk_btn_name_next));
        }
    }

    /**
     * Enters mode 2 and relabels only the bottom button; the next add, remove or list reset calls
     * `setNextText` and switches back to mode 1.
     */
    public void setPostText(String postText) {
        mode = 2;
        nextButton.setText(postText);
    }

    /**
     * Unlike `removeMediaAt`, this sets no activity result and does not call the callback; an item
     * that is not in the list still refreshes the view.
     */
    public void removeMedia(MediaItem item) {
        int index = indexOfMedia(item);
        if (index != -1) {
            mediaDatas.remove(index);
            previewAdapter.setMediaList(mediaDatas);
        }
        refreshViewState();
        setNextText(mediaDatas.size());


    }

    /**
     * The enabled style pairs the selector background with white text.
     */
    public void enableNextButton() {
        nextButton.setEnabled(true);
        nextButton.setBackground(ResourceUtils.getDrawable(DrawableIds.media_sdk_next_btn_selector));
        nextButton.setTextColor(ResourceUtils.getColor(ColorResources.white));
    }

    /**
     * The disabled style pairs a gray background with the 25% black color.
     */
    public void disableNextButton() {
        nextButton.setEnabled(false);
        nextButton.setBackground(ResourceUtils.getDrawable(DrawableIds.media_sdk_bg_color_gray_rect));
        nextButton.setTextColor(ResourceUtils.getColor(ColorResources.media_sdk_black_25));

    }

    /**
     * Entities are built into a separate list before the shared list is cleared, and a null or
     * empty input simply clears the list.
     */
    public void setMediaList(List<MediaItem> list, SSZMediaGlobalConfig globalConfig) {
        if (list != null && list.size() > 0) {
            ArrayList<MediaEditBottomBarEntity> cacheMediaList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                MediaItem item = list.get(i);
                MediaEditBottomBarEntity media = new MediaEditBottomBarEntity();
                media.setPath(item.getPath());
                media.setPictureType(item.getMimeType());
                media.setDuration(item.getDuration());
                media.setJobId(globalConfig.getJobId());
                media.setVideoMinDuration(globalConfig.getAlbumConfig().getMinDuration());
                media.setVideoMaxDuration(globalConfig.getAlbumConfig().getMaxDuration());
                cacheMediaList.add(media);
            }
            mediaDatas.clear();
            mediaDatas.addAll(cacheMediaList);
            previewAdapter.setMediaList(mediaDatas);
        } else {
            mediaDatas.clear();
            previewAdapter.setMediaList(mediaDatas);
        }
        refreshViewState();
        setNextText(mediaDatas.size());

    }

    /**
     * Passes the highlighted position straight to the adapter.
     */
    public void setCurrentIndex(int index) {
        previewAdapter.updateSelection(index);
    }

    /**
     * Guarded because this may run when no adapter exists.
     */
    public void setNeedBorder(boolean needBorder) {
        if (previewAdapter != null) {
            previewAdapter.setShowBorder(needBorder);
        }
    }

    public void setOnBottomEventCallBack(BottomEventCallBack callback) {
        this.callback = callback;
    }

    /**
     * Returns the live list itself, so changes made by the caller bypass the adapter and the view
     * state.
     */
    public ArrayList<MediaEditBottomBarEntity> getmMediaDatas() {
        return mediaDatas == null ? new ArrayList<MediaEditBottomBarEntity>() : mediaDatas;
    }
}
