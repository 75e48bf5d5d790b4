/*
 * Runs a video trim screen. It reads trim parameters and launch extras from the intent, fills in
 * missing video size and duration from the file's metadata, and hands the result to
 * SSZMediaTrimView. When the launching entity carries a music track whose file exists, a looping
 * AudioPlayer follows the video: it pauses during trims and seeks in step with the play position.
 * User actions are stored as boolean flags and sent in exit analytics. The value of fromSource
 * picks the close, back and confirm branch. A main-thread EventBus FinishMsg with a matching jobId
 * closes the screen.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.dalveren.apm.core.activity.ActivityLifecycleManager;
import com.dalveren.sdk.modules.ui.dialog.DialogMessage;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.trim.MediaTrimTopView;
import com.dalveren.sz.mediasdk.trim.RangeSeekBarView;
import com.dalveren.sz.mediasdk.trim.SSZMediaTrimView;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

import callback.ResultCallback;

import app.delivery.core.util.ResourceUtils;

import event.FinishMsg;

import java.io.File;

import mediabase.BaseActivity;

import org.greenrobot.eventbus.Subscribe;

import trimmer.TrimController;

import json.JsonParams;

import org.greenrobot.eventbus.ThreadMode;

import resource.ColorResources;
import resource.LayoutIds;
import resource.StringIds;
import resource.ViewIds;

import app.music.AudioPlayer;

import app.media4.AudioUtils;
import app.media4.LayoutAdapter;
import app.media4.MusicManager;

import statusbar.SystemUiHelper;

import adapt.RegionInfo;
import adapt.EditLayerHolder;

import tracking.ControllerFactory;
import tracking.MagicTracker;

import app.sdk.SdkRegistryHolder;

/**
 * Implements EditLayerHolder so that onRegionChanged can receive region updates and shift the trim
 * view's top margin.
 */
public class SSZMediaTrimmerActivity extends BaseActivity implements EditLayerHolder {

    private SSZMediaTrimView trimView;
    private MediaEditBottomBarEntity bottomBarEntity;
    /**
     * Stays empty until initData reads the "jobid" extra, which is null if that key is absent.
     */
    private String jobId = "";
    private MagicTracker analytics;
    /**
     * Read from "from_source" with a default of 0. Values 0 and 2 show a confirm dialog on close
     * or back, and 2 uses the template tracking calls. Any other value closes at once.
     */
    private int fromSource;
    /**
     * Parcelable from the "source" extra. Only a MediaEditBottomBarEntity instance supplies
     * volume, music and position.
     */
    private Object source;
    private TrimVideoParams trimParams;
    /**
     * Set only when initData has to read metadata because the params lack width or height.
     * Otherwise it stays 0, and the last fallback in getChooseDuration returns 0.
     */
    private long videoDuration = 0;

    private String videoPath = null;

    private MusicInfo musicInfo;
    /**
     * Becomes true once the player has a data source, so later starts only seek and don't reload.
     */
    private boolean musicLoaded;
    private AudioPlayer player;
    private static String TAG = "SSZMediaTrimmerActivity";

    /**
     * Set by every onActivityResult call. It switches the exit "from" label to "media_edit_back".
     */
    private boolean returnedFromEdit;

    /**
     * Fixed at 1 and passed unchanged to trackTrimPageExit.
     */
    private int pageType = 1;
    private String templateId;

    /**
     * This flag and the four after it record user actions for the exit payloads. resetFlags clears
     * them after a return from request 105.
     */
    private boolean stoppedVideo;
    private boolean playedVideo;
    private boolean movedSlider;
    private boolean adjustedTrimmer;
    private boolean movedFocusFrame;
    /**
     * Taken from "key_reseek". When true, a confirmed exit dialog sets result code 101 before
     * finishing.
     */
    private boolean reseek;

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMediaActivityFinishMsg(FinishMsg msg) {
        // Messages from other jobs, or with an empty jobId, are ignored.
        if (msg != null && !TextUtils.isEmpty(msg.jobId) && msg.jobId.equals(jobId)) {
            finish();
        }
    }

    /**
     * Callbacks from the trim view. They use player, which onCreate assigns after registering this
     * object, so they assume onCreate has completed.
     */
    SSZMediaTrimView.Action trimViewAction = new SSZMediaTrimView.Action() {
        @Override
        public void onTrimStart() {
            if (!stoppedVideo) {
                stoppedVideo = true;
            }
            // musicInfo is null when there is no music or its file is missing (see initData), so
            // the player is left alone.
            if (musicInfo != null) {
                player.pause();
            }
        }

        @Override
        public void onTrimEnd() {
            if (!playedVideo) {
                playedVideo = true;
            }
            if (musicInfo != null) {
                player.resume();
            }
        }

        @Override
        public void onThumbChanged(RangeSeekBarView.Thumb thumb) {
            if (thumb.equals(RangeSeekBarView.Thumb.MIN) || thumb.equals(RangeSeekBarView.Thumb.MAX)) {
                adjustedTrimmer = true;
            } else if (thumb.equals(RangeSeekBarView.Thumb.LINE)) {
                movedSlider = true;
            }
            // Music pauses on any thumb move, whichever thumb it is, as long as the player reports
            // it is playing.
            if (player.isPlaying()) {
                player.pause();
            }
        }

        @Override
        public void onTrimFinished() {
            startMusicPlayback();
        }

        // Maps the video position onto the trimmed music segment so the music loops in step with
        // the video. Example: startTime 2000, currTime 9000, trim time 5000, trim start 1000 gives
        // diff 7000, offset 2000 and a seek to 3000.
        @Override
        public void onPlayPositionChanged(int startTime, int endTime, int currTime) {
            if (musicInfo != null) {
                int diffTime = currTime - startTime;
                try {
                    if (musicInfo != null) {
                        int offset = (int) (diffTime % musicInfo.getTrimTime());
                        int targetSeekTime = (int) musicInfo.getTrimStartTime() + offset;
                        player.seekTo(targetSeekTime);

                        if (!player.isPlaying()) {
                            // Paused music is resumed here only while the user drags the frame.
                            if (trimView.isFrameDragging()) {
                                player.resume();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure in seeking is logged and ignored, so the video keeps playing
                    // without music sync.
                    e.printStackTrace();
                    Log.i("==onVideoChange==", String.valueOf(e.getMessage()));
                }
            }
        }

        @Override
        public void onScrolled(int mDeltaX) {
            if (!movedFocusFrame) {
                movedFocusFrame = true;
            }
        }
    };

    /**
     * Loads the source and volume the first time, then seeks to the trim start on every call. A
     * negative trim start skips the seek. It is called from onTrimFinished and from the first
     * onResume that has music.
     */
    public void startMusicPlayback() {
        if (musicInfo != null && !TextUtils.isEmpty(musicInfo.musicPath)) {
            if (!musicLoaded) {
                musicLoaded = true;
                player.setDataSource(musicInfo.musicPath);
                player.setVolume(musicInfo.volume);
            }
            if (musicInfo.getTrimStartTime() >= 0) {
                player.seekTo((int) musicInfo.getTrimStartTime());
                player.setPosition(musicInfo.getTrimStartTime());
            }
        }
    }

    /**
     * Falls back in three steps: the view's chosen time, then the right minus left choose time
     * when right is above 0, then videoDuration. Example: view 0, right 8000, left 3000 gives
     * 5000. A result of 0 or below moves on to videoDuration.
     */
    public int getChooseDuration() {
        int duration = (int) trimView.getChooseTime();
        if (duration <= 0 && trimParams.getChooseRightTime() > 0) {
            duration = (int) (trimParams.getChooseRightTime() - trimParams.getChooseLeftTime());
        }
        if (duration <= 0) {
            duration = (int) videoDuration;
        }
        return duration;
    }

    /**
     * Returns the entity position plus 1, or 1 when there is no entity. Template tracking
     * subtracts 1, so it gets the raw position or 0.
     */
    private int getEntityPosition() {
        if (bottomBarEntity != null) {
            return bottomBarEntity.getPosition() + 1;
        } else {
            return 1;
        }
    }

    /**
     * Sends one impression for each visible top-bar button. With fromSource 0 the close icon
     * counts as a close impression, otherwise as a back impression. It runs in onCreate after
     * initData has set visibilities, and again after a non-OK return from request 105.
     */
    private void trackTopBarActions() {
        MediaTrimTopView mediaTrimTopView = trimView.getMediaTrimTopView();
        if (mediaTrimTopView != null) {
            if (mediaTrimTopView.getIvClose().getVisibility() == View.VISIBLE) {
                if (fromSource == 0) {
                    analytics.trackCloseImpression(jobId, getEntityPosition());
                } else {
                    analytics.trackBackImpression(jobId, getEntityPosition());
                }
            }

            if (mediaTrimTopView.getIvDone().getVisibility() == View.VISIBLE) {
                analytics.trackDoneImpression(jobId, getEntityPosition());
            }

            if (mediaTrimTopView.getTvNext().getVisibility() == View.VISIBLE) {
                analytics.trackNextImpression(jobId, getEntityPosition());
            }
        }
    }

    /**
     * Runs only for fromSource 2. Unlike trackExitEvent, its payload leaves out adjusted_trimmer.
     */
    private void trackTrimExit() {
        if (fromSource == 2) {
            JsonParams jsonObject = new JsonParams();
            jsonObject.put("stopped_video", stoppedVideo);
            jsonObject.put("played_video", playedVideo);
            jsonObject.put("moved_slider", movedSlider);
            jsonObject.put("moved_focus_frame", movedFocusFrame);
            analytics.trackTemplateTrimPageExit(jobId, jsonObject, templateId, getEntityPosition() - 1);
        }
    }

    private void trackExitEvent() {
        JsonParams jsonObject = new JsonParams();
        jsonObject.put("stopped_video", stoppedVideo);
        jsonObject.put("played_video", playedVideo);
        jsonObject.put("adjusted_trimmer", adjustedTrimmer);
        jsonObject.put("moved_focus_frame", movedFocusFrame);
        jsonObject.put("moved_slider", movedSlider);

        // Source 1 maps to "media_library" and any other value to "media_edit". A return from the
        // edit screen overrides both.
        String from = fromSource == 1 ? "media_library" : "media_edit";
        if (returnedFromEdit) {
            from = "media_edit_back";
        }

        analytics.trackTrimPageExit(jobId, pageType, jsonObject, from, getEntityPosition());
    }

    /**
     * Clears only the interaction flags. reseek and returnedFromEdit keep their values.
     */
    private void resetFlags() {
        playedVideo = false;
        stoppedVideo = false;
        movedSlider = false;
        adjustedTrimmer = false;
        movedFocusFrame = false;
    }

    /**
     * Builds a confirm/cancel dialog and reacts to the id it returns.
     */
    public void showExitDialog(boolean isLeft) {
        DialogMessage.Builder builder = new DialogMessage.Builder();
        builder.setPositiveText(ResourceUtils.getString(StringIds.media_sdk_btn_confirm));
        builder.setNegativeText(ResourceUtils.getString(StringIds.media_sdk_btn_cancel));
        builder.setMessage(ResourceUtils.getString(StringIds.media_sdk_trim_back_toast));
        DialogMessage message = builder.build();

        SdkRegistryHolder.getSdkRegistry().getDialogModule().showDialog(this, message, new ResultCallback<Integer>() {
            @Override
            public void onResult(Integer id) {
                switch (id) {
                    // Confirm sets the optional result, calls finish, then sends exit tracking.
                    // finish only schedules the close, so the tracking calls still run.
                    case 1:
                        if (reseek) {
                            setResult(101);
                        }
                        finish();

                        if (fromSource == 2) {
                            analytics.trackTemplateExit(jobId, templateId, false);
                            trackTrimExit();
                            analytics.trackTemplateExitConfirm(jobId, getChooseDuration(), getEntityPosition() - 1);
                            return;
                        } else {
                            trackExitEvent();
                            analytics.trackExitConfirm(jobId, getChooseDuration(), getEntityPosition());
                            return;
                        }
                    // Ids 0 and 2 fall through to cancel tracking below, and any other id sends
                    // nothing.
                    case 0:
                    case 2:
                        break;
                    default:
                        return;
                }
                if (fromSource == 2) {
                    analytics.trackTemplateExitCancel(jobId, getChooseDuration(), getEntityPosition() - 1);
                } else {
                    analytics.trackExitCancel(jobId, getChooseDuration(), getEntityPosition());
                }
            }
        });
    }

    /**
     * Any dialog result sets result code 100 and closes, because the video file can no longer be
     * found.
     */
    public void showFileDeletedDialog() {
        DialogMessage.Builder builder = new DialogMessage.Builder();
        builder.setPositiveText(ResourceUtils.getString(StringIds.media_sdk_btn_confirm));
        builder.setMessage(ResourceUtils.getString(StringIds.media_sdk_toast_file_deleted));
        DialogMessage message = builder.build();

        SdkRegistryHolder.getSdkRegistry().getDialogModule().showDialog(this, message, new ResultCallback<Integer>() {
            @Override
            public void onResult(Integer id) {
                setResult(100);
                finish();
            }
        });
    }

    @Override
    public void onRegionChanged(RegionInfo info) {
        // Only the computed top margin is applied to the trim view.
        AdaptRegion adaptRegion = LayoutAdapter.computeAdaptRegionDefault(this, info);
        trimView.setTopMargin(adaptRegion.getMarginTop());
    }

    public String getPageName() {
        return null;
    }

    public boolean shouldReportPage() {
        return false;
    }

    /**
     * Must run after trimView and analytics are set, since both the listener and the extras
     * handling use them. With no extras the activity finishes.
     */
    private void initData() {
        trimView.setOnMediaTrimViewListener(new SSZMediaTrimView.Listener() {
            @Override
            public void onCloseRequested() {
                // Sources 0 and 2 ask for confirmation. Template source tracks the click only when
                // source is a MediaEditBottomBarEntity, but shows the dialog either way.
                if (fromSource == 0) {
                    analytics.trackBackClick(jobId, getEntityPosition());
                    showExitDialog(true);
                    analytics.trackExitDialogShow(jobId, getChooseDuration(), getEntityPosition());
                } else if (fromSource == 2) {
                    if (source != null) {
                        if (source instanceof MediaEditBottomBarEntity) {
                            analytics.trackTemplateBackClick(jobId, templateId, ((MediaEditBottomBarEntity) source).getPosition());
                            analytics.trackTemplateExitDialogShow(jobId, getChooseDuration(), ((MediaEditBottomBarEntity) source).getPosition());
                        }
                    }
                    showExitDialog(true);
                } else {
                    // Other sources close straight away and send both exit payloads.
                    finish();
                    trackExitEvent();
                    trackTrimExit();
                    analytics.trackExitClick(jobId, getEntityPosition());
                }
            }

            @Override
            public void onConfirmRequested() {
                // Both branches hand the view's current trim params to TrimController. Only the
                // non-template branch also sends the exit payloads.
                if (fromSource == 2) {
                    TrimVideoParams param = trimView.getTrimVideoEditParam();
                    TrimController.getInstance().handleTrimResult(fromSource, SSZMediaTrimmerActivity.this, param, source);
                    if (source instanceof MediaEditBottomBarEntity) {
                        analytics.trackTemplateDoneClick(jobId, templateId, ((MediaEditBottomBarEntity) source).getPosition());
                    }
                } else {
                    TrimVideoParams param = trimView.getTrimVideoEditParam();
                    TrimController.getInstance().handleTrimResult(fromSource, SSZMediaTrimmerActivity.this, param, source);
                    trackExitEvent();
                    trackTrimExit();
                    if (fromSource == 0) {
                        analytics.trackDoneClick(jobId, getEntityPosition());
                    } else {
                        analytics.trackNextClick(jobId, getEntityPosition());
                    }
                }
            }
        });

        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            trimParams = (TrimVideoParams) extra.getSerializable("trim");
            fromSource = extra.getInt("from_source", 0);
            templateId = extra.getString("template_id");
            reseek = extra.getBoolean("key_reseek");
            // For sources 0 and 2 the top bar shows done, hides next, and shows a title only when
            // the params provide a non-empty one.
            if (fromSource == 0 || fromSource == 2) {
                MediaTrimTopView mediaTrimTopView = trimView.getMediaTrimTopView();
                if (mediaTrimTopView != null) {
                    mediaTrimTopView.getIvDone().setVisibility(View.VISIBLE);
                    if (trimParams != null && !TextUtils.isEmpty(trimParams.getTitle())) {
                        mediaTrimTopView.getTvTitle().setText(trimParams.getTitle());
                        mediaTrimTopView.getTvTitle().setVisibility(View.VISIBLE);
                    }

                    mediaTrimTopView.getTvNext().setVisibility(View.GONE);
                }
            }
            jobId = extra.getString("jobid");
            if (extra.containsKey("source")) {
                source = extra.getParcelable("source");
                if (source instanceof MediaEditBottomBarEntity) {
                    bottomBarEntity = (MediaEditBottomBarEntity) source;
                    trimView.setVolume(bottomBarEntity.getVolume());
                    musicInfo = bottomBarEntity.getMusicInfo();
                    // Music is kept only when its file exists, and its duration is measured from
                    // that file. Otherwise musicInfo becomes null, which turns off every music
                    // call in this class.
                    if (musicInfo != null && musicInfo.isMusicFileExists()) {
                        musicInfo.durationMs = (int) AudioUtils.getDuration(musicInfo.musicPath);
                    } else {
                        musicInfo = null;
                    }

                    if (2 == fromSource) {
                        analytics.trackTemplateTrimView(jobId, templateId, ((MediaEditBottomBarEntity) source).getPosition(), true);
                    }
                }
            }

            if (trimParams != null) {
                videoPath = trimParams.getVideoPath();
                int page_width = 0;
                int page_height = 0;
                // Runs only when width or height is 0. This is also the only place videoDuration
                // is read.
                if (trimParams.getHeight() == 0 || trimParams.getWidth() == 0) {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(trimParams.getVideoPath());
                    String mWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    String mHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    int rotation = 0;
                    try {
                        // Duration and rotation share one try, so a bad duration value also skips
                        // the rotation read and leaves rotation at 0.
                        String videoDurationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        videoDuration = Integer.valueOf(videoDurationStr);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            rotation = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                        }
                    } catch (Exception e) {

                    }
                    try {
                        retriever.release();
                    } catch (Exception e) {

                    }

                    // Rotated videos report width and height swapped
                    if (!TextUtils.isEmpty(mHeight) && !TextUtils.isEmpty(mWidth)) {
                        // Example: metadata 1920 by 1080 with rotation 90 gives width 1080 and
                        // height 1920.
                        if (rotation == 90 || rotation == 270) {
                            page_height = Integer.valueOf(mWidth);
                            page_width = Integer.valueOf(mHeight);
                        } else {
                            page_height = Integer.valueOf(mHeight);
                            page_width = Integer.valueOf(mWidth);
                        }
                    }

                    // If the metadata lacked either dimension, zeros are written back.
                    trimParams.setWidth(page_width);
                    trimParams.setHeight(page_height);

                    // With no right range set, the range covers the whole video and the chosen end
                    // is capped by the max trim time. Example: video 60000 and max 15000 give
                    // right range 60000 and choose right 15000.
                    if (trimParams.getRightRange() <= 0) {
                        long finalEnd = Math.min(videoDuration, trimParams.getTrimMaxTime());
                        trimParams.setRightRange(videoDuration);
                        trimParams.setChooseRightTime(finalEnd);
                    }
                }
                trimView.setTrimVideoParams(trimParams);
                String fromPage = fromSource == 1 ? "media_library" : "media_edit";
                // The duration reported is the full range, right minus left, not the chosen span.
                int duration = (int) (trimParams.getRightRange() - trimParams.getLeftRange());
                analytics.trackTrimPageView(jobId, duration, fromPage, true, getEntityPosition());
            }
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Set for any request code, so every later exit payload uses "media_edit_back".
        returnedFromEdit = true;
        // On OK from request 105 the data is passed up and this screen closes. Otherwise the page
        // view and top-bar impressions are reported again. The flags are reset in both cases.
        if (requestCode == 105) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, data);
                finish();
            } else {
                if (trimParams != null) {
                    int duration = (int) (trimParams.getRightRange() - trimParams.getLeftRange());
                    analytics.trackTrimPageView(jobId, duration, "media_edit_back", false, getEntityPosition());
                }
                trackTopBarActions();
            }
            resetFlags();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The steps below depend on order: trimView and its action, then analytics, then initData,
        // which needs both, then impressions, which need the visibilities initData sets.
        ActivityLifecycleManager.createBegin(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.media_sdk_activity_trimmer);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setNavigationBarColor(getResources().getColor(ColorResources.media_sdk_black));
        }

        trimView = findViewById(ViewIds.media_trim_view);
        trimView.setMediaTrimViewAction(trimViewAction);
        analytics = ControllerFactory.create(this);
        SystemUiHelper.getInstance().bind(this, this);
        initData();
        trackTopBarActions();

        // Fullscreen applies only to sources 0 and 2, the same ones that show the done button.
        if (fromSource == 0 || fromSource == 2) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        int mediaJobCount = SSZMediaManager.getInstance().getMediaJobCount();
        // With no media jobs the screen closes. finish only schedules that, so the player below is
        // still created and onDestroy can release it.
        if (mediaJobCount <= 0) {
            finish();
        }
        MusicManager.getInstance().init(this, SSZMediaTrimmerActivity.TAG);
        // The player is fetched under this class's tag. Looping keeps the music repeating past its
        // end.
        player = MusicManager.getInstance().getPlayer(SSZMediaTrimmerActivity.TAG);
        player.setLooping(true);
        ActivityLifecycleManager.createEnd(this);
    }

    @Override
    public void onStart() {
        ActivityLifecycleManager.startBegin(this);
        super.onStart();
        ActivityLifecycleManager.startEnd(this);
    }

    @Override
    public void onResume() {
        ActivityLifecycleManager.resumeBegin(this);
        super.onResume();
        // The file is checked on every resume. If it has been deleted, the deleted-file dialog
        // replaces playback.
        if (videoPath != null) {
            File file = new File(videoPath);
            if (file.exists()) {
                trimView.resumePlayback();
                if (musicInfo != null) {
                    // The first resume with music loads and positions it, and later resumes
                    // continue from where it paused.
                    if (!musicLoaded) {
                        AudioUtils.getDuration(musicInfo.musicPath);
                        startMusicPlayback();
                    } else {
                        player.resume();
                    }
                }
            } else {
                showFileDeletedDialog();
            }
        }
        ActivityLifecycleManager.resumeEnd(this);
    }

    @Override
    public void onRestart() {
        ActivityLifecycleManager.restartBegin(this);
        super.onRestart();
        ActivityLifecycleManager.restartEnd(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            SystemUiHelper.getInstance().refresh(this, this);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        trimView.release();
        player.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The video always pauses, while music pauses only when musicInfo is set, matching
        // onResume.
        trimView.pausePlayback();
        if (musicInfo != null) {
            player.pause();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on sources 0 and 2 shows the dialog and consumes the key. Other sources send exit
        // tracking, then pass the key to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fromSource == 0 || fromSource == 2) {
                analytics.trackBackClick(jobId, getEntityPosition());
                showExitDialog(true);
                if (fromSource == 2) {
                    analytics.trackTemplateExitDialogShow(jobId, getChooseDuration(), getEntityPosition() - 1);
                } else {
                    analytics.trackExitDialogShow(jobId, getChooseDuration(), getEntityPosition());
                }
                return true;
            } else {
                trackExitEvent();
                trackTrimExit();
                analytics.trackExitClick(jobId, getEntityPosition());
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
