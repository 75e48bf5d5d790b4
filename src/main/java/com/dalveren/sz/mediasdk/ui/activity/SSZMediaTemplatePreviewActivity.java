/*
 * Previews a media template composed from picked clips and images, lets the user re-trim video
 * clips, and exports the composed template to an mp4 before opening the edit screen. start packs
 * edit params, the template zip path, ids and the global config into the launch intent, and
 * initData reads them back, builds a VideoTemplateEditor inside the player container and wires the
 * buttons. A trim result arrives through trimListener, which is registered with TrimController
 * under key 2, and it sets hasChanged so that the next save exports again. Saving runs
 * exportTemplate, then transcodeCallback, then openMediaEdit, and isResumed with pendingExport
 * defers that navigation while the screen is paused. videoTemplatePath and hasChanged are kept in
 * the saved instance state.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dalveren.apm.core.activity.ActivityLifecycleManager;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateEntity;
import com.dalveren.sz.mediasdk.data.SSZTemplatePreviewParams;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaTemplatePreviewBottomBarView;
import com.dalveren.videorecorder.report.entity.SSZTranscodeParams;
import com.dalveren.videorecorder.videoprocessor.SSZAVProcessType;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.video.process.TranscodeListener;

import mediabase.BaseActivity;

import res.ViewIds;
import res.LayoutIds;
import res.StringIds;

import app.media3.Toasts;
import app.media3.TrimLauncher;

import app.media4.ViewLayoutHelper;
import app.media4.ResourcePathUtils;
import app.media4.LayoutAdapter;

import adapt.EditLayerHolder;
import adapt.RegionInfo;

import camera3.VideoTemplateEditor;

import ui.dialog.ProgressDialog;

import tracking.MagicTracker;
import tracking.ControllerFactory;

import app.delivery.core.util.ResourceUtils;

import com.dalveren.sz.mediasdk.mediautils.ScreenUtils;

import media.MediaItem;

import trimmer.TrimController;

import statusbar.SystemUiHelper;

import player.PlayCompletedListener;

/**
 * Implements EditLayerHolder through getJobId and onRegionChanged.
 */
public class SSZMediaTemplatePreviewActivity extends BaseActivity implements EditLayerHolder {

    public VideoTemplateEditor templatePreviewView;
    public MediaTemplatePreviewBottomBarView bottomBarView;
    public String logTag = SSZMediaTemplatePreviewActivity.class.getSimpleName();
    public FrameLayout playerContainer;
    public EditMediaParams editParams;
    public SSZMediaGlobalConfig globalConfig;
    public MagicTracker presenter;
    public TextView saveButton;
    public ImageView playStopIcon;
    public ImageView closeButton;
    public View topBar;
    public TextView titleView;
    public TextView instructionView;
    /**
     * Set true by a trim result and false after a successful export; while true, save exports
     * again even if an exported file exists.
     */
    public boolean hasChanged = false;
    /**
     * Path of the last exported mp4, or empty once deleteTemplateFile has run; empty or a missing
     * file makes save export again.
     */
    public String videoTemplatePath;
    public String templateZipFilePath;
    public String templateId;
    public ProgressDialog loadingView;
    /**
     * True only when save paused running playback, so error, cancel and a returned edit screen
     * know to resume it.
     */
    public boolean isTranscoding = false;
    /**
     * Set when any activity result returns code 100; while true, a save that needs an export only
     * shows a toast, and the close button clears it.
     */
    public boolean fileDeleted = false;

    /**
     * Index last reported by the player, so the bottom list scrolls only when the clip actually
     * changes.
     */
    public int currentPosition;
    /**
     * isResumed is cleared in onPause and set in onResume; pendingExport records an export that
     * finished while paused, so onResume can open the edit screen then.
     */
    public boolean isResumed = true;
    public boolean pendingExport = false;

    /**
     * Taken in exportTemplate and used to compute the export cost in the transcode callbacks.
     */
    public long startTime;

    /**
     * Builds EditMediaParams with the album min and max durations, one MediaItem and one rule
     * duration per template entity, and starts this screen for result with request code 104.
     */
    public static void start(Activity activity, SSZTemplatePreviewParams templatePreviewParams, SSZMediaGlobalConfig globalConfig, TrimVideoParams trimVideoParams, String templateId) {
        Intent intent = new Intent(activity, SSZMediaTemplatePreviewActivity.class);
        EditMediaParams editParams = new EditMediaParams();
        editParams.setJobId(globalConfig.getJobId());
        editParams.setMinDuration(globalConfig.getAlbumConfig().getMinDuration());
        editParams.setMaxDuration(globalConfig.getAlbumConfig().getMaxDuration());

        ArrayList<MediaItem> itemList = new ArrayList<>();
        List<SSZMediaTemplateEntity> entityList = templatePreviewParams.getTemplateEntityList();
        for (SSZMediaTemplateEntity entity : entityList) {
            itemList.add(entity.getData());
        }

        // Index-aligned with itemList: for three entities both hold three entries, and
        // durations[1] is the rule duration of the second entity.
        long[] durations = new long[entityList.size()];
        for (int i = 0; i < entityList.size(); i++) {
            durations[i] = entityList.get(i).getRule().getDuration();
        }

        editParams.setMediaData(activity, itemList, trimVideoParams, durations);
        editParams.setProcessType(globalConfig.getExportConfig().getProcessType());
        Bundle bundle = new Bundle();
        bundle.putString("template_zip_file_path", templatePreviewParams.getLocalPath());
        bundle.putSerializable("pick_story", editParams);
        bundle.putString("templateId", templateId);
        bundle.putParcelable("media_sdk_param", globalConfig);
        bundle.putString("template_id", templatePreviewParams.getTemplateId());
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 104);
    }

    /**
     * Handles trimmer results: it finishes the activity it is handed, then pushes the new trim to
     * the list and the player in the numbered order, and always returns true, matched or not.
     */
    public final TrimController.TrimResultCallback trimListener = new TrimController.TrimResultCallback() {
        @Override
        public boolean onTrimResult(FragmentActivity activity, TrimVideoParams params, Object object) {
            // Only results tagged with a MediaEditBottomBarEntity are applied; onBottomEvent
            // stored its list position before launching the trimmer.
            if (object instanceof MediaEditBottomBarEntity) {
                activity.finish();
                int position = ((MediaEditBottomBarEntity) object).getPosition();
                SSZTrimmerEntity trimmerEntity = new SSZTrimmerEntity();
                trimmerEntity.setTrimVideoParams(params);
                trimmerEntity.setHasTrimmered(true);
                presenter.setTemplateInfo(globalConfig.getJobId(), templateId, false);
                //第一步，设置裁剪改变，更新列表页
                bottomBarView.updateTrimmerEntity(position, trimmerEntity);
                //第二步，设置裁剪改变，更新播放器
                templatePreviewView.setTrimmerAt(position, trimmerEntity);
                //第三步，滚动列表
                bottomBarView.scrollToItem(position);
                //第四步，选中截取视频
                templatePreviewView.inspectEntityAt(position);
                //第五步，播放器切换视频
                templatePreviewView.seekTo(position, trimmerEntity.getStartTime());
                //第六步，取消播放
                playStopIcon.setVisibility(View.INVISIBLE);

                // Forces the next save to run a new export instead of reusing the old file.
                hasChanged = true;
            }
            return true;
        }
    };

    @Override
    public String getJobId() {
        // Returns an empty string until globalConfig is set.
        return globalConfig != null ? globalConfig.getJobId() : "";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Window settings are applied before super.onCreate; views are bound before initData uses
        // them, and restoreState runs last so a saved path and flag win over the values set by
        // initData.
        ActivityLifecycleManager.createBegin(this);
        applyWindowSettings();
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.media_sdk_activity_fixed_edit_media);

        presenter = ControllerFactory.create(this);
        initView();
        SystemUiHelper.getInstance().bind(this, this);
        initData();
        restoreState(savedInstanceState);
        ActivityLifecycleManager.createEnd(this);
    }

    public void initView() {
        // Key 2 matches the value passed to TrimLauncher in onBottomEvent; onDestroy removes the
        // same callback.
        TrimController.getInstance().addCallback(2, trimListener);
        bottomBarView = findViewById(ViewIds.media_preview_bottom_view);
        playerContainer = findViewById(ViewIds.video_player);
        saveButton = findViewById(ViewIds.tv_save);
        playStopIcon = findViewById(ViewIds.iv_video_stop);
        titleView = findViewById(ViewIds.tv_title);
        closeButton = findViewById(ViewIds.iv_close);
        topBar = findViewById(ViewIds.top_bar);
        instructionView = findViewById(ViewIds.tv_instruction);
        loadingView = new ProgressDialog(this);
    }

    @Override
    public void onRegionChanged(RegionInfo pageEditView) {

        // Applies the computed top margin to the close button, the save button and the title so
        // they clear the status bar region.
        AdaptRegion adaptParams = LayoutAdapter.computeAdaptRegionWithStatusBarSync(this, pageEditView);
        ViewLayoutHelper.setTopMargin(adaptParams.getMarginTop(), closeButton);
        ViewLayoutHelper.setTopMargin(adaptParams.getMarginTop(), saveButton);
        ViewLayoutHelper.setTopMargin(adaptParams.getMarginTop(), titleView);
    }

    public final void initData() {
        titleView.setText(ResourceUtils.getString(StringIds.media_sdk_title_preview));
        instructionView.setText(ResourceUtils.getString(StringIds.media_sdk_tip_template_preview));
        saveButton.setText(ResourceUtils.getString(StringIds.media_sdk_btn_name_next));
        // Reads back the extras written by start, using the same keys.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            editParams = (EditMediaParams) bundle.get("pick_story");
            globalConfig = bundle.getParcelable("media_sdk_param");
            templateZipFilePath = bundle.getString("template_zip_file_path");
            templateId = bundle.getString("template_id");
            bottomBarView.setPreviewData(editParams.getMediaArrayList());
            templateId = bundle.getString("templateId", "");
        }
        // A default config keeps the later getJobId calls working when none was passed.
        if (globalConfig == null) {
            globalConfig = new SSZMediaGlobalConfig();
        }
        presenter.setTemplateInfo(globalConfig.getJobId(), templateId, true);
        // The instruction text is shown only if at least one item's picture type starts with
        // "video".
        boolean isVideoPreview = false;
        for (MediaEditBottomBarEntity entity : editParams.getMediaArrayList()) {
            if (entity.getPictureType().startsWith("video")) {
                isVideoPreview = true;
            }
        }
        instructionView.setVisibility(isVideoPreview ? View.VISIBLE : View.INVISIBLE);

        // The zip path and data source must be set before buildTemplate.
        templatePreviewView = new VideoTemplateEditor(this);

        templatePreviewView.setTemplateZipFilePath(templateZipFilePath);
        templatePreviewView.setDataSource(editParams.getMediaArrayList());
        templatePreviewView.buildTemplate();

        templatePreviewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayback();
            }
        });
        playerContainer.addView(templatePreviewView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.trackSaveClick(globalConfig.getJobId(), templateId);
                // Export is needed when a trim changed the clips, no path is stored, or the stored
                // file is gone; otherwise the existing mp4 goes straight to the edit screen.
                if (hasChanged || TextUtils.isEmpty(videoTemplatePath) || !new File(videoTemplatePath).exists()) {
                    if (fileDeleted) {
                        Toasts.showShortRes(context, StringIds.media_sdk_toast_file_deleted);
                        return;
                    }
                    isTranscoding = false;

                    // Playback is paused during export, and isTranscoding records that so it can
                    // be resumed if the export fails or is cancelled.
                    if (templatePreviewView.isPlaying()) {
                        templatePreviewView.pausePlayback();
                        isTranscoding = true;
                    }
                    // Centres the dialog over the player area; for example, a container 1600 tall,
                    // a top bar 120 tall and a status bar 80 tall give (1600+120-80)/2 = 820.
                    int topPadding = (playerContainer.getHeight() + topBar.getHeight() - ScreenUtils.getStatusBarHeight(getApplicationContext())) / 2;
                    loadingView.setPosition(0, topPadding);
                    loadingView.show();
                    exportTemplate();
                } else {
                    openMediaEdit();
                }
            }
        });
        templatePreviewView.setVideoPlayCompletedListener(new PlayCompletedListener() {
            @Override
            public void onPlayCompleted(int position) {

                // runOnUiThread makes the list scroll run on the main thread, whatever thread
                // reports completion.
                if (position != currentPosition) {
                    currentPosition = position;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bottomBarView.scrollToItem(position);
                        }
                    });

                }
            }
        });
        bottomBarView.setOnBottomEventCallBack(new MediaTemplatePreviewBottomBarView.OnBottomEventCallBack() {
            @Override
            public void onBottomEvent(MediaEditBottomBarEntity bottomBarEntity, int position) {
                // Only video items can be trimmed; the position is stored on the entity so
                // trimListener can map the result back, and a missing source file shows the
                // file-deleted toast instead.
                if (bottomBarEntity.getPictureType().startsWith("video")) {
                    bottomBarEntity.setPosition(position);
                    if (new File(bottomBarEntity.getPath()).exists()) {
                        TrimLauncher.startTrimFromEntity((Activity) bottomBarView.getContext(), bottomBarEntity, 2, ResourceUtils.getString(StringIds.media_sdk_btn_name_trimmer), templateId);
                        presenter.trackTrimClick(globalConfig.getJobId(), templateId, position);
                    } else {
                        Toasts.showShortRes(context, StringIds.media_sdk_toast_file_deleted);
                    }
                } else {
                    //点击图片时无动作，显示toast
                    Toasts.showShortRes(context, StringIds.media_sdk_toast_template_preview_click_image);
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the deleted-file flag before leaving, then takes the normal back path,
                // which deletes the exported file.
                fileDeleted = false;
                onBackPressed();
            }
        });
    }

    /**
     * Reads the play state before toggling, so the stop icon appears when playing turns to paused
     * and hides when paused turns to playing.
     */
    public void togglePlayback() {
        if (templatePreviewView.isPlaying()) {
            playStopIcon.setVisibility(View.VISIBLE);
        } else {
            playStopIcon.setVisibility(View.INVISIBLE);
        }
        templatePreviewView.togglePlayback();
    }

    /**
     * Receives the export outcome; params holds whatever onResult last stored and is passed on to
     * exportVideo from both onComplete and onError.
     */
    public TranscodeListener transcodeCallback = new TranscodeListener() {

        public SSZTranscodeParams params;

        @Override
        public void onStart() {

        }

        @Override
        public void onProgress(int current) {

        }

        @Override
        public void onThumbnail(Bitmap bitmap) {
            TranscodeListener.super.onThumbnail(bitmap);
        }

        @Override
        public void onComplete(SSZAVProcessType processType, SSZAVProcessType t, SSZAVProcessType a,
                              SSZAVProcessType e, int entryViewId) {
            if (loadingView != null) {
                loadingView.dismissDialog();
            }

            // Elapsed export time since exportTemplate set startTime.
            long costMs = System.currentTimeMillis() - startTime;

            // Navigating while paused is deferred; onResume opens the edit screen once
            // pendingExport is set.
            if (isResumed) {
                openMediaEdit();
            } else {
                pendingExport = true;
            }
            // Cleared so a later save reuses this file unless another trim happens.
            hasChanged = false;

            templatePreviewView.exportVideo(getJobId(), params, costMs, startTime, templateId);
        }

        @Override
        public void onError(Throwable error, int exitVal) {
            if (loadingView != null) {
                loadingView.dismissDialog();
            }

            long costMs = System.currentTimeMillis() - startTime;

            // Removes the partial output and clears the path, so the next save exports again.
            deleteTemplateFile();
            if (error instanceof FileNotFoundException) {
                Toasts.showShortRes(context, StringIds.media_sdk_toast_file_deleted);
            } else {
                Toasts.showShortRes(context, StringIds.media_sdk_proceeding_failed);
            }
            // Resumes playback only if this save had paused it.
            if (isTranscoding) {
                templatePreviewView.resumePlayback();
                isTranscoding = false;
            }

            templatePreviewView.exportVideo(getJobId(), params, costMs, startTime, templateId);
        }

        @Override
        public void onCancel(int entryViewId) {
            if (loadingView != null) {
                loadingView.dismissDialog();
            }
            Toasts.showShortRes(context, StringIds.media_sdk_proceeding_failed);
            // Cancel also discards the output, so no half-written file is reused.
            deleteTemplateFile();
            Log.i(logTag, "onTranscodeCanceled, code: " + entryViewId);

            if (isTranscoding) {
                templatePreviewView.resumePlayback();
                isTranscoding = false;
            }
        }

        @Override
        public void onResult(SSZTranscodeParams params) {
            this.params = params;
        }
    };


    /**
     * Stamps the start time, removes any earlier export and writes to a new file in the job
     * directory named with the time down to milliseconds plus "-template.mp4".
     */
    public void exportTemplate() {
        startTime = System.currentTimeMillis();

        deleteTemplateFile();
        String draftDir = ResourcePathUtils.getJobDir(MediaSDKSupportLibrary.get().getApplicationContext(), getJobId());
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS").format(new Date());
        videoTemplatePath = new File(draftDir, timeStamp + "-" + "template.mp4").getPath();
        templatePreviewView.startTranscode(videoTemplatePath, transcodeCallback);
    }

    /**
     * Does nothing for an empty path; otherwise removes the file if it exists and always clears
     * the path.
     */
    public final void deleteTemplateFile() {
        if (!TextUtils.isEmpty(videoTemplatePath)) {
            File file = new File(videoTemplatePath);
            if (file.exists()) {
                file.delete();
            }
            videoTemplatePath = "";
        }
    }

    /**
     * Does nothing unless the exported file exists; the minimum comes from the camera config, not
     * the album config, and 600000 ms caps the edit at ten minutes.
     */
    public final void openMediaEdit() {
        if (!TextUtils.isEmpty(videoTemplatePath) && new File(videoTemplatePath).exists()) {
            EditMediaParams goToEditParams = new EditMediaParams();
            goToEditParams.setJobId(globalConfig.getJobId());
            goToEditParams.setMinDuration(globalConfig.getCameraConfig().getMinDuration());
            goToEditParams.setMaxDuration(600000);
            goToEditParams.addVideoMediaData(videoTemplatePath, globalConfig.getJobId(), globalConfig.getCameraConfig().getMinDuration(), 600000L);
            goToEditParams.setTemplateId(templateId);
            goToEditParams.setFromSource("media_template_preview");
            SSZMediaEditActivity.start(this, goToEditParams, globalConfig);
        }
    }

    /**
     * Called from both onCreate and onRestoreInstanceState; a missing key leaves the current
     * values untouched.
     */
    public final void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("videoTemplatePath")) {
            videoTemplatePath = savedInstanceState.getString("videoTemplatePath");
            hasChanged = savedInstanceState.getBoolean("hasChanged");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are saved only when a path exists, which is why restoreState checks for the
        // path key alone.
        if (outState != null && !TextUtils.isEmpty(videoTemplatePath)) {
            outState.putBoolean("hasChanged", hasChanged);
            outState.putString("videoTemplatePath", videoTemplatePath);
        }
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restoreState(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Reapplies the system UI settings each time the window regains focus.
        if (hasFocus) {
            SystemUiHelper.getInstance().refresh(this, this);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onResume() {
        ActivityLifecycleManager.resumeBegin(this);
        super.onResume();

        isResumed = true;
        // Completes a navigation that onComplete deferred while the screen was paused.
        if (pendingExport) {
            pendingExport = false;
            openMediaEdit();
        }

        // Playback is not resumed while an export that paused it is still counted as running.
        if (templatePreviewView.isPlaying() && !isTranscoding) {
            templatePreviewView.resumePlayback();
        }

        ActivityLifecycleManager.resumeEnd(this);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the back press is tracked and the exported file is
        // removed.
        super.onBackPressed();
        presenter.trackBackPress(globalConfig.getJobId(), templateId);
        deleteTemplateFile();
    }

    @Override
    public void onDestroy() {
        // Releases the player and unregisters the trim callback added in initView, and closes any
        // open dialog.
        templatePreviewView.release();
        TrimController.getInstance().removeCallback(2, trimListener);
        if (loadingView != null) {
            loadingView.dismissDialog();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // While this is false, a finished export sets pendingExport instead of opening the edit
        // screen.
        isResumed = false;
        templatePreviewView.pausePlayback();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // An OK result for request code 105 is passed up unchanged and this screen finishes; any
        // other result calls onResume again if an export had paused playback.
        if (requestCode == 105) {
            presenter.setTemplateInfo(globalConfig.getJobId(), templateId, false);
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, data);
                finish();
            } else if (isTranscoding) {
                onResume();
                isTranscoding = false;
            }
        }
        // Checked for every request code, so any screen returning 100 blocks the next export.
        if (resultCode == 100) {
            fileDeleted = true;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Swipe-to-go-back is turned off for this screen.
        return false;
    }

    @Override
    public void onRestart() {
        // The lifecycle manager brackets the framework call so its time can be measured.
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
}
