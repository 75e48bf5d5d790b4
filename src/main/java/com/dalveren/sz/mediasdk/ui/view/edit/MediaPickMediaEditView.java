/*
 * A FrameLayout that hosts the media edit page. It inflates its layout, binds child views, and
 * registers for EventBus events and a trim-result callback. setData then builds an EditViewManager
 * over the media list and fills the bottom bar with the jobs the job id allows. Bus events toggle
 * the bars, tool view and counter, hide the export progress, change the shadow and apply chosen
 * music, while Next shows progress and starts export through the controller. Call setData before
 * most other methods, since editController and editParams stay null until then, and call destroy
 * to drop both registrations; layout passes move menu items that crowd Next into a top-right
 * column.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import callback.ResultCallback;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.dalveren.sdk.modules.ui.dialog.DialogMessage;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.mediautils.ScreenUtils;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView;

import video.media.DisplayUtils;

import app.media4.HashUtils;
import edithelper.StringUtils;
import app.media4.TextLayoutUtils;
import app.media4.ViewLayoutHelper;

import editmenu.EditLayerHolder;
import editmenu.MediaJob;
import editmenu.MediaJobFactory;

import app.resources.BackgroundExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.keyed.Keyed;

import org.greenrobot.eventbus.EventBus;

import app.magic.MagicEffectMemoryCache;

import app.mediaedit.BooleanValue;
import app.mediaedit.EditViewManager;
import app.mediaedit.IntValue;
import app.mediaedit.Placeholder;

import mediares.DrawableIds;
import mediares.LayoutIds;
import mediares.StringIds;
import mediares.ViewIds;

import music.ChooseMusicEvent;

import org.greenrobot.eventbus.ThreadMode;

import app.delivery.core.util.ResourceUtils;

import app.sdk.SdkRegistryHolder;

import tracking.MagicTracker;

import trimmer.TrimController;
import org.greenrobot.eventbus.Subscribe;

/**
 * Most public methods are driven by the host screen; the ones marked with Subscribe are called by
 * EventBus on the main thread.
 */
public class MediaPickMediaEditView extends FrameLayout {

    /**
     * Kept so setData can hand it to each new controller and updateMenuMarginTop can read its top
     * margin; stays null until setAdaptRegion gets a non-null value.
     */
    public AdaptRegion adaptRegion;

    /**
     * The bound fields below are filled by ButterKnife.bind in init through the generated binding
     * class, and are nulled again by its unbind.
     */
    @BindView(ViewIds.media_container)
    public FrameLayout mediaContainer;

    @BindView(ViewIds.edit_tool_view)
    public MediaPickEditToolView editToolView;

    @BindView(ViewIds.media_bottom_bar)
    public MediaPickEditBottomBarView mediaBottomBar;

    /**
     * Shown and hidden together with progressWheel, only through the runnable posted by
     * showProgress.
     */
    @BindView(ViewIds.progress_layout)
    public View progressLayout;

    @BindView(ViewIds.progress_wheel)
    public ProgressWheel progressWheel;

    @BindView(ViewIds.rl_parent)
    public RelativeLayout rlParent;

    /**
     * Stays hidden unless the tool list for the job contains the music job.
     */
    @BindView(ViewIds.ll_music)
    public LinearLayout llMusic;

    @BindView(ViewIds.iv_music)
    public ImageView ivMusic;

    @BindView(ViewIds.tv_music)
    public RobotoTextView tvMusic;

    /**
     * Its padding follows adaptRegion, and the show and hide methods toggle it together with the
     * bottom bar and tool view.
     */
    @BindView(ViewIds.ll_music_container)
    public LinearLayout llMusicContainer;

    /**
     * 第一次进入页面
     */
    public boolean firstShow = true;

    /**
     * A new controller is built on every setData call and is null before the first one, which is
     * why most methods check it.
     */
    public EditViewManager editController;
    public MediaEditListener mediaEditListener;
    public EditMediaParams editParams;
    /**
     * Zero-based page index, updated by the pager listener; the tracking methods check it against
     * the list size before using it.
     */
    public int currentIndex;

    public View shadowView;
    public TextView selectNumberText;

    /**
     * Vertical column of menu buttons added to rlParent by the layout check; it stays null until
     * the bar's distance is found below 12.
     */
    public LinearLayout menuLayout;
    /**
     * Keeps initMenuItem to one run, so later setData calls rebind the same job objects instead of
     * creating new ones.
     */
    public boolean menuInitialized = false;

    // activity 是否有退出操作触发的progress
    public boolean progressShowing = false;

    // 页面的状态
    public int pageState = 0;

    /**
     * 底部weiget
     * 目前都是封装在layout里的, 布局需要在当前页管理...
     */
    public List<MediaPickEditBottomBarView.MenuItem2> menuList;

    /**
     * Used without null checks by the pager listener, the back dialog and the tracking methods, so
     * it must be set before those run.
     */
    public MagicTracker biTrack;

    /**
     * Set each time getKeyedItems is called.
     */
    public TextPostItem textPostItem;

    public void setBITrack(MagicTracker biTrack) {
        this.biTrack = biTrack;
    }

    public void setiMediaEditView(MediaEditListener iMediaEditView) {
        this.mediaEditListener = iMediaEditView;
    }

    // key: job.getId(),   value: MediaJob
    public HashMap<Integer, MediaJob> menuItemMap = new HashMap<>();

    /**
     * Passes a defStyleAttr of 0 to the full constructor.
     */
    public MediaPickMediaEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init runs here, so views are bound and listeners registered as soon as the view is inflated.
     */
    public MediaPickMediaEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Keyed entry whose key is always the constant "text_post".
     */
    public class TextPostItem implements Keyed {

        @Override
        public String getKey() {
            return "text_post";
        }
    }

    public View rootView;

    /**
     * Inflating with attach true puts the layout inside this view; bind must come before the two
     * init calls, which use the bound views. The EventBus and trim registrations are undone in
     * destroy.
     */
    public final void init(Context context) {
        rootView = LayoutInflater.from(getContext()).inflate(LayoutIds.media_sdk_layout_media_edit_view, this, true);
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        // These two views are looked up directly rather than through the binding class.
        selectNumberText = findViewById(ViewIds.tv_select_number);

        shadowView = findViewById(ViewIds.type_page_bottom_shadow);
        initMediaEditToolView();
        initPostButton();

        // 编辑页的点返回的回调
        TrimController.getInstance().addCallback(0, resultCallback);
    }

    /**
     * Default label; setData replaces it when HashUtils has a non-empty name for the job.
     */
    public final void initPostButton() {
        mediaBottomBar.setPostText(ResourceUtils.getString(StringIds.media_sdk_btn_name_upload));
    }

    /**
     * The resume flag is not read here. The order of steps matters: views are reset, old menu
     * views are detached before the bar is cleared, jobs are rebound to the new controller, and
     * the pager is started last.
     */
    public void setData(final EditMediaParams editParams, final Activity activity, boolean resume) {
        this.editParams = editParams;

        String postButtonName = HashUtils.getPostButtonName(editParams.getJobId());
        if (!TextUtils.isEmpty(postButtonName)) {
            // A long job-specific name is cut to 15 characters before it is shown.
            mediaBottomBar.setPostText(StringUtils.truncate(postButtonName, 15));
        }
        mediaBottomBar.setEditMediaParams(editParams);
        tvMusic.setText(ResourceUtils.getString(StringIds.media_sdk_btn_name_add_music));   //tv_music
        // The counter starts at 1 of N; with one item or none it is hidden.
        updateSelectNumber(1, editParams.getMediaArrayList().size());
        // 初始化各个toolView


        editController = new EditViewManager(getContext(), mediaContainer, editToolView, this);
        // A region set before this call is carried into the new controller; setAdaptRegion called
        // later pushes the region itself.
        if (adaptRegion != null) {
            editController.setAdaptRegion(this.adaptRegion);
        }

        if (!menuInitialized) {
            menuInitialized = true;
            initMenuItem();
        }

        // The music row is hidden here and shown again only when the loop below meets the music
        // job.
        llMusicContainer.setVisibility(View.GONE);
        llMusic.setVisibility(View.GONE);

        //把之前添加的按钮进行移除
        removeOldMenuViews();

        // The old column views are already detached above, so both the bar and the column start
        // empty before items are added.
        mediaBottomBar.clearMenu(); //删除之前的按钮

        // The tool array sets the button order; ids missing from menuItemMap are skipped, and a
        // null array leaves the bar empty. For example, {7, 3} adds the music job first, showing
        // its row, and then job 3.
        int[] tools = HashUtils.getEditTools(editParams.getJobId());
        if (tools != null) {
            for (int tool : tools) {
                if (menuItemMap.containsKey(tool)) {
                    MediaJob j = menuItemMap.get(tool);
                    if (j != null) {
                        if (tool == JOB_MUSIC && j instanceof EditLayerHolder) {
                            llMusicContainer.setVisibility(View.VISIBLE);
                            llMusic.setVisibility(View.VISIBLE);
                            ((EditLayerHolder)j).bindMusicViews(llMusicContainer, ivMusic, tvMusic);
                        }
                        // Rebinding is needed on every call because editController is a new object
                        // each time.
                        j.bind(editController, editParams);
                        mediaBottomBar.addMenuItem(j, j.getId());

                    }
                }
            }
        }
        // 第一个媒体文件不可读时关闭页面
        if (editParams.getMediaArrayList().size() > 0) {
            // Only the first item is checked; if it can't be read, the activity is finished and
            // the Next and pager listeners are never set.
            File file = new File(editParams.getMediaArrayList().get(0).getPath());
            if (!file.canRead()) {
                activity.finish();
                return;
            }
            MediaEditBottomBarEntity item = editParams.getMediaArrayList().get(0);
            mediaBottomBar.notifyItemsShow(item);
        }

        mediaBottomBar.setMenuClickListener(new MediaPickEditBottomBarView.MenuClickListener() {

            @Override
            public void onNextClicked() {
                // Zero pages means there is nothing to export.
                if (editController.getPageCount() == 0) {
                    return;
                }
                if (progressShowing) {
                    // activity 已经有在显示progress,,,, next 什么都不做
                    return;
                }
                if (editController.isLocked()) {
                    // 不能重复点击Next;
                    return;
                }
                // 导出视频
                showProgress(true);
                // showProgress sets progressShowing only inside a posted runnable, so the flag
                // turns true after this handler has returned.
                editController.pausePlayback();
                editController.startExport();
            }
        });
        // The index is zero-based: page 2 of 5 shows counter 3 of 5 and is tracked as position 3,
        // and its type is "photo" when the picture type starts with "image", otherwise "video".
        editController.initPager(editParams, new EditViewManager.PageSelectListener() {
            @Override
            public void onPageChanged(int index) {
                currentIndex = index;

                mediaBottomBar.notifyItemsHide(editParams.getMediaArrayList().get(index), editController);
                MediaPickMediaEditView.this.updateSelectNumber(index + 1, editParams.getMediaArrayList().size());
                boolean isImage = editParams.getMediaArrayList().get(index).getPictureType().startsWith("image");
                String type = isImage ? "photo" : "video";
                biTrack.trackMediaShow(editParams.getJobId(), type, index + 1);
            }
        });
    }

    /**
     * index is one-based; with size 1 or less the counter is hidden and its text is left
     * unchanged.
     */
    public final void updateSelectNumber(int index, int size) {
        if (size > 1) {
            selectNumberText.setVisibility(View.VISIBLE);
            selectNumberText.setText(ResourceUtils.formatString(StringIds.media_sdk_pick_edit_select_number, index, size));
        } else {
            selectNumberText.setVisibility(View.GONE);
        }
    }

    /**
     * -1 differs from STATE_PREVIEW, so onMessageEvent ignores progress-hide events until
     * markPreviewState sets 0 again.
     */
    public void markOriginState() {
        pageState = -1;
    }

    public void markPreviewState() {
        pageState = 0;
    }

    /**
     * 显示底部的相关按钮
     */
    public void showBottomBar() {
        // The music container is shown whether or not the music row was enabled, and the marquee
        // is restarted because the text was hidden.
        mediaBottomBar.setVisibility(View.VISIBLE);   //最下面一排按钮
        if (menuLayout != null && menuLayout.getVisibility() != View.VISIBLE) {
            menuLayout.setVisibility(View.VISIBLE);
        }
        llMusicContainer.setVisibility(View.VISIBLE);
        TextLayoutUtils.startMarquee(tvMusic);
    }

    /**
     * Builds a cancelable two-button dialog and casts the context to Activity. Result 1 tracks,
     * applies edits and magic and reports pages with the reason "back_confirm", then calls
     * onBackConfirm; results 0 and 2 do the same with "back_cancel" but keep the page open.
     */
    public void showBackDialog() {
        DialogMessage.Builder builder = new DialogMessage.Builder();
        builder.setPositiveText(ResourceUtils.getString(StringIds.media_sdk_btn_confirm));
        builder.setNegativeText(ResourceUtils.getString(StringIds.media_sdk_btn_cancel));
        builder.setCancelable(true);
        builder.setMessage(ResourceUtils.getString(StringIds.media_sdk_trim_back_toast));
        DialogMessage message = builder.build();
        SdkRegistryHolder.getSdkRegistry().getDialogModule().showDialog((Activity) this.getContext(), message, new ResultCallback<Integer>() {
            @Override
            public void onResult(Integer value) {

                // 1: 确认; 0 和 2: 取消
                switch (value) {
                    case 0:
                    case 2:

                        if (editParams != null) {
                            // Controller positions are zero-based, so 1 is added for tracking.
                            biTrack.trackBackCancel(editParams.getJobId(), editController.getCurrentPosition() + 1);
                            editController.applyEditAll("back_cancel");
                            editController.applyMagicAll("back_cancel");
                            editController.reportAllPages("back_cancel");
                        }
                        break;
                    case 1:
                        if (editParams != null) {
                            biTrack.trackBackConfirm(editParams.getJobId(), "save_local", editController.buildToolUsage(true), editController.getCurrentPosition() + 1);
                            editController.applyEditAll("back_confirm");
                            editController.applyMagicAll("back_confirm");
                            editController.reportAllPages("back_confirm");
                        }
                        // 关闭当前页
                        if (mediaEditListener != null) {
                            mediaEditListener.onBackConfirm();
                        }
                        break;
                    default:
                        break;
                }

            }
        });

        // Tracked once each time the dialog is shown, before any result arrives.
        if (editParams != null) {
            biTrack.trackBackDialog(editParams.getJobId(), "save_local", editController.buildToolUsage(true), editController.getCurrentPosition() + 1);
        }
    }

    /**
     * Only makes the counter visible; its text stays as updateSelectNumber last set it.
     */
    public void showSelectNumber() {
        if (editParams != null && editParams.getMediaArrayList() != null && editParams.getMediaArrayList().size() > 1) {
            if (selectNumberText != null) {
                selectNumberText.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showEditTool() {
        // Restarts the marquee for the same reason as showBottomBar.
        editToolView.setVisibility(View.VISIBLE);
        llMusicContainer.setVisibility(View.VISIBLE);
        TextLayoutUtils.startMarquee(tvMusic);
    }

    /**
     * Equal to the default pageState and to the value markPreviewState sets.
     */
    private static final int STATE_PREVIEW = 0;

    // 音乐菜单的id
    private static final int JOB_MUSIC = 7;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditChangeMessage(IntValue event) {
        if (event == null) {
            return;
        }

        switch (event.value) {
            case 1:
                hideBottomBar();
                hideEditTool();
                hideSelectNumber();
                break;
            case 2:
                showBottomBar();
                showEditTool();
                showSelectNumber();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Placeholder event) {
        if (pageState != STATE_PREVIEW || event == null) {
            return;
        }
        showProgress(false);

    }

    /**
     * With isDataClean true, source files are deleted (when the params allow it) and pages are
     * cleared before the controller finishes; the controller's result is returned as is.
     */
    public boolean finishEdit(boolean isDataClean) {

        if (isDataClean) {
            deleteSourceFiles();
            releaseEdits();
        }

        boolean res = editController.finishEdit();

        return res;
    }

    /**
     * 删除原始文件
     */
    public void deleteSourceFiles() {
        // Files are deleted only when isShouldDeleteFile is true; items with an empty path or a
        // file that can't be read are skipped, and the delete result is not checked.
        if (editParams != null && editParams.getMediaArrayList().size() > 0) {
            if (editParams.isShouldDeleteFile()) {
                List<MediaEditBottomBarEntity> items = editParams.getMediaArrayList();
                for (MediaEditBottomBarEntity item : items) {
                    if (!TextUtils.isEmpty(item.getPath())) {
                        File file = new File(item.getPath());
                        if (file.canRead()) {
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    }
                }
            }
        }
    }

    // 底部图标按钮初始化
    public final void initMenuItem() {
        // 编辑图片、和编辑视频的时候底部菜单按钮的显示
        List<MediaJob> jobs = MediaJobFactory.createJobs(getContext(), editController, editParams);

        // Jobs are keyed by id, so a later job with the same id replaces an earlier one.
        for (MediaJob j : jobs) {
            menuItemMap.put(j.getId(), j);
        }
    }

    /**
     * 所有选择的编辑项目
     */
    public void releaseEdits() {
        // Clears the controller's pages; it needs setData to have run first.
        editController.clearPages();
    }

    public void trackCurrentMedia() {

        // Skips tracking with no params, an empty list, or an index past the end.
        if (editParams == null || editParams.getMediaArrayList().size() <= 0
                || currentIndex >= editParams.getMediaArrayList().size()) {
            return;
        }
        boolean isImage = editParams.getMediaArrayList().get(currentIndex)
                .getPictureType().startsWith("image");

        String type = isImage ? "photo" : "video";

        biTrack.trackMediaClick(editParams.getJobId(), type,
                currentIndex + 1);

    }

    /**
     * The source falls back to "media_library" when the params give none. With preview true, only
     * the page view is tracked; otherwise the current item is also tracked and the bar is
     * refreshed for it.
     */
    public void trackPageView(boolean preview) {
        if (editParams == null) {
            return;
        }
        String source  = "media_library";
        if (!TextUtils.isEmpty(editParams.getFromSource())) {
            source = editParams.getFromSource();
        }
        biTrack.trackPageView(editParams.getJobId(), editParams.getMediaArrayList().size(), source, preview, editParams.getTemplateId());
        if (preview) {
            return;
        }
        // Stops early when currentIndex is past the end, before the list is read.
        if (currentIndex >= editParams.getMediaArrayList().size()) {
            return ;
        }
        MediaEditBottomBarEntity entity = editParams.getMediaArrayList().get(currentIndex);
        boolean isImage = entity
                .getPictureType().startsWith("image");
        String type = isImage ? "photo" : "video";
        biTrack.trackMediaShow(editParams.getJobId(), type,
                currentIndex + 1
        );

        mediaBottomBar.notifyItemsRefresh(entity);
    }

    /**
     * Only refreshes the controller; no listeners are removed here, which is left to destroy.
     */
    public void release() {
        if (editController != null) {
            editController.refresh();
        }
    }

    public void hideBottomBar() {
        mediaBottomBar.setVisibility(View.GONE);  // 选择你喜欢的样式，所在bar
        // The side column is hidden along with the bar because it holds buttons taken from it.
        if (menuLayout != null && menuLayout.getVisibility() != View.GONE) {
            menuLayout.setVisibility(View.GONE);
        }
        llMusicContainer.setVisibility(View.GONE);
    }

    public void hideSelectNumber() {
        selectNumberText.setVisibility(View.GONE);

    }

    public void hideEditTool() {
        editToolView.setVisibility(View.GONE);
        llMusicContainer.setVisibility(View.GONE);
    }

    public final void initMediaEditToolView() {
        // A tool close is passed to the listener only if one is set.
        editToolView.setOnEditToolCallback(new MediaPickEditToolView.EditToolCallback() {
            @Override
            public void onClose() {
                if (mediaEditListener != null) {
                    mediaEditListener.onToolClose();
                }
            }
        });
    }

    /**
     * A null region is ignored. For example, if dip10 is 20 px and dip12 is 24 px with a top
     * margin of 100, the music container gets padding 20, 124, 20, 20.
     */
    public void setAdaptRegion(AdaptRegion adaptRegion, boolean isResetRegion) {
        if (adaptRegion == null) {
            return;
        }
        this.adaptRegion = adaptRegion;
        RelativeLayout.LayoutParams toolLl = (RelativeLayout.LayoutParams) editToolView.getLayoutParams();
        toolLl.topMargin = adaptRegion.getMarginTop();
        editToolView.setLayoutParams(toolLl);

        int dip10 = ScreenUtils.dip2px(getContext(), 10f);
        int dip12 = ScreenUtils.dip2px(getContext(), 12f);
        llMusicContainer
                .setPadding(dip10, adaptRegion.getMarginTop() + dip12, dip10, dip10);
        mediaBottomBar.adjustBottomContainer(adaptRegion, isResetRegion);

        // Places the counter above the bottom bar with a 17 dp gap.
        RelativeLayout.LayoutParams toolLp = (RelativeLayout.LayoutParams) selectNumberText.getLayoutParams();
        toolLp.addRule(RelativeLayout.ABOVE, ViewIds.media_bottom_bar);
        toolLp.bottomMargin = ScreenUtils.dip2px(getContext(), 17f);
        selectNumberText.setLayoutParams(toolLp);

        // When no controller exists yet, setData copies the stored region later.
        if (editController != null) {
            editController.setAdaptRegion(adaptRegion);
        }
        updateMenuMarginTop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShadowViewVisibleChange(BooleanValue changeEvent) {
        Log.d("MediaPickMediaEditView", "onShadowViewVisibleChange: 修改shadowView可见性 -- " + changeEvent.value);
        // No null check is made on the event, unlike the other handlers.
        shadowView.setVisibility(changeEvent.value ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicResultEvent(ChooseMusicEvent event) {
        // Only type 2 (a choice in the editor) applies the chosen music.
        if (event != null && event.type == 2) {
            MusicInfo musicInfo = event.musicInfo;
            // The button is updated even without a controller, whereas setMusic does nothing in
            // that case.
            updateMusicMenu(musicInfo);
            if (editController != null) {
                editController.updateMusicInfo(musicInfo);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Log.i("TAG", "onLayout: " + mediaBottomBar.getDistance());
        // Posted so the check runs after this layout pass, when bar positions are final; it is
        // queued on every layout pass.
        mediaBottomBar.post(this::enforceRuleToMakeSureTheMenuButtonsAreAwayFromTheNextButton);

        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * When the bar reports a distance below 12, the nearby items are moved into a new vertical
     * column at the top right with a 12 dp right margin. An existing column is replaced only when
     * at least one item was moved; with no column yet, even an empty one is added.
     */
    public final void enforceRuleToMakeSureTheMenuButtonsAreAwayFromTheNextButton() {

        if (mediaBottomBar.getDistance() < 12) {
            List<MediaPickEditBottomBarView.MenuItem2> nearbyMenuItems = mediaBottomBar.getNearbyMenuItems();
            //把之前的按钮进行移除
            LinearLayout ll = new LinearLayout(getContext());
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            for (MediaPickEditBottomBarView.MenuItem2 menuItem2 : nearbyMenuItems) {

                // A view that still has a parent can't be added again, since Android throws
                // IllegalStateException, so each view is detached first.
                if (menuItem2.view.getParent() != null) {
                    ((ViewGroup) menuItem2.view.getParent()).removeView(menuItem2.view);
                }
                // This cast assumes the items were laid out in a LinearLayout in the bar.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) (menuItem2.view.getLayoutParams());
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                layoutParams.topMargin = DisplayUtils.dp2px(getContext(), 15f);
                layoutParams.bottomMargin = DisplayUtils.dp2px(getContext(), 8f);
                layoutParams.leftMargin = 0;
                menuItem2.view.setLayoutParams(layoutParams);
                ll.addView(menuItem2.view);
            }
            ll.setOrientation(LinearLayout.VERTICAL);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // -1 is RelativeLayout.TRUE, which turns the alignment rule on.
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            lp.rightMargin = DisplayUtils.dp2px(getContext(), 12f);
            if (menuLayout == null) {
                Log.d("TAG", "enforceRuleToMakeSureTheMenuButtonsAreAwayFromTheNextButton: ADD " + ll.getChildCount());
                rlParent.addView(ll, lp);
            } else {
                if (ll.getChildCount() > 0) {
                    Log.d("TAG", "enforceRuleToMakeSureTheMenuButtonsAreAwayFromTheNextButton: REMOVE & ADD " + ll.getChildCount());
                    rlParent.removeView(menuLayout);
                    rlParent.addView(ll, lp);
                } else {
                    return;
                }
            }
            // Recorded so removeOldMenuViews can detach these items on the next setData.
            menuLayout = ll;
            menuList = nearbyMenuItems;
            updateMenuMarginTop();
        }
    }

    //重新设置margintop
    public final void updateMenuMarginTop() {
        // Does nothing until both a column and a region exist.
        if (menuLayout != null && adaptRegion != null) {
            ViewLayoutHelper.setMarginTop(adaptRegion.getMarginTop(), menuLayout);
        }
    }

    public final void removeOldMenuViews() {
        // Each of the bar's current items is removed from the column and from menuList; nothing
        // happens when there is no column or the list is empty.
        List<MediaPickEditBottomBarView.MenuItem2> menuItemList = mediaBottomBar.getMenuList();
        if (menuLayout != null && menuItemList != null && menuItemList.size() > 0) {
            for (MediaPickEditBottomBarView.MenuItem2 menuItem2 : menuItemList) {
                menuLayout.removeView(menuItem2.view);
                menuList.remove(menuItem2);
            }
        }

    }

    public void closeEditor() {
        // Does nothing if setData has not run yet.
        if (editController != null) {
            editController.hideEditTool();
        }
    }

    public final void updateMusicMenu(MusicInfo musicInfo) {

        // The button is updated only if a music job with a view exists. It shows as selected when
        // the path is non-empty and the file exists, otherwise as unselected with the add-music
        // label.
        MediaJob jobItem = menuItemMap.get(JOB_MUSIC);

        if (jobItem == null || jobItem.view == null) {
            return;
        }

        if (jobItem instanceof EditLayerHolder) {
            if (musicInfo != null && !TextUtils.isEmpty(musicInfo.musicPath) && musicInfo.isMusicFileExists()) {
                ((EditLayerHolder)jobItem).setSelectedMusic(DrawableIds.media_sdk_ic_music_selected, musicInfo.getMusicTitle());
            } else {
                ((EditLayerHolder)jobItem).setUnselectedMusic(DrawableIds.media_sdk_ic_music_unselected, StringIds.media_sdk_btn_name_add_music);
            }
        }
    }

    // 点击next, 进行导出图片操作
    public void showProgress(boolean clicked) {

        // Posted to this view's queue, so the flag and the visibility change together on the UI
        // thread, after the caller returns.
        post(new Runnable() {
            @Override
            public void run() {
                if (clicked) {
                    progressShowing = true;
                    progressLayout.setVisibility(VISIBLE);
                    progressWheel.spin();
                } else {
                    progressShowing = false;
                    progressLayout.setVisibility(GONE);
                    progressWheel.stopSpinning();
                }
            }
        });

    }

    public void onMagicResult(Intent data) {
        SSZMediaMagicEffectEntity mSelectedMagicEffDr = null;
        // Without the "magic_entity" extra, null is passed on to setMagicEffect.
        if (data != null && data.hasExtra("magic_entity")) {
            mSelectedMagicEffDr = (SSZMediaMagicEffectEntity) data.getParcelableExtra("magic_entity");
        }

        editController.setMagicEffect(mSelectedMagicEffDr);
    }

    /**
     * Registered under key 0 in init and removed in destroy. It finishes the activity with
     * RESULT_OK first, then applies the trim only when the controller has a current tool, and
     * returns whether it did.
     */
    public TrimController.TrimResultCallback resultCallback = new TrimController.TrimResultCallback() {
        @Override
        public boolean onTrimResult(FragmentActivity activity, TrimVideoParams params, Object extraData) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            if (editController != null && editController.getCurrentTool() != null) {
                editController.applyTrim(params);
                return true;
            }
            return false;
        }
    };

    /**
     * Undoes both registrations made in init and clears magic-effect history with the arguments 1
     * and -1.
     */
    public void destroy() {

        // 取消onResult的监听
        EventBus.getDefault().unregister(this);

        // 取消掉点击完成的监听
        TrimController.getInstance().removeCallback(0, resultCallback);

        // onDestroy
        MagicEffectMemoryCache.getInstance().removeHistory(1, -1);
    }

    /**
     * Creates a new TextPostItem on each call and keeps the latest one in textPostItem.
     */
    public List<Keyed> getKeyedItems() {
        List<Keyed> list = new ArrayList<>();
        list.add(textPostItem = new TextPostItem());
        return list;
    }

    /**
     * Implemented by the host: onToolClose is called when the tool view closes, onBackConfirm
     * after the back dialog is confirmed.
     */
    public interface MediaEditListener {
        void onToolClose();
        void onBackConfirm();
    }

    public void pause() {
        // Does nothing if setData has not run yet.
        if (editController != null) {
            editController.onHide();
        }
    }

    /**
     * Returns false when there is no controller; otherwise returns the controller's answer.
     */
    public boolean handleBack() {
        if (editController != null) {
            return editController.handleBackPressed();
        }

        return false;
    }

    /** The exit progress is up (showProgress(true)); Next and back wait for it. */
    public boolean isProgressShowing() {
        return progressShowing;
    }

    /** An export is running (the controller is locked); Next and back wait for it. */
    public boolean isExportLocked() {
        return editController != null && editController.isLocked();
    }

    /**
     * False when there is no controller yet.
     */
    public boolean isPanelShowing() {
        if (editController != null) {
            return editController.isPanelShowing();
        }

        return false;
    }

    public void hidePanels() {
        // Does nothing if setData has not run yet.
        if (editController != null) {
            editController.hidePanels();
        }
    }

    /**
     * onShow is skipped on the first call and then runs on every later one; the marquee is
     * restarted after 500 ms.
     */
    public void resume() {
        if (!firstShow) {
            if (editController != null) {
                editController.onShow();
            }
        }

        tvMusic.postDelayed(new Runnable() {
            @Override
            public void run() {
                TextLayoutUtils.startMarquee(tvMusic);
            }
        }, 500);

        firstShow = false;
    }

    /**
     * Both the controller and the button are updated only when a controller exists.
     */
    public void setMusic(MusicInfo musicInfo) {
        if (editController != null) {
            editController.applyMusic(musicInfo);
            updateMusicMenu(musicInfo);
        }
    }

    /**
     * Returns true at the first item that has a UI edit, an edit layer at its index, or an edit
     * flag above 0; with no params or an empty list it returns false.
     */
    public boolean hasEdits() {
        if (editParams != null && editParams.getMediaArrayList().size() > 0) {
            for (int i = 0; i < editParams.getMediaArrayList().size(); i++) {
                MediaEditBottomBarEntity item = editParams.getMediaArrayList().get(i);
                if (item.hasUIEdit() || editController.hasEditLayer(i) || item.getEditFlag() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

}
