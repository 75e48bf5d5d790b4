/*
 * Runs the media editing screen, and almost all of its work happens in the bound
 * MediaPickMediaEditView. The two static starters put EditMediaParams under "pick_story" and the
 * global config under "media_sdk_param", then launch this activity for a result with request code
 * 105. initView reads both back and falls back to a default config, then gives the view its data
 * and a tracker. Lifecycle callbacks pass pause, resume and destroy on to the view. Back presses
 * and the view's listener callbacks check for edits before calling exit.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveren.apm.core.activity.ActivityLifecycleManager;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickMediaEditView;

import java.util.ArrayList;

import mediabase.BaseActivity;

import media.MediaItem;

import adapt.EditLayerHolder;
import adapt.RegionInfo;
import statusbar.SystemUiHelper;

import mediares.LayoutIds;
import mediares.StringIds;
import mediares.ViewIds;

import tracking.ControllerFactory;
import tracking.MagicTracker;

import mediautils.EndPointGetter;
import app.media3.Toasts;

import app.media4.LayoutAdapter;

import app.delivery.core.util.ResourceUtils;

public class SSZMediaEditActivity extends BaseActivity implements EditLayerHolder {

    /**
     * Set by ButterKnife.bind in onCreate and null before that; initView, the lifecycle callbacks
     * and onRegionChanged all dereference it.
     */
    @BindView(ViewIds.media_sdk_edit_view)
    public MediaPickMediaEditView mediaEditView;
    /**
     * Read from the "pick_story" extra and left null when it is absent; then the view gets no
     * data, and onActivityResult ignores requests 102 and 106.
     */
    public EditMediaParams editParams;
    /**
     * Never null once initView has run, because a default SSZMediaGlobalConfig replaces a missing
     * extra.
     */
    public SSZMediaGlobalConfig mediaConfig;

    public MagicTracker biTrack;

    /**
     * The caller supplies ready-made params; the bundle keys must match those read in initView,
     * and the caller's onActivityResult receives request code 105.
     */
    public static void start(Activity activity,
        EditMediaParams params,
        SSZMediaGlobalConfig config) {
        Intent startIntent = new Intent(activity, SSZMediaEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("pick_story", params);
        bundle.putParcelable("media_sdk_param", config);
        startIntent.putExtras(bundle);

        activity.startActivityForResult(startIntent, 105);
    }

    /**
     * Builds the params from the config's job id, album min and max duration and export process
     * type, so config and its album and export configs must be non-null.
     */
    static public void startWithMedia(Activity activity, ArrayList<MediaItem> mediaItems,
                                      SSZMediaGlobalConfig config, TrimVideoParams trimVideoParams, MusicInfo musicInfo) {
        Intent startIntent = new Intent(activity, SSZMediaEditActivity.class);
        EditMediaParams params = new EditMediaParams();
        params.setJobId(config.getJobId());
        params.setMinDuration(config.getAlbumConfig().getMinDuration());
        params.setMaxDuration(config.getAlbumConfig().getMaxDuration());
        params.setMediaData(activity, mediaItems, trimVideoParams);
        // Non-null trim params mark the source as "media_edit_with_trim"; otherwise the source is
        // left as EditMediaParams sets it.
        if (trimVideoParams != null) {
            params.setFromSource("media_edit_with_trim");
        }

        // A null musicInfo or an empty path is skipped silently; a path whose file is missing
        // shows a short toast, and the editor still opens without music.
        if (musicInfo != null && !TextUtils.isEmpty(musicInfo.musicPath)) {
            if (musicInfo.isMusicFileExists()) {
                params.setMusicInfo(musicInfo, false, null);
            } else {
                Toasts.showShort(activity.getApplicationContext(), ResourceUtils.getString(StringIds.media_sdk_music_doc_invalid));
            }
        }
        params.setProcessType(config.getExportConfig().getProcessType());

        Bundle bundle = new Bundle();
        bundle.putSerializable("pick_story", params);
        bundle.putParcelable("media_sdk_param", config);
        startIntent.putExtras(bundle);

        activity.startActivityForResult(startIntent, 105);
    }

    @Override
    public void onRegionChanged(RegionInfo params) {
        AdaptRegion region = LayoutAdapter.computeAdaptRegionWithStatusBarSync(this,
            params);
        // The view keeps room for a bottom menu only when the edit config lists menu entries; a
        // null array or a length of 0 gives false.
        int stories[] = mediaConfig.getEditConfig().getMenuArrays();
        boolean showBottomMenu = (stories != null && stories.length > 0);
        mediaEditView.setAdaptRegion(region, showBottomMenu);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityLifecycleManager.createBegin(this);
        // When EndPointGetter.check passes, relaunchIfNeeded runs before super.onCreate, while no
        // layout or view exists yet.
        if (EndPointGetter.check(this)) {
            relaunchIfNeeded();
        }
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.media_sdk_activity_edit_media);
        // Must follow setContentView so the views exist, and must precede initView, which uses
        // mediaEditView at once.
        ButterKnife.bind(this);
        initView();
        // Passes this activity twice, the second time as the EditLayerHolder that receives
        // onRegionChanged.
        SystemUiHelper.getInstance().bind(this, this);

        // Nothing to edit without an active media job
        if (SSZMediaManager.getInstance().getMediaJobCount() <= 0) {
            // finish only schedules the close, so createEnd below still runs.
            finish();
        }
        ActivityLifecycleManager.createEnd(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mediaEditView.destroy();
    }

    public void initView() {
        // When the tool is closed, the current media is recorded and the back dialog is shown if
        // there are edits; otherwise the screen exits. Confirming that dialog exits directly.
        mediaEditView.setiMediaEditView(new MediaPickMediaEditView.MediaEditListener() {

            @Override
            public void onToolClose() {
                mediaEditView.trackCurrentMedia();
                if (mediaEditView.hasEdits()) {
                    mediaEditView.showBackDialog();
                } else {
                    exit();
                }
            }

            @Override
            public void onBackConfirm() {
                exit();
            }


        });

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("pick_story")) {
                editParams = (EditMediaParams) bundle.get("pick_story");
            }
            // The config is read whether or not "pick_story" exists, and may still be null here.
            mediaConfig = bundle.getParcelable("media_sdk_param");
        }
        if (mediaConfig == null) {
            mediaConfig = new SSZMediaGlobalConfig();
        }

        // Created only after the config has been resolved, so the tracker never receives a null
        // config.
        biTrack = ControllerFactory.create(mediaConfig, this);
        mediaEditView.setBITrack(biTrack);

        if (editParams != null) {
            mediaEditView.setData(editParams, this, false);
            mediaEditView.trackPageView(true);
        }
        // Runs even when editParams is null, so the extra items come from a view that was given no
        // data.
        setExtraItems(mediaEditView.getKeyedItems());
    }

    @Override
    public void onPause() {
        super.onPause();
        mediaEditView.pause();
    }

    @Override
    public void onResume() {
        ActivityLifecycleManager.resumeBegin(this);
        super.onResume();
        mediaEditView.resume();
        ActivityLifecycleManager.resumeEnd(this);
    }

    @Override
    public boolean handleBackPress() {
        mediaEditView.trackCurrentMedia();
        if (mediaEditView.isProgressShowing() || mediaEditView.isExportLocked()) {
            return true;
        } else if (mediaEditView.hasEdits()) {
            mediaEditView.showBackDialog();
            return true;
        } else if (mediaEditView.handleBack()) {
            return true;
        }
        exit();
        return true;
    }

    /**
     * Shared end point for the listener callbacks and handleBackPress.
     */
    public void exit() {
        if (mediaEditView != null) {
            mediaEditView.resume();
        }
        finish();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 102 (with params loaded) records a page view with false and pauses the view on
        // result 101. Request 106 with RESULT_OK hands data to onMagicResult.
        if (requestCode == 102 && mediaEditView != null
            && editParams != null) {
            mediaEditView.trackPageView(false);
            if (resultCode == 101) {
                mediaEditView.pause();
            }
        } else if (requestCode == 106
                && mediaEditView != null && editParams != null
                && resultCode == Activity.RESULT_OK) {
            mediaEditView.onMagicResult(data);
        }
        // A following screen asked to close the editor
        if (resultCode == 100) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRestart() {
        ActivityLifecycleManager.restartBegin(this);
        super.onRestart();
        ActivityLifecycleManager.restartEnd(this);
    }

    @Override
    public void onStart() {
        ActivityLifecycleManager.startBegin(this);
        super.onStart();
        ActivityLifecycleManager.startEnd(this);
    }

    @Override
    public String getJobId() {
        // Returns "" only while mediaConfig is still null, that is, before initView.
        return mediaConfig != null ? mediaConfig.getJobId() : "";
    }
}
