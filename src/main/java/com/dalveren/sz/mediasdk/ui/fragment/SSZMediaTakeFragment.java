/*
 * Runs one camera capture page that sits inside a parent tab fragment. It reads a parcelled global
 * config, binds its views and builds a CameraRecorder on the camera view. It then wires
 * bottom-bar, countdown, beauty, magic-effect and discard-dialog listeners, so that each capture
 * start adds a CameraData entry whose file path the recorder writes into. Recorder callbacks
 * (progress, segment saved, complete, connect failed) update that entry and the progress bar, and
 * finishRecording hands one clip, or a merged list of clips, to the MediaTakeCallback. Shared
 * flags such as segmentPending, canMerge, wasStopped and hasPermission coordinate lifecycle,
 * permission and recorder events, and nearly every user action also sends analytics through
 * apiReporter. Order matters: initConfig runs in onCreate before setupViews in onCreateView, and
 * initCamera runs only from the permission-granted callback.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.sdk.modules.ui.dialog.DialogMessage;
import com.dalveren.sz.mediacamera.apis.SSZMediaCameraView;
import com.dalveren.sz.mediasdk.SSZMediaCallBack;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SSZSameMusicConfig;
import com.dalveren.sz.mediasdk.config.SaveConfig;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.BeautyInfo;
import com.dalveren.sz.mediasdk.data.CameraData;
import com.dalveren.sz.mediasdk.data.CameraDataManager;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.magic.MagicEffectSelectView;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.mediautils.utils.SafeRunnableWrapper;
import com.dalveren.sz.mediasdk.music.SSZMusicChooseActivity;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaTakePhotoBottomView;
import com.dalveren.sz.mediasdk.ui.view.tool.SSZCameraToolView;
import com.dalveren.sz.mediasdk.widget.SSZBeautyView;
import com.dalveren.sz.mediasdk.widget.SSZDisableMultiFingerView;
import com.dalveren.sz.mediasdk.widget.SSZMediaCountDownTextView;
import java.util.concurrent.TimeUnit;

import app.delivery.core.util.ResourceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.google.gson.JsonObject;

import album.BaseFragment;
import album.ParentFragmentCallback;

import ids.DrawableIds;
import p60.ViewIds;
import ids.LayoutIds;
import ids.SoundIds;
import ids.StringIds;

import app.media4.AudioUtils;
import app.media4.BeautyPrefs;
import app.media4.HashUtils;
import media.MediaTypeUtils;
import app.media4.ResourcePathUtils;
import app.media4.ViewLayoutHelper;

import bolts.Task;

import video.recorder.CameraRecorder;
import video.recorder.RecorderListener;
import video.recorder.VideoCombiner;

import music.ChooseMusicEvent;

import tracking.ControllerFactory;
import tracking.MagicTracker;
import report.PageIdHelper;

import ui.dialog.DiscardDialog;
import ui.dialog.LoadingDialog;

import app.magic.MagicEffectMemoryCache;
import app.permission2.PermissionHelper;
import app.sdk.SdkRegistryHolder;
import callback.MediaTakeCallback;
import camera3.CameraButtonController;
import media.MediaItem;
import hashing.PathHasher;
import callback.ResultCallback;
import logging.AppLogger;
import app.resources.BackgroundExecutor;

/**
 * Fragment that owns the recorder, the recorded segment list and every on-screen control of the
 * capture page; the parent fragment is reached through ParentFragmentCallback for tab visibility,
 * capture type and video mode.
 */
public class SSZMediaTakeFragment extends BaseFragment {
    /**
     * Set from outside through setPageIndex; when it is -1, onResume skips pausing the recorder,
     * the activity-mode update, the permission re-request and the photo-only tab step.
     */
    public int pageIndex;

    // ========================= UI =========================

    @BindView(ViewIds.camera_view) public SSZMediaCameraView cameraView;

    @BindView(ViewIds.iv_back) public ImageView ivBack;

    @BindView(ViewIds.ctv_flash) public SSZCameraToolView ctvFlash;

    @BindView(ViewIds.tv_count_down) public SSZMediaCountDownTextView tvCountDown;

    @BindView(ViewIds.take_photo_bottom_view) public MediaTakePhotoBottomView takePhotoBottomView;
    @BindView(ViewIds.magic_select_view) public MagicEffectSelectView magicEffectSelectView;

    @BindView(ViewIds.beauty_view) public SSZBeautyView beautyView;
    /**
     * Becomes visible only after a magic or beauty panel has finished sliding in; a tap on it
     * calls closeToolPanel, and onBackPressed treats its visibility as "a panel is open".
     */
    @BindView(ViewIds.v_cover) public SSZDisableMultiFingerView vCover;
    /**
     * Shown while the timer countdown runs (resetToInitialState) and hidden by hideGlobalCover or
     * pauseRecordingUi; its empty click handler soaks up taps so nothing underneath reacts.
     */
    @BindView(ViewIds.v_global_cover) public View vGlobalCover;
    /**
     * Delete-last-segment button; it is shown only when recorded segments exist and no capture is
     * running, and its click opens the confirm dialog built from dialogMessage.
     */
    @BindView(ViewIds.ll_delete) public LinearLayout llDelete;
    @BindView(ViewIds.ll_record_permission) public LinearLayout llRecordPermission;
    @BindView(ViewIds.type_page_bottom_shadow) public View bottomShadowView;
    @BindView(ViewIds.tv_delete) public RobotoTextView tvDelete;

    @BindView(ViewIds.toast_icon) public ImageView toastIconView;

    @BindView(ViewIds.toast_message) public RobotoTextView toastTextView;

    @BindView(ViewIds.toast_text_view_above_bottom_view) public RobotoTextView bottomToastTextView;

    @BindView(ViewIds.toast_layout) public View toastLayout;

    @BindView(ViewIds.tv_permission_title) public RobotoTextView tvPermissionTitle;

    @BindView(ViewIds.tv_permission_content) public RobotoTextView tvPermissionContent;

    @BindView(ViewIds.tv_permission_open) public RobotoTextView tvPermissionOpen;
    // ========================= viewmodel =========================
    public DialogMessage dialogMessage;

    // ========================= data  =========================
    public DiscardDialog confirmDialog;
    /**
     * One CameraData entry per started segment; the entry returned by getCurrent is the one the
     * recorder writes into, and its durations feed the progress bar and every report array below.
     */
    public CameraDataManager cameraDataManager = new CameraDataManager();
    /**
     * Receives the final photo path, video path and gallery click; each call site checks for null,
     * so capture still works without a callback.
     */
    public MediaTakeCallback takeCallback;
    /**
     * Remembers flash state, camera facing and the needRecover flag, so that onComplete and
     * resetCameraState can restore or reset the camera after it reopens.
     */
    public SaveConfig saveConfig;

    // ================================================================

    public CameraRecorder cameraController;
    public MagicTracker apiReporter;
    public LoadingDialog loadingDialog;

    /**
     * Never null after initConfig, which falls back to a default config when the arguments carry
     * none.
     */
    public SSZMediaGlobalConfig globalConfig;
    // ================================================================

    public boolean flashOn;
    /**
     * Set only by showNoPermissionState and showPermissionGrantedState; toggleFlash and onPause
     * act on the camera only while it is true.
     */
    public boolean hasPermission;
    /**
     * Flipped by the timer tool (id 4); onInterceptEvent uses it to start a countdown before
     * recording, and addCameraData copies it into each new segment.
     */
    public boolean timerEnabled;
    /**
     * Set by onNextWhileCapturing and by an auto stop; when the recorder then reports the segment
     * saved, finishRecording runs, and meanwhile disableCameraTemporarily leaves the capture
     * button disabled.
     */
    public boolean segmentPending; // 录制结束后是否需要合成视频
    /**
     * Set in onStop and cleared by recorder and permission callbacks; onResume uses it to
     * re-request a missing permission, and the granted callback uses it to resume an already
     * initialised recorder.
     */
    public boolean wasStopped; // 页面是否后台了
    public boolean cameraInitialized; // 相机是否初始化过
    /**
     * onConnectFailed clears it after its single retry, and the recorder's onComplete sets it back
     * to true.
     */
    public boolean recoverable = true; // 相机连接失败后是否还能重试一次
    /**
     * Copied into every CameraData at segment start and reset to an empty string by
     * onSelectionReset.
     */
    public String magicId = ""; // 拍摄时选择的魔法
    public String tempDirPath;

    public boolean canMerge = true; // merge视频需要的标志位 true表示可以重新merge视频

    /**
     * Guard so releaseCameraResources releases the recorder at most once, since both onPause
     * (while finishing) and onDestroy call it.
     */
    public boolean resourcesReleased = false;

    /**
     * Together with photoPending, makes the first switch to each tab send entrance impressions
     * once; the video flag covers tab type 1 and the photo flag covers any other type.
     */
    public boolean videoPending = true;

    public boolean photoPending = true;

    // 音乐相关的数据
    public boolean musicPickerOpen = false;
    /**
     * Set by the music result event or loadSameMusicConfig and cleared by resetMusicSelection;
     * every music getter returns empty values while it is null.
     */
    public MusicInfo selectedMusic;

    /**
     * Stores the config under the same key that initConfig reads back, so the fragment survives
     * recreation with its arguments.
     */
    public static SSZMediaTakeFragment newInstance(SSZMediaGlobalConfig config) {
        SSZMediaTakeFragment fragment = new SSZMediaTakeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("media_sdk_param", config);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the view is built: setupViews and setupBottomBar read globalConfig,
        // tempDirPath and apiReporter, which are assigned here.
        initConfig();
        loadingDialog = new LoadingDialog(getActivity());
    }

    @Nullable @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // ButterKnife binding has to come before setupViews because every setup step touches the
        // bound fields; EventBus registration here pairs with the unregister in onDestroy.
        View view = inflater.inflate(LayoutIds.media_sdk_fragment_record_media, container, false);
        ButterKnife.bind(this, view);
        setupViews();
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onPageSelected() {
    }

    /**
     * On teardown, stored segments are cleared only when more than one exists; a single segment is
     * left in place.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (cameraDataManager != null) {
            if (cameraDataManager.getVideos().size() > 1) {
                cameraDataManager.clear(true);
            }
        }

        // Drops the magic history kept for tab types 1 and 2, the same (0, tabIndex) pairs that
        // showMagicPanel passes to loadEffects.
        MagicEffectMemoryCache.getInstance().removeHistory(0, 1);
        MagicEffectMemoryCache.getInstance().removeHistory(0, 2);
        super.onDestroy();
        // Runs after super.onDestroy; releaseCameraResources skips the release when onPause
        // already did it.
        releaseCameraResources();
    }

    /**
     * Delivered on the main thread; only type 1 events are handled, which is the type used by the
     * music chooser start call and by loadSameMusicConfig.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicResultEvent(ChooseMusicEvent event) {
        if (event.type == 1) { // 拍摄页面的音乐选择结果
            MusicInfo musicInfo = event.musicInfo;
            // Reset first so a cleared, too-short or untrimmed selection leaves the audio start at
            // zero.
            cameraDataManager.setAudioStartDuration(0);
            if (musicInfo != null) {
                long musicDuration = AudioUtils.getDuration(musicInfo.musicPath);

                int maxDuration = globalConfig.getCameraConfig().getMaxDuration();
                int minDuration = globalConfig.getCameraConfig().getMinDuration();
                // Tip duration is configured in seconds and converted to milliseconds, so all
                // comparisons below are in milliseconds.
                int tipDuration = globalConfig.getMusicConfig().getTipDuration() * 1000;
                if (musicInfo.trimAudioParams != null) {
                    musicDuration = musicInfo.trimAudioParams.getTrimDuration();
                }
                // 音乐裁剪后的毫秒数
                musicDuration = (int) (musicDuration / 1000) * 1000;
                if (musicDuration >= minDuration) {
                    this.selectedMusic = musicInfo;
                    // The music file path is handed to the recorder as its output path while the
                    // music stays selected.
                    cameraController.setOutputPath(selectedMusic.musicPath);
                    takePhotoBottomView.setToolIcon(
                            getBottomBarMode(),
                            3,
                            DrawableIds.media_sdk_ic_music_selected,
                            musicInfo.getMusicTitle());

                    if (musicInfo.trimAudioParams != null) {
                        // The trim selection start is kept in milliseconds by TrimAudioParams but
                        // stored in microseconds, e.g. 2 500 ms becomes 2 500 000.
                        long audioSelectionStart =
                                TimeUnit.MILLISECONDS.toMicros(
                                        musicInfo.trimAudioParams.getSelectionStart());
                        cameraDataManager.setAudioStartDuration(audioSelectionStart);
                    }

                    // The bar maximum is the shorter of the music length and the configured
                    // maximum, so recording cannot run past the end of the chosen music.
                    if (musicDuration < maxDuration) {
                        // 裁剪后时长小于录制最大时长
                        takePhotoBottomView.setMaxProgress((int) musicDuration);
                    } else {
                        // 裁剪后时长 大于等于 最大录制时长
                        takePhotoBottomView.setMaxProgress(
                                globalConfig.getCameraConfig().getMaxDuration());
                    }

                    // The tip is shown only when the tip length lies inside [min, max] and the
                    // music is not longer than it.
                    if (tipDuration >= minDuration
                            && tipDuration <= maxDuration
                            && musicDuration <= tipDuration) {
                        takePhotoBottomView.showMaxTip((int) (musicDuration / 1000));
                    }

                } else {
                    // Music shorter than the minimum recording length cannot be used, so the
                    // selection is dropped instead of being kept.
                    resetMusicSelection();
                }
            } else {
                resetMusicSelection();
            }
        }
    }

    /**
     * Clears the music selection: the recorder gets an empty output path, the music tool returns
     * to its unselected icon and label, and the bar maximum returns to the configured maximum.
     */
    public final void resetMusicSelection() {
        this.selectedMusic = null;
        this.cameraController.setOutputPath("");
        takePhotoBottomView.setToolIcon(
                getBottomBarMode(),
                3,
                DrawableIds.media_sdk_ic_music_unselected,
                ResourceUtils.getString(StringIds.media_sdk_btn_name_add_music));
        takePhotoBottomView.setMaxProgress(globalConfig.getCameraConfig().getMaxDuration());
    }

    @Override
    public void onPause() {
        super.onPause();
        boolean hasUi = cameraView != null;
        // Every view and the config are checked before any step runs, so a pause without them does
        // nothing beyond super.onPause.
        boolean hasCore = takePhotoBottomView != null && tvCountDown != null && globalConfig != null;
        if (hasUi && hasCore) {
            // A held-back capture or a running countdown is cancelled so the page does not resume
            // mid-countdown.
            boolean isRecording = takePhotoBottomView.isPendingCapture() || tvCountDown.isRunning();
            if (isRecording) {
                pauseRecordingUi();
            }

            // Outside segment mode an interrupted clip is not kept: the camera is released and all
            // recorded data is cleared.
            if (takePhotoBottomView.isCapturing() && !globalConfig.getCameraConfig().isSegmentMode()) {
                releaseCamera();
                cameraDataManager.clear(true);
            } else if (takePhotoBottomView.isCapturing() && globalConfig.getCameraConfig().isSegmentMode()) {
                // In segment mode the recorder is stopped but earlier segments survive; the UI and
                // the progress bar are rebuilt from the stored durations.
                disableCameraTemporarily();
                restoreAfterRecord(false);
                restoreProgress();
            }

            if (hasPermission) {
                // Saves the flash and facing before resetCameraState turns the flash off; outside
                // segment mode the bar is reset and the last entry is removed from memory only.
                applyCameraSettings();
                if (!globalConfig.getCameraConfig().isSegmentMode()) {
                    takePhotoBottomView.releaseCamera();
                    takePhotoBottomView.resetCaptureState();
                    cameraDataManager.deleteLastDataOnlyMemory();
                }
            }

            if (cameraController != null) {
                // Stops the recorder at once whatever branch ran above, so no recording continues
                // while the page is paused.
                cameraController.stopRecordingNow();
            }

            // When the activity is finishing, the recorder is released here instead of waiting for
            // onDestroy.
            if (getActivity() != null && getActivity().isFinishing()) {
                releaseCameraResources();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reopens the single hand-off guard checked in finishRecording every time the page returns
        // to the foreground.
        canMerge = true;
        if (pageIndex != -1) {
            if (cameraController != null) {
                cameraController.pauseRecording();
            }
            // With no segments and no panel open, the host activity is told to leave video mode.
            if (cameraDataManager.isEmpty() && !isPanelVisible()) {
                notifyActivityMode(false);
            }
            // A permission still missing after the page was stopped is requested again without the
            // rationale step.
            if (!hasPermission && wasStopped) {
                requestPermissions(false);
            }
        }
        if (hasPermission) {
            if (takePhotoBottomView != null) {
                takePhotoBottomView.setCameraEnable(true);
            }
        }
        // For a camera type that supports photo but not video, an empty page shows the parent tabs
        // again.
        if (takePhotoBottomView != null && pageIndex != -1 && cameraDataManager.getSize() == 0
                && MediaTypeUtils.supportsPhoto(globalConfig.getCameraConfig().getCameraType())
                && !MediaTypeUtils.supportsVideo(globalConfig.getCameraConfig().getCameraType())) {
            notifyParentState(true);
        }
        if (takePhotoBottomView != null) {
            takePhotoBottomView.updateToolState(getBottomBarMode(), 3);
        }
        // When the user comes back from the music picker, the tool entrance impressions are sent
        // again; reportPendingActions clears musicPickerOpen.
        if (musicPickerOpen) {
            reportPendingActions();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        wasStopped = true;
    }

    /**
     * Cancels a countdown: it stops the timer, hides the countdown and the global cover, then
     * shows either the segment controls with the delete button (segment mode with data) or the
     * idle bar.
     */
    public final void pauseRecordingUi() {
        tvCountDown.stopCountDown();
        takePhotoBottomView.hideCountDown();
        vGlobalCover.setVisibility(View.GONE);
        takePhotoBottomView.resetCountDownState();
        boolean canDeleteResume = !cameraDataManager.isEmpty() && isSegmentModeEnabled();
        if (canDeleteResume) {
            takePhotoBottomView.showSegmentControls();
            takePhotoBottomView.showCaptureControls();
            llDelete.setVisibility(View.VISIBLE);
        } else {
            takePhotoBottomView.showIdleState();
        }
    }

    /**
     * Brings back the back button, the bottom bar and the parent tabs that hideCameraControls hid;
     * it is used when a photo capture fails.
     */
    public void restoreControls() {
        ivBack.setVisibility(View.VISIBLE);
        takePhotoBottomView.setVisibility(View.VISIBLE);
        notifyParentState(true);
    }

    /**
     * Restores the page after a capture ends; the argument is passed through to the bottom bar's
     * reset and segment-state calls.
     */
    public final void restoreAfterRecord(boolean permissionRestored) {
        ivBack.setVisibility(View.VISIBLE);
        takePhotoBottomView.showAllTools();
        ctvFlash.setVisibility(View.VISIBLE);
        notifyParentState(false);

        // Cleared so the recorder's next segment-saved callback does not start a hand-off for a
        // capture that was cancelled.
        segmentPending = false;

        CameraData current = cameraDataManager.getCurrent();
        // A segment that never got a positive duration is removed, so zero-length clips are not
        // merged or counted.
        if (current != null && current.getDuration() <= 0) {
            cameraDataManager.deleteLastData();
        }

        // With no segments left, the camera state and bar return to idle; otherwise the delete
        // button shows and the music tool stays disabled while segments exist.
        if (cameraDataManager.getVideos().isEmpty()) {
            resetCameraState();
            llDelete.setVisibility(View.GONE);
            takePhotoBottomView.resetToIdle(permissionRestored);
        } else {
            llDelete.setVisibility(View.VISIBLE);
            takePhotoBottomView.showSegmentState(permissionRestored);
            takePhotoBottomView.setToolEnabled(getBottomBarMode(), 3, false);
        }

        notifyActivityMode(!cameraDataManager.getVideos().isEmpty());
    }

    /**
     * Starts a new segment despite its name: it keeps the screen on, appends a CameraData entry,
     * then points the recorder at that entry's file path.
     */
    public final void onSegmentSaved() {
        setActivityLocked(true);
        addCameraData();
        if (cameraController != null) {
            CameraData current = cameraDataManager.getCurrent();
            if (current != null) {
                cameraController.startRecordingToPath(current.getFilePath());
            }
        }
    }

    public final void updateTimerState(int type, boolean enabled) {
        // Only tool id 4, the timer, is handled; the icon and an icon-less toast follow the new
        // state, and the click is reported with that state.
        if (type == 4) {
            if (enabled) {
                takePhotoBottomView.setToolIcon(
                        getBottomBarMode(),
                        4,
                        DrawableIds.media_sdk_ic_timer_selected,
                        ResourceUtils.getString(StringIds.media_sdk_btn_timer));
                showToastWithIcon(
                        ResourceUtils.getString(StringIds.media_sdk_toast_timer_on), false);
            } else {
                takePhotoBottomView.setToolIcon(
                        getBottomBarMode(),
                        4,
                        DrawableIds.media_sdk_ic_timer_unselect,
                        ResourceUtils.getString(StringIds.media_sdk_btn_timer));
                showToastWithIcon(
                        ResourceUtils.getString(StringIds.media_sdk_toast_timer_off), false);
            }
            apiReporter.reportTimerClick(
                    globalConfig.getJobId(),
                    getCaptureType(),
                    PageIdHelper.getPageId(globalConfig, getCaptureType()),
                    getSegmentCount(),
                    enabled);
        }
    }

    // 停止录制，停止完成前禁用拍摄按钮
    public final void disableCameraTemporarily() {
        // Lets the screen sleep again, then disables the capture button until the recorder
        // confirms the stop.
        setActivityLocked(false);
        MediaTakePhotoBottomView mediaTakePhotoBottomView = takePhotoBottomView;
        if (mediaTakePhotoBottomView != null) {
            mediaTakePhotoBottomView.setCameraEnable(false);
        }
        cameraController.stopRecordingAndNotify(
                () -> {
                    MediaTakePhotoBottomView bottomView = takePhotoBottomView;
                    // The button stays disabled when a hand-off is pending, because
                    // finishRecording runs from the recorder's segment-saved callback and no new
                    // capture should start meanwhile.
                    if (bottomView != null && !segmentPending) {
                        bottomView.setCameraEnable(true);
                    }
                });
    }

    /**
     * Undoes enterRecordingMode after a panel closes; the delete button returns only if segments
     * exist and no capture is running, and otherwise the parent tabs are asked to show.
     */
    public final void exitRecordingMode() {
        takePhotoBottomView.showAllTools();
        ivBack.setVisibility(View.VISIBLE);
        if (!cameraDataManager.getVideos().isEmpty() && !takePhotoBottomView.isCapturing()) {
            llDelete.setVisibility(View.VISIBLE);
        } else {
            notifyParentState(true);
        }
        bottomShadowView.setVisibility(View.VISIBLE);
        if (cameraDataManager.isEmpty()) {
            notifyActivityMode(false);
        }
        takePhotoBottomView.updateToolState(getBottomBarMode(), 3);
    }

    /**
     * Forwards the flag to setScrollEnabled when the host is SSZMediaActivity; any other host is
     * ignored.
     */
    public final void notifyActivityMode(boolean videoMode) {
        FragmentActivity activity = getActivity();
        if (activity instanceof SSZMediaActivity) {
            ((SSZMediaActivity) activity).setScrollEnabled(videoMode);
        }
    }

    /**
     * Hides the bar, back button, delete button, shadow and parent tabs while a panel is open or a
     * capture runs.
     */
    public final void enterRecordingMode() {
        notifyActivityMode(true);
        takePhotoBottomView.hideAll();
        ivBack.setVisibility(View.GONE);
        llDelete.setVisibility(View.GONE);
        bottomShadowView.setVisibility(View.GONE);
        notifyParentState(false);
    }

    /**
     * Reports the magic click and panel impression, then slides the panel up from its own height
     * to zero over 300 ms.
     */
    public final void showMagicPanel() {
        apiReporter.reportMagicClick(
                globalConfig.getJobId(),
                getCaptureType(),
                isParentVideoMode() ? "mixed_interaction" : "single_capture",
                getSegmentIndex());
        apiReporter.reportMagicPanelImpression(
                globalConfig.getJobId(),
                getCaptureType(),
                isParentVideoMode() ? "mixed_interaction" : "single_capture",
                getSegmentIndex());
        ObjectAnimator animator =
                ObjectAnimator.ofFloat(
                        magicEffectSelectView,
                        "translationY",
                        magicEffectSelectView.getHeight(),
                        0f);
        animator.addListener(
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The panel becomes visible at animation start and loads effects for tab 2
                        // in video mode or tab 1 otherwise; the cover appears only at the end, so
                        // a tap during the slide does not close it.
                        magicEffectSelectView.setVisibility(View.VISIBLE);
                        enterRecordingMode();

                        int tabIndex = isParentVideoMode() ? 2 : 1; // 拍摄类型
                        magicEffectSelectView.loadEffects(0, tabIndex, getSegmentIndex());
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        vCover.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                });
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Reverse of showMagicPanel; running effect pages are stopped before the panel slides down by
     * its height.
     */
    public final void closeMagicPanel() {
        apiReporter.reportMagicPanelClose(
                globalConfig.getJobId(),
                getCaptureType(),
                isParentVideoMode() ? "mixed_interaction" : "single_capture",
                getSegmentIndex());
        magicEffectSelectView.stopAllPages();
        ObjectAnimator animator =
                ObjectAnimator.ofFloat(
                        magicEffectSelectView,
                        "translationY",
                        0f,
                        magicEffectSelectView.getHeight());
        animator.addListener(
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        vCover.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // INVISIBLE rather than GONE keeps the panel laid out, so getHeight still
                        // gives the slide distance the next time it opens.
                        magicEffectSelectView.setVisibility(View.INVISIBLE);
                        exitRecordingMode();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                });
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Lets the screen sleep and releases the camera held by the recorder.
     */
    public final void releaseCamera() {
        setActivityLocked(false);
        cameraController.releaseCamera();
    }

    /**
     * Ends the whole capture job: recorded data is cleared, the job is removed from
     * SSZMediaManager, magic caches are emptied and the activity finishes; nothing happens once
     * detached.
     */
    public final void clearSession() {
        if (getActivity() != null) {
            if (cameraDataManager != null) {
                cameraDataManager.clear(true);
            }
            SSZMediaManager.getInstance().removeJob(globalConfig.getJobId());
            MagicEffectMemoryCache.getInstance().clearCaches();
            getActivity().finish();
        }
    }

    /**
     * Switches to the no-permission layout and refreshes its texts; hasPermission set to false
     * blocks toggleFlash and the camera steps in onPause.
     */
    public final void showNoPermissionState() {
        hasPermission = false;
        takePhotoBottomView.setHasPermission(false);
        takePhotoBottomView.setVisibility(View.GONE);
        ctvFlash.setVisibility(View.GONE);
        cameraView.setVisibility(View.INVISIBLE);
        llRecordPermission.setVisibility(View.VISIBLE);
        refreshPermissionState();
    }

    public final void showPermissionGrantedState() {
        hasPermission = true;
        takePhotoBottomView.setHasPermission(true);
        takePhotoBottomView.setVisibility(View.VISIBLE);
        ctvFlash.setVisibility(View.VISIBLE);
        // Flash can be used only with the rear camera, so it is disabled while the front camera is
        // active.
        ctvFlash.setEnabled(!takePhotoBottomView.isFront());
        cameraView.setVisibility(View.VISIBLE);
        llRecordPermission.setVisibility(View.GONE);
    }

    /**
     * Called when the countdown ends, before the held-back recording starts.
     */
    public final void hideGlobalCover() {
        takePhotoBottomView.hideCountDown();
        takePhotoBottomView.showCaptureControls();
        vGlobalCover.setVisibility(View.GONE);
    }

    /**
     * Hands the recording to the callback: nothing happens without segments, and the canMerge
     * guard allows one hand-off at a time.
     */
    public final void finishRecording() {
        if (cameraDataManager.getVideos().isEmpty()) {
            return;
        }

        // canMerge blocks a second hand-off after the first one has started. It is set back to
        // true in onResume and after a failed merge, so repeated Next taps or a late record
        // completion cannot start a second hand-off while one is under way.
        if (!canMerge) {
            return;
        }

        canMerge = false;

        confirmDialog.dismiss(getActivity());
        // One segment needs no merge, so its file path goes straight to the callback; the second
        // argument is true only outside segment mode.
        if (cameraDataManager.getVideos().size() == 1) {
            String path = cameraDataManager.getCurrent().getFilePath();

            reportVideoCapture();

            loadingDialog.dismissLoading();

            if (takeCallback != null && cameraDataManager.getCurrent() != null) {
                takeCallback.onVideoTaken(path, !globalConfig.getCameraConfig().isSegmentMode());
            }
        } else {
            loadingDialog.show();

            // Segment paths are collected in recording order, which is the order they are joined
            // in; the merged file is written under tempDirPath.
            ArrayList<String> paths = new ArrayList<>();
            for (CameraData cameraData : cameraDataManager.getVideos()) {
                paths.add(cameraData.getFilePath());
            }

            // The loading dialog is closed only in onComplete. onFailed shows a toast and sets
            // canMerge back to true, so a later Next tap can merge again.
            VideoCombiner.combineVideos(
                    getActivity(),
                    tempDirPath,
                    paths,
                    new VideoCombiner.CombineCallback() {
                        @Override
                        public void onSuccess(String path) {
                            if (takeCallback != null) {
                                takeCallback.onVideoTaken(path, true);
                            }
                            reportVideoCapture();
                        }

                        @Override
                        public void onFinished() {
                            loadingDialog.dismissLoading();
                        }

                        @Override
                        public void onFailed() {
                            showToast(ResourceUtils.getString(StringIds.media_sdk_merge_failed));
                            canMerge = true;
                        }
                    });
        }
    }

    /**
     * Redraws the bar from the stored total; the second argument is true while below the minimum,
     * e.g. 2 500 ms total with a 3 000 ms minimum.
     */
    public final void restoreProgress() {
        takePhotoBottomView.setDuration(cameraDataManager.getTotalDuration());
        takePhotoBottomView.updateProgress(
                cameraDataManager.getTotalDuration(),
                cameraDataManager.getTotalDuration() < globalConfig.getCameraConfig().getMinDuration());
        takePhotoBottomView.finishSegment();
        takePhotoBottomView.showSegmentControls();
    }

    /**
     * Takes a photo by saving a screenshot of the preview into tempDirPath; the capture button and
     * controls stay hidden until the result.
     */
    public final void startPhotoCapture() {
        takePhotoBottomView.setCameraEnable(false);
        hideCameraControls();
        cameraController.saveScreenshot(
                tempDirPath,
                new CameraRecorder.ResultCallback() {
                    @Override
                    public void onSuccess(String path) {
                        // On success the controls stay hidden; the report uses photo values: zero
                        // durations, -1 segments and only the current magic id.
                        if (takeCallback != null) {
                            takeCallback.onPhotoTaken(path);
                        }

                        apiReporter.reportCaptureResult(
                                globalConfig.getJobId(), // 唯一标识符
                                "photo", // 功能类型
                                PageIdHelper.getPageId(globalConfig, "photo"), // 当前页面标识
                                0, // 拍摄时长
                                0, // 最大拍摄时长
                                -1, // 段数
                                new String[] {magicId}, // 魔法ID
                                getCaptureModes(), // 拍摄方式
                                getBeautyInfos(), // BeautyInfo 列表
                                new Boolean[] {}, // 定时器使用情况
                                "", // 音乐ID
                                "", // 音乐名称
                                -1, // 音乐时长
                                "", // 音乐本地存储路径hashID，不能直接传原路径
                                1
                                );
                    }

                    @Override
                    public void onFailed() {
                        // On failure the button and controls are restored so the user can try
                        // again.
                        takePhotoBottomView.setCameraEnable(true);
                        restoreControls();
                    }
                });
    }

    @OnClick(ViewIds.v_global_cover)
    public void globalCover() {
        // do nothing
    }

    @OnClick(ViewIds.v_cover)
    public void closeToolPanel() {
        // The magic panel is checked first; when neither panel is visible nothing happens.
        if (magicEffectSelectView.getVisibility() == View.VISIBLE) {
            closeMagicPanel();
        } else if (beautyView.getVisibility() == View.VISIBLE) {
            beautyView.hide();
        }
    }

    @OnClick(ViewIds.tv_permission_open)
    public void openPermission() {
        if (getContext() != null) {
            // The user tapped the open button, so the request runs with the rationale step
            // enabled.
            requestPermissions(true);
        }
    }

    /**
     * False when there is no parent fragment or the parent does not implement
     * ParentFragmentCallback.
     */
    public boolean isParentVideoMode() {
        Fragment parent = getParentFragment();
        return parent instanceof ParentFragmentCallback
                && ((ParentFragmentCallback) parent).isVideoMode();
    }

    public final boolean isMagicPanelVisible() {
        return magicEffectSelectView.getVisibility() == View.VISIBLE;
    }

    public final boolean isBeautyPanelVisible() {
        return beautyView.getVisibility() == View.VISIBLE;
    }

    /**
     * Runs the task on BackgroundExecutor's pool; music reports go through here or runInBackground
     * because they hash the music file path.
     */
    public final void postToWorker(@NonNull Runnable runnable) {
        BackgroundExecutor.getInstance().execute(new SafeRunnableWrapper(runnable));
    }

    public final void runInBackground(@NonNull Runnable runnable) {

        // Runs the task on the Bolts background executor; the returned Task is not kept, so
        // nothing waits for the result.
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                new SafeRunnableWrapper(runnable).run();
                return null;
            }
        });
    }

    /**
     * Returns true when the press was consumed; a false result makes back() end the session.
     */
    public boolean onBackPressed() {
        // Presses are swallowed while capturing or while the countdown is visible, and an open
        // panel is closed instead.
        if (takePhotoBottomView.isCapturing()) {
            return true;
        }
        if (vCover.getVisibility() == View.VISIBLE) {
            closeToolPanel();
            return true;
        }
        if (tvCountDown.getVisibility() == View.VISIBLE) {
            return true;
        }

        // In video mode the beauty and music usage at close time is reported; segment counts are
        // clamped at 0 because getSegmentCount returns -1 outside segment mode.
        if (isParentVideoMode()) {
            int segmentCount = getSegmentCount();
            apiReporter.reportBeautyUsage(
                    globalConfig.getJobId(),
                    getCaptureType(),
                    "close_click",
                    Math.max(segmentCount, 0),
                    getBeautyPctsWithCurrent());
            runInBackground(() -> {
                apiReporter.reportMusicUsage(globalConfig.getJobId(),
                        "video",
                        "close_click",
                        getMusicId(),
                        getMusicTitle(),
                        getMusicHash(),
                        buildMusicParams());
            });
        }

        apiReporter.reportMagicUsage(
                globalConfig.getJobId(),
                getCaptureType(),
                getMagicIdsWithCurrent(),
                "close_click",
                Math.max(getSegmentCount(), 0));

        // 分段拍摄且当前页面有数据时，提示是否清空
        if (isSegmentModeEnabled() && cameraDataManager.getCurrent() != null) {
            confirmDialog.show(getActivity());
            apiReporter.reportStartOverPopupImpression(
                    globalConfig.getJobId(),
                    PageIdHelper.getPageId(globalConfig, "video"));

            apiReporter.reportBeautyUsage(
                    globalConfig.getJobId(),
                    getCaptureType(),
                    "start_over_popup_impression",
                    Math.max(getSegmentCount(), 0),
                    getBeautyPctsWithCurrent());
            runInBackground(() -> {
                apiReporter.reportMusicUsage(globalConfig.getJobId(),
                        "video",
                        "start_over_popup_impression",
                        getMusicId(),
                        getMusicTitle(),
                        getMusicHash(),
                        buildMusicParams());
            });

            apiReporter.reportMagicUsage(
                    globalConfig.getJobId(),
                    getCaptureType(),
                    getMagicIdsWithCurrent(),
                    "start_over_popup_impression",
                    Math.max(getSegmentCount(), 0));
            return true;
        }
        return false;
    }

    @OnClick(ViewIds.ctv_flash)
    public void flashClick() {
        // Toggles first so the report carries the new flash state.
        toggleFlash();
        String captureType = isParentVideoMode() ? "video" : "photo";
        apiReporter.reportFlashClick(
                globalConfig.getJobId(),
                captureType,
                flashOn,
                PageIdHelper.getPageId(globalConfig, captureType),
                getSegmentCount());
    }

    @OnClick(ViewIds.iv_back)
    public void back() {
        String captureType = isParentVideoMode() ? "video" : "photo";
        apiReporter.reportBackClick(
                globalConfig.getJobId(),
                captureType,
                PageIdHelper.getPageId(globalConfig, captureType),
                getSegmentCount(),
                "");
        // Session teardown happens only when onBackPressed did not consume the press.
        if (!onBackPressed()) {
            clearSession();
        }
    }

    public void reportPendingActions() {

        // Impressions are sent only for capture types "photo" and "video"; an empty type from a
        // parent without the callback sends nothing.
        if (getCaptureType().equals("photo") || getCaptureType().equals("video")) {
            if (takePhotoBottomView != null) {
                // Tool ids follow onToolClick: 1 magic, 2 beauty, 4 timer and 3 music; each
                // impression is sent only when the current bar mode has that tool.
                if (takePhotoBottomView.hasTool(getBottomBarMode(), 1)) {
                    apiReporter.reportMagicEntranceImpression(
                            globalConfig.getJobId(),
                            getCaptureType(),
                            PageIdHelper.getPageId(globalConfig, getCaptureType()),
                            getSegmentIndex());
                }
                if (takePhotoBottomView.hasTool(getBottomBarMode(), 2)) {
                    apiReporter.reportBeautyEntranceImpression(
                            globalConfig.getJobId(),
                            getCaptureType(),
                            PageIdHelper.getPageId(globalConfig, getCaptureType()),
                            getSegmentIndex());
                }

                if (takePhotoBottomView.hasTool(getBottomBarMode(), 4)) {
                    apiReporter.reportTimerEntranceImpression(
                            globalConfig.getJobId(),
                            getCaptureType(),
                            PageIdHelper.getPageId(globalConfig, getCaptureType()),
                            getSegmentCount(),
                            timerEnabled);
                }

                if (takePhotoBottomView.hasTool(getBottomBarMode(), 3)) {
                    // The music impression is built on a worker because it hashes the music file
                    // path.
                    postToWorker(() -> {
                        apiReporter.reportMusicEntranceImpression(
                                globalConfig.getJobId(),
                                getCaptureType(),
                                PageIdHelper.getPageId(globalConfig, "video"),
                                hasMusicSelected(),
                                getMusicId(),
                                getMusicTitle(),
                                getMusicTrimDuration(),
                                getMusicHash());
                    });
                }
                // Cleared here so a later onResume does not send the same impressions again unless
                // the music picker was reopened.
                musicPickerOpen = false;
            }
        }
    }

    /**
     * Mode key for the bar's tool lookups: 2 in video mode, 1 otherwise.
     */
    public final int getBottomBarMode() {
        return isParentVideoMode() ? 2 : 1;
    }

    /**
     * Saves flash and facing before resetCameraState turns the flash off and may switch cameras,
     * so the saved values describe the state before the reset.
     */
    public final void applyCameraSettings() {
        saveConfig.setFlashOn(flashOn);
        saveConfig.setFrontCamera(takePhotoBottomView.isFront());
        resetCameraState();
    }

    /**
     * Ignored without permission; otherwise it flips the flag, swaps the icon, passes the new
     * value to setAudioMuted and saves it in saveConfig.
     */
    public void toggleFlash() {
        if (hasPermission) {
            flashOn = !flashOn;
            ctvFlash.setIcon(
                    flashOn ? DrawableIds.media_sdk_ic_flash_on : DrawableIds.media_sdk_ic_flash_off);
            cameraController.setAudioMuted(flashOn);
            saveConfig.setFlashOn(flashOn);
        }
    }

    /**
     * The flag is cleared only while attached to a context, but the recorder always gets the
     * current flag.
     */
    public void resetFlashState() {
        if (getContext() != null) {
            flashOn = false;
            ctvFlash.setIcon(DrawableIds.media_sdk_ic_flash_off);
        }
        cameraController.setAudioMuted(flashOn);
    }

    public final String getMusicId() {
        if (selectedMusic != null) {
            return selectedMusic.musicId;
        }
        return "";
    }

    /**
     * The reports carry a hash of the music path rather than the path itself; empty when no music
     * is selected.
     */
    public final String getMusicHash() {
        if (selectedMusic != null) {
            return PathHasher.hash(selectedMusic.musicPath);
        }
        return "";
    }

    public final String getMusicTitle() {
        if (selectedMusic != null) {
            // An empty title is reported as "unknown", and no selection as an empty string.
            return TextUtils.isEmpty(selectedMusic.title) ? "unknown" : selectedMusic.title;
        }
        return "";
    }

    /**
     * Default toast with the icon shown.
     */
    public final void showToast(String toast) {
        showToastWithIcon(toast, true);
    }

    public final void showToastWithIcon(String toast, boolean showIcon) {
        toastLayout.setVisibility(View.VISIBLE);
        // The pending hide is cancelled first so every toast stays for the full 3000 ms, e.g. a
        // toast at 0 ms and another at 2 000 ms hides at 5 000 ms.
        toastLayout.removeCallbacks(hideToastTask);
        if (showIcon) {
            toastIconView.setVisibility(View.VISIBLE);
        } else {
            toastIconView.setVisibility(View.GONE);
        }
        toastTextView.setText(toast);
        toastLayout.postDelayed(hideToastTask, 3000);
    }

    /**
     * Kept in a field so removeCallbacks can match the same Runnable instance that was posted.
     */
    public Runnable hideToastTask = () -> toastLayout.setVisibility(View.GONE);

    /**
     * Applies the layout region to the bar, back button, delete button and recorder view size; it
     * does nothing once detached or before the bar is bound.
     */
    public void applyAdaptRegion(AdaptRegion adaptRegion) {
        if (getActivity() == null) {
            return;
        }
        if (takePhotoBottomView != null) {
            takePhotoBottomView.applyRegion(adaptRegion);
            ViewLayoutHelper.setTopMargin(adaptRegion.getMarginTop(), ivBack);

            if (llDelete != null) {
                ((ViewGroup.MarginLayoutParams) llDelete.getLayoutParams()).bottomMargin = adaptRegion.getRemainHeight();
                ((ViewGroup.MarginLayoutParams) llDelete.getLayoutParams()).height = adaptRegion.getFunctionBottomHeight();
            }

            if (cameraController != null) {
                cameraController.setViewSize(adaptRegion.getUiWidth(), adaptRegion.getUiHeight());
            }
        }
    }

    /**
     * One-based index of the segment about to be recorded, e.g. 3 after two segments; -1 outside
     * video mode.
     */
    public int getSegmentIndex() {
        if (globalConfig == null || !isParentVideoMode()) {
            return -1;
        }
        return cameraDataManager.getSize() + 1;
    }

    /**
     * Number of stored segments in segment mode, else -1; callers that need a count clamp it with
     * Math.max.
     */
    public int getSegmentCount() {
        if (globalConfig == null || !globalConfig.getCameraConfig().isSegmentMode()) {
            return -1;
        }
        return cameraDataManager.getSize();
    }

    /**
     * Asks the parent for the capture type and returns an empty string when the parent does not
     * implement the callback.
     */
    public String getCaptureType() {
        Fragment parent = getParentFragment();
        return parent instanceof ParentFragmentCallback ?
                ((ParentFragmentCallback) parent).getCaptureType() : "";
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setGalleryPath(MediaItem item) {
        MediaTakePhotoBottomView bottomView = takePhotoBottomView;
        if (bottomView != null) {
            bottomView.setGalleryPath(item);
        }
    }

    public void setTakeCallback(MediaTakeCallback callback) {
        takeCallback = callback;
    }

    /**
     * Runs once, from the permission-granted callback: it sets the record path from the job hash,
     * loads any preset music, installs the recorder listener and starts the recorder.
     */
    public final void initCamera() {
        String hash = "";
        if (globalConfig != null) {
            hash = HashUtils.getJobHash(globalConfig.getJobId());
        }
        cameraController.setRecordPath(hash);

        loadSameMusicConfig();

        cameraController.setEventCallback(
                new RecorderListener() {
                    @Override
                    public void onConnectFailed() {
                        // Only one retry is allowed after a connection failure; onComplete re-arms
                        // it once the camera opens.
                        if (recoverable) {
                            recoverable = false;
                            cameraController.pauseRecordingAsync();
                        }
                        wasStopped = false;
                    }

                    @Override
                    public void onSegmentSaved(String videoPath, long videoDuration, long audioDuration) {
                        CameraData currentData = cameraDataManager.getCurrent();
                        if (currentData != null) {
                            // Durations are written only by the first callback for an entry;
                            // marking it completed also makes onProgress ignore it afterwards.
                            if (!currentData.isRecordCompleted()) {
                                currentData.setDuration(videoDuration);
                                currentData.setAudioDuration(audioDuration);
                            }
                            currentData.setRecordCompleted(true);
                        }

                        // In segment mode the bar is rebuilt from the stored totals and the
                        // capture button is re-enabled for the next segment.
                        if (globalConfig.getCameraConfig().isSegmentMode()) {
                            restoreProgress();
                            takePhotoBottomView.onSegmentRecorded();
                            takePhotoBottomView.setCameraEnable(true);
                        }
                        // A pending Next or auto stop is completed here, once the file is known to
                        // be written; outside segment mode the bar also stops.
                        if (segmentPending) {
                            if (!globalConfig.getCameraConfig().isSegmentMode()) {
                                takePhotoBottomView.stopRecording();
                            }
                            finishRecording();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // After the camera opens on the rear side with recovery allowed, a flash
                        // that was saved as on is switched back on.
                        if (!takePhotoBottomView.isFront() && saveConfig.isNeedRecover()) {
                            if (!saveConfig.isFrontCamera() && saveConfig.isFlashOn()) {
                                toggleFlash();
                            }
                        }
                        recoverable = true;
                        // 打开相机成功后，先置true，保证下次相机闪退都有一次切换恢复机会
                        saveConfig.setNeedRecover(true);
                        wasStopped = false;
                    }

                    @Override
                    public void onProgress(long totalDuration) {
                        CameraData currentData = cameraDataManager.getCurrent();
                        if (currentData == null) {
                            return;
                        }
                        if (currentData.isRecordCompleted()) {
                            return;
                        }
                        currentData.setDuration(totalDuration);
                        long duration = cameraDataManager.getTotalDuration();
                        takePhotoBottomView.setDuration(
                                (int) duration);

                        takePhotoBottomView.updateProgress(
                                cameraDataManager.getTotalDuration(),
                                cameraDataManager.getTotalDuration()
                                        < globalConfig.getCameraConfig().getMinDuration());
                    }
                });

        // Starts the recorder only after the listener is installed, so no early callback is
        // missed.
        cameraController.startRecording();
    }

    /**
     * Builds a MusicInfo from a preset same-music config and posts it as a type 1 event, so
     * onMusicResultEvent applies the usual length checks.
     */
    public final void loadSameMusicConfig() {
        SSZSameMusicConfig sameMusicConfig = globalConfig.getMusicConfig().getSameMusicConfig();
        if (sameMusicConfig != null && !TextUtils.isEmpty(sameMusicConfig.getMusicPath())) {
            selectedMusic = new MusicInfo();
            selectedMusic.musicPath = sameMusicConfig.getMusicPath();
            selectedMusic.musicId = sameMusicConfig.getMusicId();
            selectedMusic.title = sameMusicConfig.getMusicName();
            selectedMusic.duration = (int) AudioUtils.getDuration(sameMusicConfig.getMusicPath());
            selectedMusic.type = sameMusicConfig.getMusicType();
            selectedMusic.cover = sameMusicConfig.getMusicCover();
            selectedMusic.url = sameMusicConfig.getMusicUrl();
            selectedMusic.authorName = sameMusicConfig.getAuthorName();
            TrimAudioParams.Builder builder = new TrimAudioParams.Builder();
            builder.setFilePath(selectedMusic.musicPath);
            builder.setMusicId(selectedMusic.musicId);
            builder.setAudioDuration(AudioUtils.getDuration(sameMusicConfig.getMusicPath()));
            // The start is multiplied by 1000, e.g. start 2.5 with a 30 000 audio length gives
            // selection 2 500 and trim length 27 500.
            builder.setTrimDuration((long) (AudioUtils.getDuration(sameMusicConfig.getMusicPath())
                    - sameMusicConfig.getMusicStart() * 1000.0));
            builder.setSelectionStart((long) (sameMusicConfig.getMusicStart() * 1000.0));
            TrimAudioParams params = builder.build();
            selectedMusic.trimAudioParams = params;
            EventBus.getDefault().post(new ChooseMusicEvent(selectedMusic, 1));
            takePhotoBottomView.updateToolState(getBottomBarMode(), 3);
        }
    }

    /**
     * Releases the recorder at most once; the flag is set even when no recorder exists.
     */
    public final void releaseCameraResources() {
        if (!resourcesReleased) {
            if (cameraController != null) {
                cameraController.release();
            }
            resourcesReleased = true;
        }
    }

    /**
     * Start-over: all data is dropped, the bar is reset and the empty progress is drawn as below
     * the minimum; the delete button hides and the music tool is enabled again.
     */
    public final void restartRecording() {
        discardAllData();
        takePhotoBottomView.resetCaptureState();
        takePhotoBottomView.updateProgress(
                cameraDataManager.getTotalDuration(),
                true);
        llDelete.setVisibility(View.GONE);
        takePhotoBottomView.setToolEnabled(getBottomBarMode(), 3, true);
    }

    /**
     * Prepares the screen for the timer countdown: the bar switches to its countdown state, every
     * control hides and the global cover blocks taps until hideGlobalCover.
     */
    public final void resetToInitialState() {
        takePhotoBottomView.prepareCountDown();
        notifyActivityMode(true);
        hideRecordingControls();
        llDelete.setVisibility(View.GONE);
        takePhotoBottomView.hideAlbum();
        takePhotoBottomView.hideModeTab();
        vGlobalCover.setVisibility(View.VISIBLE);
    }

    /**
     * Hides flash, back, the parent tabs and every bar tool while a capture runs.
     */
    public final void hideRecordingControls() {
        ctvFlash.setVisibility(View.GONE);
        ivBack.setVisibility(View.GONE);
        notifyParentState(false);
        takePhotoBottomView.hideAll();
    }

    public final void checkMaxDuration() {

        if (cameraDataManager.getCurrent() == null) {
            return;
        }
        globalConfig.getCameraConfig().getMaxDuration();
    }

    /**
     * Turns the flash off; the front camera is switched back to the rear one only when recovery is
     * not allowed.
     */
    public final void resetCameraState() {
        resetFlashState();
        if (takePhotoBottomView.isFront() && !saveConfig.isNeedRecover()) {
            takePhotoBottomView.setIsFront(false);
            cameraController.switchCamera();
        }
        ctvFlash.setVisibility(View.VISIBLE);
        ctvFlash.setEnabled(!takePhotoBottomView.isFront());
        ivBack.setVisibility(View.VISIBLE);
        // With no segments the delete button hides and the music tool can be used again.
        if (cameraDataManager.getVideos().isEmpty()) {
            llDelete.setVisibility(View.GONE);
            takePhotoBottomView.setToolEnabled(getBottomBarMode(), 3, true);
        }
        notifyParentState(true);
    }

    /**
     * Returns whole seconds from the trim length when trimmed (27 500 gives 27), otherwise the
     * stored duration field as it is; 0 without music.
     */
    public final int getMusicTrimDuration() {
        if (selectedMusic == null) {
            return 0;
        }
        int duration = selectedMusic.duration;

        if (selectedMusic.trimAudioParams != null) {
            duration = (int) selectedMusic.trimAudioParams.getTrimDuration() / 1000;
        }
        return duration;
    }

    /**
     * One entry per stored segment, in recording order; these arrays line up index by index in the
     * reports.
     */
    public final String[] getCaptureModes() {
        ArrayList<String> list = new ArrayList<>();
        for (CameraData data : cameraDataManager.getVideos()) {
            list.add(data.getCaptureMode());
        }
        return list.toArray(new String[0]);
    }

    public String[] getMagicIds() {
        ArrayList<String> list = new ArrayList<>();
        for (CameraData data : cameraDataManager.getVideos()) {
            list.add(data.getMagicId());
        }
        return list.toArray(new String[0]);
    }

    public Integer[] getBeautyPcts() {
        ArrayList<Integer> list = new ArrayList<>();
        for (CameraData data : cameraDataManager.getVideos()) {
            list.add(data.getBeautyPct());
        }
        return list.toArray(new Integer[0]);
    }

    /**
     * The same list plus one more value for the beauty setting in effect now, i.e. for the segment
     * not yet recorded.
     */
    public Integer[] getBeautyPctsWithCurrent() {
        ArrayList<Integer> list = new ArrayList<>();
        for (CameraData data : cameraDataManager.getVideos()) {
            list.add(data.getBeautyPct());
        }
        list.add(getBeautyPct());
        return list.toArray(new Integer[0]);
    }

    /**
     * Stored magic ids plus the current one, e.g. segments "a" and "" with current "b" give ["a",
     * "", "b"].
     */
    public String[] getMagicIdsWithCurrent() {
        String[] oldArray = getMagicIds(); // 原数组

        // 新数组比原数组多一个位置
        String[] newArray = new String[oldArray.length + 1];

        // 先把原数组的内容复制到新数组中
        if (oldArray.length > 0) {
            System.arraycopy(oldArray, 0, newArray, 0, oldArray.length);
        }

        // 追加 magicId 到新数组末尾
        newArray[newArray.length - 1] = magicId;

        return newArray;
    }

    /** 获取美颜值数组 */
    public final ArrayList<BeautyInfo> getBeautyInfos() {
        ArrayList<BeautyInfo> beautyPcts = new ArrayList<>();
        for (CameraData data : cameraDataManager.getVideos()) {
            BeautyInfo beautyInfo = new BeautyInfo(data.getBeautyType(), data.getBeautyPct());
            beautyPcts.add(beautyInfo);
        }
        return beautyPcts;
    }

    /**
     * Reads the saved beauty value only when mode 2 has tool 2, whatever mode is current;
     * otherwise 0.
     */
    public int getBeautyPct() {
        if (takePhotoBottomView.hasTool(2, 2)) {
            return BeautyPrefs.getBeautyPct(getActivity());
        }
        return 0;
    }

    /** 获取使用定时器标志位数组 */
    public final Boolean[] getTimerUsedFlags() {
        ArrayList<Boolean> list = new ArrayList<>();
        for (CameraData data : cameraDataManager.getVideos()) {
            list.add(data.isTimerUsed());
        }
        return list.toArray(new Boolean[0]);
    }

    /**
     * Reports the finished video with the total duration, the max duration, the segment count and
     * per-segment arrays; the music hash slot is sent empty.
     */
    public final void reportVideoCapture() {
        int maxDuration =  globalConfig.getCameraConfig().getMaxDuration();
        apiReporter.reportCaptureResult(
                globalConfig.getJobId(), // 唯一标识符
                "video", // 功能类型
                PageIdHelper.getPageId(globalConfig, "video"), // 当前页面标识
                cameraDataManager.getTotalDuration(), // 拍摄时长 - 单位ms
                maxDuration, // 最大拍摄时长
                getSegmentCount(), // 段数
                getMagicIds(), // 魔法ID
                getCaptureModes(), // 拍摄方式
                getBeautyInfos(), // BeautyInfo 列表
                getTimerUsedFlags(), // 定时器使用情况 - Boolean[] 类型
                getMusicId(), // 音乐ID
                getMusicTitle(), // 音乐名称
                getMusicTrimDuration(), // 音乐时长
                "",
                1
                );
    }

    /**
     * Clears every segment and resets the bar, then shows the parent tabs and leaves video mode.
     */
    public final void discardAllData() {
        cameraDataManager.clear(true);
        takePhotoBottomView.releaseCamera();
        notifyParentState(true);
        notifyActivityMode(false);
    }

    /**
     * Snapshots the settings at segment start (magic id, beauty value, timer flag) into a new
     * entry whose file lives under tempDirPath.
     */
    public void addCameraData() {
        SSZMediaCameraConfig cameraConfig = globalConfig.getCameraConfig();
        CameraData cameraData =
                new CameraData(
                        cameraController.createTimestampedPath(tempDirPath),
                        cameraConfig.getMinDuration(),
                        cameraConfig.getMaxDuration());
        cameraData.setMagicId(magicId);
        cameraData.setBeautyPct(getBeautyPct());
        cameraData.setBeautyType("");
        cameraData.setTimerUsed(timerEnabled);
        cameraDataManager.addData(cameraData);
    }

    public boolean isSegmentModeEnabled() {
        return globalConfig != null && globalConfig.getCameraConfig().isSegmentMode();
    }

    public final void initConfig() {  // 确保这里初始化 apiReporter
        if (getArguments() != null) {
            // Reads the config stored by newInstance; a missing one is replaced by a default
            // config so later calls never see null.
            globalConfig = getArguments().getParcelable("media_sdk_param");
        }
        if (globalConfig == null) {
            globalConfig = new SSZMediaGlobalConfig();
        }
        saveConfig = new SaveConfig();
        // The job directory path always ends with a separator.
        tempDirPath = ResourcePathUtils.getJobDir(getContext(), globalConfig.getJobId()) + File.separator;
        apiReporter = ControllerFactory.create(globalConfig, getActivity());

    }

    public final void refreshPermissionState() {
        Context context = getContext();
        if (context == null) {
            return;

        }

        // Camera and microphone grants are checked one by one so the button text can name what is
        // missing.
        boolean hasCameraPermission =
                ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED;
        boolean hasMicPermission =
                ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_GRANTED;


        String title = ResourceUtils.getString(StringIds.media_sdk_camera_no_permission_title);
        String content = title;
        // Video mode needs both grants: both missing shows the combined text, camera missing shows
        // the camera text, otherwise the microphone text; photo mode names the camera only when it
        // is missing.
        if (isParentVideoMode()) {
            if (!hasCameraPermission && !hasMicPermission) {
                content = ResourceUtils.getString(StringIds.media_sdk_enable_camera_microphone_access); // 启用相机和麦克风
            } else if (!hasCameraPermission) {
                content = ResourceUtils.getString(StringIds.media_sdk_enable_camera_access);
            } else {
                content = ResourceUtils.getString(StringIds.media_sdk_enable_microphone_access);
            }
        } else {
            if (!hasCameraPermission) {
                content = ResourceUtils.getString(StringIds.media_sdk_enable_camera_access);
            }
        }

        // Title and description are fixed; only the open button's text depends on the grants.
        tvPermissionTitle.setText(ResourceUtils.getString(StringIds.media_sdk_camera_no_permission_title));
        tvPermissionContent.setText(ResourceUtils.getString(StringIds.media_sdk_camera_no_permission_desc));
        tvPermissionOpen.setText(content);
    }

    public void hideCameraControls() {
        ivBack.setVisibility(View.GONE);
        ctvFlash.setVisibility(View.GONE);
        takePhotoBottomView.setVisibility(View.GONE);
        notifyParentState(false);
    }

    /**
     * Asks for camera plus audio in video mode, camera only otherwise; the argument turns the
     * rationale step on.
     */
    public final void requestPermissions(boolean b) {
        if (getActivity() == null){
            return ;
        }
        String [] permissions = isParentVideoMode() ? PermissionHelper.cameraAudioPermissions :
                PermissionHelper.cameraPermissions;

        refreshPermissionState();

        PermissionHelper.PermissionRequest2 request = PermissionHelper.createRequest(getActivity());
        request.setPermissions(permissions);

        request.setRationaleEnabled(b);
        request.setGrantedCallback(() -> {
            takePhotoBottomView.setVisibility(View.VISIBLE);
            showPermissionGrantedState();
            // The first grant builds the camera; later grants after the page was stopped resume
            // the existing recorder instead.
            if (!cameraInitialized) {
                initCamera();
                cameraInitialized = true;
            } else if (wasStopped) {
                cameraController.pauseRecordingAsync();
            }
            wasStopped = false;
        });

        // Called on denial: the page switches to the no-permission layout.
        request.setFinishCallback(wasAlreadyDenied -> {
            showNoPermissionState();
            wasStopped = false;
        });

        request.setResultListener(new PermissionHelper.ResultListener() {
            @Override
            public void onResult(int requestCode, LinkedHashMap<String, Boolean> permResult,
                          List<String> currentDeniedPerms) {
                if (permResult != null && permResult.size() > 0) {
                    // Request code 3 reports every permission with "2"; other codes report denied
                    // ones with "10" for code 1 or "11" otherwise, and granted ones with "2".
                    if (requestCode == 3) {
                        for (String perm : permResult.keySet()) {
                            if (perm.equalsIgnoreCase(Manifest.permission.CAMERA)) {
                                apiReporter.reportPermission("camera",
                                        AppLogger.getPageName(SSZMediaTakeFragment.this), "2");
                            } else if (perm.equalsIgnoreCase(Manifest.permission.RECORD_AUDIO)) {
                                apiReporter.reportPermission("record_audio",
                                        AppLogger.getPageName(SSZMediaTakeFragment.this), "2");
                            }
                        }
                    } else {
                        String allow = "11";
                        if (requestCode == 1) {
                            allow = "10";
                        }
                        for (String perm : permResult.keySet()) {
                            if (currentDeniedPerms != null && currentDeniedPerms.contains(perm)) {
                                if (perm
                                        .equalsIgnoreCase(Manifest.permission.CAMERA)) {
                                    apiReporter.reportPermission("camera",
                                            AppLogger.getPageName(SSZMediaTakeFragment.this), allow);
                                } else if (perm.equalsIgnoreCase(
                                        Manifest.permission.RECORD_AUDIO)) {
                                    apiReporter.reportPermission("record_audio",
                                            AppLogger.getPageName(SSZMediaTakeFragment.this), allow);
                                }
                            } else {
                                if (perm
                                        .equalsIgnoreCase(Manifest.permission.CAMERA)) {
                                    apiReporter.reportPermission("camera",
                                            AppLogger.getPageName(SSZMediaTakeFragment.this), "2");
                                } else if (perm.equalsIgnoreCase(
                                        Manifest.permission.RECORD_AUDIO)) {
                                    apiReporter.reportPermission("record_audio",
                                            AppLogger.getPageName(SSZMediaTakeFragment.this), "2");
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onRationale(LinkedHashMap<String, Boolean> permResult) {
                // Rationale shows are reported with an empty value for each camera or audio
                // permission.
                if (permResult != null && permResult.size() > 0) {
                    for (String perm : permResult.keySet()) {
                        if (perm.equalsIgnoreCase(Manifest.permission.CAMERA)) {
                            apiReporter.reportPermission("camera",
                                    AppLogger.getPageName(SSZMediaTakeFragment.this), "");
                        } else if (perm.equalsIgnoreCase(Manifest.permission.RECORD_AUDIO)) {
                            apiReporter.reportPermission("record_audio",
                                    AppLogger.getPageName(SSZMediaTakeFragment.this), "");
                        }
                    }
                }
            }
        });
        request.request();
    }

    public final void setupViews() {
        // The bottom bar is set up first; the recorder is built after the magic setup, which is
        // fine because those listeners reach cameraController only when events fire.
        setupBottomBar();
        DialogMessage.Builder builder = new DialogMessage.Builder();
        builder.setPositiveText(ResourceUtils.getString(StringIds.media_sdk_btn_confirm));
        builder.setNegativeText(ResourceUtils.getString(StringIds.media_sdk_btn_cancel));
        builder.setCancelable(true);
        builder.setMessage(ResourceUtils.getString(StringIds.media_sdk_toast_video_delete));
        dialogMessage = builder.build();
        confirmDialog = new DiscardDialog(getActivity());
        confirmDialog.setListener(
                new DiscardDialog.DiscardListener() {
                    @Override
                    public void onCancel(Dialog dialog, boolean isStartOver) {
                        apiReporter.reportDiscardPopupCancel(globalConfig.getJobId(), PageIdHelper.getPageId(globalConfig, "video"),  getSegmentCount());
                        if (!isStartOver) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onDiscard(Dialog dialog) {
                        apiReporter.reportBeautyUsage(
                                globalConfig.getJobId(),
                                "video",
                                "discard_click",
                                getSegmentCount(),
                                getBeautyPctsWithCurrent());
                        runInBackground(
                                () -> {
                                    apiReporter.reportMusicUsage(
                                            globalConfig.getJobId(),
                                            "video",
                                            "discard_click",
                                            getMusicId(),
                                            getMusicTitle(),
                                            getMusicHash(),
                                            buildMusicParams());
                                });
                        apiReporter.reportMagicUsage(
                                globalConfig.getJobId(),
                                "video",
                                getMagicIdsWithCurrent(),
                                "discard_click",
                                getSegmentCount());
                        dialog.dismiss();
                        apiReporter.reportDiscardClick(globalConfig.getJobId(), PageIdHelper.getPageId(globalConfig, "video"), getSegmentCount());
                        clearSession();
                    }

                    @Override
                    public void onStartOver(Dialog dialog) {
                        apiReporter.reportBeautyUsage(
                                globalConfig.getJobId(),
                                "video",
                                "start_over_click",
                                getSegmentCount(),
                                getBeautyPctsWithCurrent());
                        runInBackground(
                                () -> {
                                    apiReporter.reportMusicUsage(
                                            globalConfig.getJobId(),
                                            "video",
                                            "start_over_click",
                                            getMusicId(),
                                            getMusicTitle(),
                                            getMusicHash(),
                                            buildMusicParams());
                                });
                        apiReporter.reportMagicUsage(
                                globalConfig.getJobId(),
                                "video",
                                getMagicIdsWithCurrent(),
                                "start_over_click",
                                getSegmentCount());
                        if (takePhotoBottomView.isCapturing()) {
                            disableCameraTemporarily();
                        }
                        apiReporter.reportStartOverClick(globalConfig.getJobId(), PageIdHelper.getPageId(globalConfig, "video"), getSegmentCount());
                        restartRecording();
                        dialog.dismiss();
                    }
                });
        tvDelete.setText(ResourceUtils.getString(StringIds.media_sdk_btn_name_delete));
        llDelete.setOnClickListener(
                v -> {
                    apiReporter.reportDeleteClick(globalConfig.getJobId(), PageIdHelper.getPageId(globalConfig, "video"), getSegmentCount());
                    showDeleteConfirm();
                    apiReporter.reportDeletePopupImpression(globalConfig.getJobId(), PageIdHelper.getPageId(globalConfig, "video"));
                });

        setupMagicEffects();

        cameraController = new CameraRecorder(getActivity(), cameraView, globalConfig.getCameraConfig());

        // The beauty view's level callback drives the camera zoom; the show and hide callbacks
        // mirror the magic panel's cover and control handling.
        beautyView.setOnBeautyAnimCallback(
                new SSZBeautyView.BeautyAnimCallback() {
                    @Override
                    public void onLevelChanged(float level) {
                        cameraController.setZoom(level);
                    }

                    @Override
                    public void onShowStart() {
                        beautyView.setVisibility(View.VISIBLE);
                        enterRecordingMode();
                    }

                    @Override
                    public void onShowEnd() {
                        vCover.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onHideStart() {
                        vCover.setVisibility(View.GONE);
                    }

                    @Override
                    public void onHideEnd() {
                        beautyView.setVisibility(View.INVISIBLE);
                        exitRecordingMode();
                    }
                });

        tvCountDown.setOnCountDownCallback(
                new SSZMediaCountDownTextView.CountDownListener() {
                    @Override
                    public void onCountDownTick(int time) {
                    }

                    @Override
                    public void onCountDownFinished() {
                        hideGlobalCover();
                        // When the countdown ends, the bar starts the recording that canStartRecord
                        // held back.
                        takePhotoBottomView.startHeldBackRecording();
                    }
                });
    }

    public final void setupMagicEffects() {
        // The job id is passed to the effect view before any selection can happen.
        magicEffectSelectView.setJobId(globalConfig.getJobId());
        magicEffectSelectView.setMagicEffectSelectCallback(
                new MagicEffectSelectView.MagicEffectSelectCallback() {
                    @Override
                    public void onSelectionChanged(
                            SSZMediaMagicEffectEntity entity,
                            boolean fromUser) {
                        // Each selection applies the effect path, stores its uuid for the next
                        // segment and updates the tool label; only user selections are reported.
                        cameraController.applyFilter(entity.getMagicPath(), true);
                        magicId = entity.getUuid();
                        takePhotoBottomView.setToolLabel(1, entity.getCoverImageLoadUrl());
                        if (fromUser) {
                            apiReporter.reportMagicSelect(globalConfig.getJobId(),
                                    getCaptureType(),
                                    PageIdHelper.getPageId(globalConfig, getCaptureType()), entity.getUuid(),
                                    entity.getTabName(),
                                    entity.getLocation(),
                                    getSegmentIndex());
                        }
                    }

                    @Override
                    public void onSelectionReset() {
                        // A reset clears the magic id and the filter and restores the default tool
                        // icon.
                        magicId = "";
                        cameraController.applyFilter(null, true);
                        takePhotoBottomView.setMagicIcon(1);
                    }
                });
    }

    public final boolean hasMusicSelected() {
        return selectedMusic != null;
    }

    public final boolean isPanelVisible() {
        return isMagicPanelVisible() || isBeautyPanelVisible();
    }

    /**
     * Sets up the bar from the camera config (progress limits, tools, modes, facing) and installs
     * the tab, tool and capture listeners.
     */
    public final void setupBottomBar() {
        SSZMediaCameraConfig cameraConfig = globalConfig.getCameraConfig();
        takePhotoBottomView.setMaxProgress(cameraConfig.getMaxDuration());
        takePhotoBottomView.setGalleryText(globalConfig.getCameraConfig().getAlbumFolderName());
        takePhotoBottomView.setMinDuration(globalConfig.getCameraConfig().getMinDuration());
        takePhotoBottomView.setToolState(
                cameraConfig.getCameraType(),
                cameraConfig.getCameraSelectedMode(),
                cameraConfig.getVideoMode());
        takePhotoBottomView.setIsFront(
                globalConfig.getCameraConfig().getCameraFacing() == 1);
        boolean enabled =
                globalConfig.getGeneralConfig().getIntegrationType() != 1;
        takePhotoBottomView.setEnableAlbum(enabled);
        takePhotoBottomView.applyToolFlags(cameraConfig.getToolArrays(), cameraConfig.getToolsSupportModes());
        takePhotoBottomView.setMode(cameraConfig.getLeftToolType(), cameraConfig.getLeftToolSupportMode());

        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof ParentFragmentCallback) {
            ((ParentFragmentCallback) parentFragment)
                    .setTabChangeListener(
                            new ParentFragmentCallback.TabChangeListener() {
                                @Override
                                public void onTabChanged(int type, boolean fromHeader, boolean selected) {
                                    // wasStopped is cleared before the request, so a grant on a
                                    // tab change does not resume the recorder through that branch.
                                    wasStopped = false;
                                    requestPermissions(false);
                                    takePhotoBottomView.setCurrentMode(type);

                                    beautyView.applyBeauty(type, takePhotoBottomView.hasTool(type, 2));

                                    magicEffectSelectView.restoreSelection(type);
                                    // Tab type 1 starts the recorder's capture and any other type
                                    // stops it; each tab sends its entrance impressions only once.
                                    if (type == 1) {
                                        if (videoPending) {
                                            reportPendingActions();
                                            videoPending = false;
                                        }
                                        cameraController.startCapture();
                                    } else {
                                        if (photoPending) {
                                            reportPendingActions();
                                            photoPending = false;
                                        }
                                        cameraController.stopCapture();
                                    }
                                }
                            });
        }

        takePhotoBottomView.setiTakePhotoTool(
                new MediaTakePhotoBottomView.OnTakePhotoToolListener() {
                    @Override
                    public void onSwitchCamera(boolean frontCamera) {
                        // The front camera turns the flash off and disables it; going back to the
                        // rear camera re-enables it and shows it unless a panel is open.
                        if (frontCamera) {
                            resetFlashState();
                            ctvFlash.setEnabled(false);
                            saveConfig.setFrontCamera(true);
                        } else {
                            if (!isPanelVisible()) {
                                ctvFlash.setVisibility(View.VISIBLE);
                            }
                            ctvFlash.setEnabled(true);
                            saveConfig.setFrontCamera(false);
                        }
                        saveConfig.setFlashOn(flashOn);
                        cameraController.switchCamera();
                        String captureType = isParentVideoMode() ? "video" : "photo";
                        apiReporter.reportCameraSwitch(globalConfig.getJobId(),
                                captureType,
                                PageIdHelper.getPageId(globalConfig, captureType),
                                getSegmentCount(),
                                isMagicPanelVisible(),
                                isBeautyPanelVisible());
                        // The host app gets a camera-change event only when a callback is
                        // registered for this job.
                        SSZMediaCallBack back = HashUtils.getCallback(globalConfig.getJobId());
                        if (back != null) {
                            back.mediaDidReceiveEvent(
                                    globalConfig.getJobId(),
                                    "event_camera_change",
                                    frontCamera);
                        }
                    }

                    @Override
                    public void onNextWhileCapturing() {
                        apiReporter.reportBeautyUsage(
                                globalConfig.getJobId(),
                                "video",
                                "next_click",
                                getSegmentCount(),
                                getBeautyPctsWithCurrent());
                        runInBackground(
                                () -> apiReporter.reportMusicUsage(
                                        globalConfig.getJobId(),
                                        "video",
                                        "next_click",
                                        getMusicId(),
                                        getMusicTitle(),
                                        getMusicHash(),
                                        buildMusicParams()));
                        apiReporter.reportMagicUsage(
                                globalConfig.getJobId(),
                                "video",
                                getMagicIdsWithCurrent(),
                                "next_click",
                                getSegmentCount());
                        // Next while capturing marks the hand-off as pending and stops the
                        // recorder; finishRecording then runs from the recorder's segment-saved
                        // callback.
                        takePhotoBottomView.resetCaptureState();
                        segmentPending = true;
                        apiReporter.reportNextClick(
                                globalConfig.getJobId(),
                                PageIdHelper.getPageId(globalConfig, "video"),
                                true,
                                getSegmentCount(),
                                cameraDataManager.getTotalDuration(),
                                1);
                        disableCameraTemporarily();
                    }

                    @Override
                    public void onDurationTooShort() {
                        // The minimum is shown in whole seconds, e.g. 3 000 ms shows 3.
                        showToast(
                                ResourceUtils.getFormattedString(
                                        StringIds.media_sdk_toast_video_shorttime,
                                        globalConfig.getCameraConfig().getMinDuration() / 1000));
                    }

                    @Override
                    public void onAlbumClick() {
                        if (takeCallback != null) {
                            String captureType = isParentVideoMode() ? "video" : "photo";
                            apiReporter.reportGalleryClick(
                                    globalConfig.getJobId(),
                                    captureType,
                                    PageIdHelper.getPageId(globalConfig, captureType));
                            takeCallback.onGalleryClick();
                        }
                    }

                    @Override
                    public void onToolClick(int tool) {
                        if (tool == 1) {
                            showMagicPanel();
                        } else if (tool == 2) {
                            notifyActivityMode(true);
                            apiReporter.reportBeautyClick(
                                    globalConfig.getJobId(),
                                    getCaptureType(),
                                    PageIdHelper.getPageId(globalConfig, "video"),
                                    getSegmentIndex());
                            apiReporter.reportBeautyPanelImpression(
                                    globalConfig.getJobId(),
                                    getCaptureType(),
                                    PageIdHelper.getPageId(globalConfig, "video"),
                                    getSegmentIndex());
                            beautyView.show();
                        } else if (tool == 3) {
                            runInBackground(
                                    () -> apiReporter.reportMusicClick(
                                            globalConfig.getJobId(),
                                            getCaptureType(),
                                            PageIdHelper.getPageId(globalConfig, "video"),
                                            hasMusicSelected(),
                                            getMusicId(),
                                            getMusicTitle(),
                                            getMusicTrimDuration(),
                                            getMusicHash()));
                            // Marks the picker as open so onResume re-sends impressions when the
                            // page comes back.
                            musicPickerOpen = true;
                            SSZMusicChooseActivity.start(
                                    SSZMediaTakeFragment.this, globalConfig, selectedMusic, 1);
                        } else if (tool == 4) {
                            // The flag is flipped before updateTimerState so the icon, toast and
                            // report use the new state.
                            timerEnabled = !timerEnabled;
                            updateTimerState(tool, timerEnabled);
                        }
                    }

                    @Override
                    public void onNext() {
                        // Next while idle hands off at once; the usage reports follow.
                        finishRecording();
                        apiReporter.reportBeautyUsage(
                                globalConfig.getJobId(),
                                "video",
                                "next_click",
                                getSegmentCount(),
                                getBeautyPctsWithCurrent());
                        runInBackground(
                                () -> apiReporter.reportMusicUsage(
                                        globalConfig.getJobId(),
                                        "video",
                                        "next_click",
                                        getMusicId(),
                                        getMusicTitle(),
                                        getMusicHash(),
                                        buildMusicParams()));
                        apiReporter.reportMagicUsage(
                                globalConfig.getJobId(),
                                "video",
                                getMagicIdsWithCurrent(),
                                "next_click",
                                getSegmentCount());
                        apiReporter.reportNextClick(
                                globalConfig.getJobId(),
                                PageIdHelper.getPageId(globalConfig, "video"),
                                false,
                                getSegmentCount(),
                                cameraDataManager.getTotalDuration(),
                                1);
                    }
                });

        takePhotoBottomView.setCameraCallback(
                new CameraButtonController.CaptureCallback() {
                    @Override
                    public void onStartCapture(boolean handsFree, boolean segmented) {

                        // The music region starts after the audio already used: selection start
                        // plus stored audio total, passed together with the segment count.
                        cameraController.setRegion((int) (cameraDataManager.getAudioStartDuration()
                                + cameraDataManager.getAudioTotalDuration()),
                                cameraDataManager.getSize());

                        takePhotoBottomView.onRecordStarted();
                        notifyActivityMode(true);
                        hideRecordingControls();
                        llDelete.setVisibility(View.GONE);
                        // Adds the new entry and starts recording into it before the capture mode
                        // is written, so getCurrent below returns that entry.
                        onSegmentSaved();

                        String captureType = isParentVideoMode() ? "video" : "photo";

                        CameraData currentData = cameraDataManager.getCurrent();
                        if (currentData == null) {
                            return;
                        }

                        // The capture mode label comes from the segmented and hands-free flags,
                        // using the constants at the end of the class.
                        if (segmented) {
                            currentData.setCaptureMode(handsFree ? CAPTURE_MODE_HANDSFREE_SEGMENT : CAPTURE_MODE_AUTO_SEGMENT);
                        } else {
                            currentData.setCaptureMode(handsFree ? CAPTURE_MODE_HANDSFREE : CAPTURE_MODE_MANUAL);
                        }

                        apiReporter.reportCaptureStart(
                                globalConfig.getJobId(),
                                captureType,
                                currentData.getCaptureMode(),
                                getSegmentCount(),
                                "");
                    }

                    @Override
                    public void onComplete() {
                        apiReporter.reportVideoFull(globalConfig.getJobId(), PageIdHelper.getPageId(globalConfig, "video"));
                        showToast(ResourceUtils.getString(StringIds.media_sdk_toast_video_full));
                    }

                    @Override
                    public void onCancel() {
                        restoreAfterRecord(true);
                        disableCameraTemporarily();
                    }

                    @Override
                    public void onModeSwitch(int action) {
                        // -1 表示拍照
                        if (action == -1) {
                            startPhotoCapture();
                            apiReporter.reportCaptureStart(
                                    globalConfig.getJobId(),
                                    "photo",
                                    PageIdHelper.getPageId(globalConfig, "photo"),
                                    getSegmentCount(),
                                    "");
                        }
                    }

                    @Override
                    public boolean onInterceptEvent(int mode) {
                        boolean canRecord = true;
                        if (hasMusicSelected() && !new File(selectedMusic.musicPath).exists()) {
                            showToast(ResourceUtils.getString(StringIds.media_sdk_music_doc_invalid));
                            restartRecording();
                            resetMusicSelection();
                            canRecord = false;
                        } else if (timerEnabled && !takePhotoBottomView.isCountDownFinished()) {
                            tvCountDown.startWithSound(SoundIds.media_sdk_camera_count_down);
                            resetToInitialState();
                            canRecord = false;
                        }
                        if (canRecord) {
                            // The parent tabs are hidden only when the capture really starts.
                            notifyParentState(false);
                        }
                        return canRecord;
                    }

                    @Override
                    public void onStopCapture(boolean longPress, boolean isAuto, boolean changeCamera) {
                        takePhotoBottomView.finishSegment();
                        // A long-press release restores the UI right away.
                        if (longPress) {
                            restoreAfterRecord(true);
                        }
                        // A non-long-press stop below the minimum only shows a toast; a camera
                        // switch then also drops all data and resets to idle, and the recorder
                        // stop below is skipped.
                        if (!longPress && takePhotoBottomView.getProgress() < cameraConfig.getMinDuration()) {
                            showToast(
                                    ResourceUtils.getFormattedString(
                                            StringIds.media_sdk_toast_video_shorttime,
                                            globalConfig.getCameraConfig().getMinDuration() / 1000));
                            checkMaxDuration();
                            if (changeCamera) {
                                releaseCamera();
                                cameraDataManager.clear(true);
                                resetCameraState();
                                takePhotoBottomView.resetToIdle(true);
                                notifyActivityMode(false);
                            }
                            return;
                        }

                        // An auto stop marks a hand-off pending and keeps the button disabled
                        // until the segment is saved.
                        segmentPending = isAuto;
                        if (isAuto) {
                            takePhotoBottomView.setCameraEnable(false);
                        }
                        if (!longPress) {
                            // The bar's capture state is reset 100 ms after a non-long-press stop.
                            takePhotoBottomView.postDelayed(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            takePhotoBottomView.resetCaptureState();
                                        }
                                    },
                                    100);
                        }
                        disableCameraTemporarily();
                    }
                });

        ctvFlash.setIconAndText(DrawableIds.media_sdk_ic_flash_off, StringIds.media_sdk_btn_flashligh);
    }

    /**
     * Keeps the screen on while a segment records and lets it sleep again when recording stops; a
     * host that is not SSZMediaActivity is ignored.
     */
    public void setActivityLocked(boolean locked) {
        if (getActivity() instanceof SSZMediaActivity) {
            ((SSZMediaActivity) getActivity()).setKeepScreenOn(locked);
        }
    }

    public final void showDeleteConfirm() {
        // Results 0 and 2 count as cancel and only report; 1 deletes the last segment and redraws
        // the bar.
        SdkRegistryHolder.getSdkRegistry().getDialogModule().showDialog(requireActivity(), dialogMessage, (ResultCallback<Integer>) res -> {
            switch (res) {
                case 0:
                case 2:
                    apiReporter.reportBeautyUsage(globalConfig.getJobId(),
                            "video",
                            "delete_cancel",
                            getSegmentCount(), getBeautyPctsWithCurrent());
                    runInBackground(() -> apiReporter.reportMusicUsage(globalConfig.getJobId(),
                            "video", "delete_cancel"
                            , getMusicId(),
                            getMusicTitle(),
                            getMusicHash(),
                            buildMusicParams()));
                    apiReporter.reportMagicUsage(globalConfig.getJobId(), "video", getMagicIdsWithCurrent(),
                            "delete_cancel", getSegmentCount());
                    apiReporter.reportDeleteCancel(globalConfig.getJobId(), PageIdHelper.getPageId(globalConfig, "video"));
                    break;
                case 1:
                    takePhotoBottomView.startRecording();
                    cameraDataManager.deleteLastData();
                    takePhotoBottomView.updateProgress(
                            cameraDataManager.getTotalDuration(),
                            cameraDataManager.getTotalDuration()
                                    < globalConfig.getCameraConfig().getMinDuration());
                    takePhotoBottomView.setDuration(cameraDataManager.getTotalDuration());
                    // When the last segment is gone, the camera settings are saved and the page
                    // returns to its empty state.
                    if (cameraDataManager.getCurrent() == null) {
                        applyCameraSettings();
                        discardAllData();
                    }
                    apiReporter.reportDeleteConfirm(globalConfig.getJobId(), PageIdHelper.getPageId(globalConfig, "video"));
                    break;

                default:
                    break;
            }
        });
    }

    /**
     * Without music, only has_music false is sent; trim_start is the selection start divided by
     * 1000, e.g. 2 500 gives 2, and trim_end is the stored duration field.
     */
    public final JsonObject buildMusicParams() {
        JsonObject obj = new JsonObject();
        if (selectedMusic != null) {
            TrimAudioParams trimParams = selectedMusic.trimAudioParams;
            obj.addProperty("is_trimmed", trimParams != null);
            obj.addProperty("trim_start", trimParams != null ? trimParams.getSelectionStart() / 1000 : 0L);
            obj.addProperty("trim_end", selectedMusic.duration);
        }
        obj.addProperty("has_music", selectedMusic != null);
        return obj;
    }

    public void notifyParentState(boolean show) {
        Fragment parentFragment = getParentFragment();
        // Tabs show only when asked and no panel is open and no segment exists, e.g. show true
        // with one segment still hides them.
        boolean noVideo = !isPanelVisible() && cameraDataManager.getSize() == 0;
        if (parentFragment instanceof ParentFragmentCallback) {
            ((ParentFragmentCallback) parentFragment).setTabVisible(show && noVideo);
        }
    }

    /**
     * Capture-mode labels written into each CameraData by onStartCapture and reported with the
     * capture results.
     */
    private static final String CAPTURE_MODE_HANDSFREE = "handsfree";
    private static final String CAPTURE_MODE_AUTO_SEGMENT = "long_press_segment"; // 段拍长按
    private static final String CAPTURE_MODE_MANUAL = "long_press"; // 普通长按
    private static final String CAPTURE_MODE_HANDSFREE_SEGMENT = "handsfree_segment"; // 分段hf
}
