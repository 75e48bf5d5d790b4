/*
 * Hosts the screen where a magic effect is picked and previewed over a video before the choice
 * goes back to the caller. start packs a MediaEditBottomBarEntity, plus optional trimmer and
 * render entities, into the intent. onCreate reads them into fields, wires the player, the effect
 * picker and a looping music player, then reports page entry. The picker callbacks swap the effect
 * path on the player and restart music, while the player callbacks loop playback inside the trim
 * range and pause music along with the video. Confirm returns the chosen effect with RESULT_OK,
 * and close and back both go through an exit dialog.
 */
package com.dalveren.sz.mediasdk.magic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.apm.core.activity.ActivityLifecycleManager;
import com.dalveren.sdk.modules.ui.dialog.DialogMessage;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity;
import com.dalveren.sz.mediasdk.widget.template.SSZExoPlayerWrapperView;

import adapt.EditLayerHolder;
import adapt.RegionInfo;

import base.BaseActivity;

import callback.ResultCallback;

import app.media4.LayoutAdapter;
import app.media4.MusicManager;
import app.media4.PageTrackerManager;
import app.media4.ViewLayoutHelper;

import app.music.AudioPlayer;

import mediaplayer.MediaJob;

import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import app.sdk.SdkRegistryHolder;

import app.ui.SessionToken;

import tracking.ControllerFactory;
import tracking.MagicTracker;

import statusbar.SystemUiHelper;

import app.delivery.core.util.ResourceUtils;

public class SSZMagicEffectEditActivity extends BaseActivity implements View.OnClickListener, EditLayerHolder {
    /**
     * Key under which the page registers with PageTrackerManager and MusicManager. The confirm and
     * exit paths remove the page using the literal "MagicEffectEditActivity", so changing this
     * value alone leaves those calls using a different key.
     */
    public static String TAG = "MagicEffectEditActivity";
    public SSZExoPlayerWrapperView playerView;
    public ImageView confirmView;
    public ImageView closeView;
    public TextView titleView;
    public MagicEffectSelectView magicSelectView;

    public SSZMediaMagicEffectEntity magicEffectEntity;
    public SSZTrimmerEntity         trimmerEntity;
    public MediaEditBottomBarEntity bottomBarEntity;
    public MediaRenderEntity        renderEntity;

    /**
     * Stays empty until readIntentExtras copies it from the bottom bar entity; every tracking call
     * sends it.
     */
    public String   jobId = "";
    public MagicTracker  magicService;
    public MediaJob playbackController;
    public AudioPlayer musicController;

    /**
     * Read by onResume: true means the next resume restarts video and music. It starts true so the
     * first onResume plays, and onPauseChanged clears it when the user has paused.
     */
    public boolean needsRestore  = true;
    /**
     * Makes applyMusicSettings set the data source and volume only once per page; later calls only
     * seek.
     */
    public boolean musicPrepared = false;

    /**
     * Fetches the page's MediaJob keyed by TAG and gives it to the view. It runs on every onResume
     * before resumePlayback, which reads playbackController.player.
     */
    public final void attachPlayback() {
        if (playerView != null) {
            playbackController = PageTrackerManager.getInstance().getMediaJob(TAG);
            playerView.setPlayer(playbackController);
        }
    }

    /**
     * Does nothing unless the bottom bar entity carries music whose file exists. The first call
     * loads the path and volume. Each call then seeks to the trim start when it is zero or more;
     * for example, a trim start of 3000 puts the music at 3000, in line with where the video
     * restarts.
     */
    public void applyMusicSettings() {
        if (bottomBarEntity != null
                && bottomBarEntity.getMusicInfo() != null
                && bottomBarEntity.getMusicInfo().isMusicFileExists()) {
            if (musicController != null && !musicPrepared) {
                musicPrepared = true;
                musicController.setDataSource(bottomBarEntity.getMusicInfo().musicPath);
                musicController.setVolume(bottomBarEntity.getMusicInfo().volume);
            }
            if (bottomBarEntity.getMusicInfo().getTrimStartTime() >= 0) {
                if (musicController != null) {
                    musicController.seekTo((int) bottomBarEntity.getMusicInfo().getTrimStartTime());
                    musicController.setPosition(bottomBarEntity.getMusicInfo().getTrimStartTime());
                }
            }
        }
    }

    /**
     * Must run after initView because it writes to playerView and magicSelectView. Without a
     * magic_entity extra, no video is loaded and no play callback is set.
     */
    public final void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bottomBarEntity = (MediaEditBottomBarEntity) bundle.get("magic_entity");

            if (bundle.containsKey("trimmer_entity")) {
                trimmerEntity = (SSZTrimmerEntity) bundle.getSerializable("trimmer_entity");
                playerView.setTrimmerEntity(trimmerEntity);
            }

            if (bundle.containsKey("editlayer_entity")) {
                renderEntity = (MediaRenderEntity) bundle.getSerializable("editlayer_entity");
            }

            if (bottomBarEntity != null) {
                jobId = bottomBarEntity.getJobId();

                playerView.loadVideo(bottomBarEntity.getPath(), true);
                playerView.setLoadingEnabled(false);
                // A preset effect is applied to the player and preselected in the picker, so an
                // earlier choice stays selected.
                magicEffectEntity = bottomBarEntity.getMagicEffectEntity();

                if (magicEffectEntity != null) {
                    playerView.setEffectPath(magicEffectEntity.getMagicPath());
                    magicSelectView.setSelectedEntity(magicEffectEntity);
                }

                if (renderEntity != null) {
                    playerView.setImageStickerPath(renderEntity.getEditLayerPath());
                    playerView.setStickerCompressEntityList(renderEntity.getStickerCompressEntityList());
                }

                playerView.setVideoPlayCallback(new SSZExoPlayerWrapperView.VideoPlayCallback() {
                    @Override
                    public void onBufferStart(SessionToken token, int errorCode, Bundle bundle) {
                        Log.d("MagicEffectEditActivity", "play ended");
                        // Rewinds to the trim start and re-applies music, the same as reaching the
                        // trim end.
                        restorePlayback();
                    }

                    @Override
                    public void onBufferEnd(SessionToken token, int errorCode, Bundle bundle) {
                        // Progress is in ms. Once it reaches the trim end, playback jumps back to
                        // the trim start; for example, end 5000 and progress 5020 call
                        // restorePlayback, which loops the trimmed range. With no trimmer, or a
                        // negative end time, the video runs on.
                        int progress = bundle.getInt("EVT_PLAY_PROGRESS_MS");

                        if (trimmerEntity != null
                                && trimmerEntity.getTrimVideoParams() != null) {
                            if (trimmerEntity.getEndTime() >= 0) {
                                if (progress >= trimmerEntity.getEndTime()) {
                                    restorePlayback();
                                }
                            }
                        }
                    }
                    @Override
                    public void onPlaybackError() {}
                    @Override
                    public boolean shouldInterceptTap() {
                        return false;
                    }
                    @Override
                    public void onPauseChanged(boolean isPaused) {
                        // When the video is paused the music is paused, and when it plays again the
                        // music resumes.
                        if (musicController != null) {
                            if (isPaused) {
                                musicController.pause();
                            } else {
                                musicController.resume();
                            }
                        }

                        // onResume restores playback only when the video was not paused at the
                        // last change.
                        needsRestore = !isPaused;
                    }
                });
            }
        }
    }

    /**
     * One-based index shared by tracking and the picker: position 0 gives 1, and having no bottom
     * bar entity also gives 1.
     */
    public final int getResourceIndex() {
        return bottomBarEntity != null ? bottomBarEntity.getPosition() + 1 : 1;
    }

    /**
     * Returns an empty string when no effect is selected, for example after onSelectionReset.
     */
    public final String getSelectedUuid() {
        return magicEffectEntity != null ? magicEffectEntity.getUuid() : "";
    }

    /**
     * Builds the tracking payload [{"magic_id": uuid}], with an empty id when nothing is selected.
     */
    public final JsonArray buildMagicParams() {
        JsonArray array = new JsonArray();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("magic_id", getSelectedUuid());
        array.add(jsonObject);
        return array;
    }

    public final void onCloseClicked() {
        handleBackPressed();
    }

    /**
     * Sends both confirm events, drops the page's tracker and music entries, then returns the
     * current effect under "magic_entity". That extra is null if the effect was cleared.
     */
    public final void onConfirmClicked() {
        magicService.trackConfirm(jobId, getResourceIndex());

        String appliedId = magicEffectEntity != null ? magicEffectEntity.getUuid() : "";
        magicService.trackApplyConfirm(jobId, appliedId, getResourceIndex());

        PageTrackerManager.getInstance().remove("MagicEffectEditActivity");
        MusicManager.getInstance().unregister("MagicEffectEditActivity");
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("magic_entity", magicEffectEntity);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    public String getJobId() {
        return jobId;
    }

    /**
     * Seeks the video to the trim start when a trim with a start of zero or more is set, then
     * re-syncs music through applyMusicSettings. It relies on attachPlayback having set
     * playbackController.
     */
    public final void restorePlayback() {
        if (trimmerEntity != null
                && trimmerEntity.getTrimVideoParams() != null) {
            if (trimmerEntity.getStartTime() >= 0) {
                playbackController.player.seek(trimmerEntity.getStartTime());
            }
        }

        applyMusicSettings();
    }

    public void showExitDialog() {
        // The exit attempt is tracked before the dialog opens, so a cancel records both an exit
        // event and a cancel event.
        magicService.trackExit(jobId, "save_local", buildMagicParams(), getResourceIndex());
        DialogMessage.Builder builder = new DialogMessage.Builder();
        builder.setPositiveText(ResourceUtils.getString(StringIds.media_sdk_btn_confirm));
        builder.setNegativeText(ResourceUtils.getString(StringIds.media_sdk_btn_cancel));
        builder.setCancelable(true);
        builder.setMessage(ResourceUtils.getString(StringIds.media_sdk_trim_back_toast));
        DialogMessage DialogMessage = builder.build();
        SdkRegistryHolder.getSdkRegistry().getDialogModule().showDialog(this, DialogMessage,
                new ResultCallback<Integer>() {
                    @Override
                    public void onResult(Integer result) {
                        // 1 leaves the page; 0 and 2 keep it open
                        switch (result) {
                            case 0:
                            case 2:
                                magicService.trackCancelExit(jobId, getResourceIndex());
                                break;
                            case 1:
                                // Clears this page's tracker and music entries before finishing,
                                // the same as the confirm path.
                                PageTrackerManager.getInstance().remove("MagicEffectEditActivity");
                                MusicManager.getInstance().unregister("MagicEffectEditActivity");
                                magicService.trackExitConfirm(jobId, "save_local", buildMagicParams(), getResourceIndex());
                                finish();
                                break;
                        }
                    }
                });
    }

    /**
     * Opens the page for a result with request code 106. The trimmer and render entities are added
     * as separate Serializable extras only when present, which is why readIntentExtras checks
     * containsKey for them.
     */
    public static void start(Activity activity, MediaEditBottomBarEntity editBottomBarEntity) {
        Intent intent = new Intent(activity, SSZMagicEffectEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("magic_entity", editBottomBarEntity);
        if (editBottomBarEntity != null && editBottomBarEntity.getTrimmerEntity() != null) {
            bundle.putSerializable("trimmer_entity", editBottomBarEntity.getTrimmerEntity());
        }
        if (editBottomBarEntity != null && editBottomBarEntity.getMediaRenderEntity() != null) {
            bundle.putSerializable("editlayer_entity", editBottomBarEntity.getMediaRenderEntity());
        }
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 106);
    }

    /**
     * Called from onResume when needsRestore is set. Music is prepared on the first pass and only
     * resumed afterwards. bottomBarEntity and playbackController are dereferenced directly, so
     * this expects a magic_entity extra and an earlier attachPlayback.
     */
    public void resumePlayback() {
        if (playerView != null) {
            if (!musicPrepared) {
                applyMusicSettings();
            } else {
                if (musicController != null) {
                    musicController.resume();
                }
            }
            // Re-applies the entity's volume and mute flag on every resume.
            playerView.setVolume(bottomBarEntity.getVolume());
            playerView.resume();
        }

        playbackController.player.setMute(bottomBarEntity.isMute());

        // Set after resuming so the next onResume restores playback again unless onPauseChanged
        // clears it.
        needsRestore = true;
    }

    @Override
    public void onRegionChanged(RegionInfo layoutConfig) {
        // Gives the close button, the title and the confirm button the same computed top margin,
        // keeping them clear of the status bar region.
        AdaptRegion adaptRegion = LayoutAdapter.computeAdaptRegionWithStatusBarSync(this, layoutConfig);
        ViewLayoutHelper.setTopMargin(adaptRegion.getMarginTop(), closeView);
        ViewLayoutHelper.setTopMargin(adaptRegion.getMarginTop(), titleView);

        ViewLayoutHelper.setTopMargin(adaptRegion.getMarginTop(), confirmView);
    }

    /**
     * Needs jobId from readIntentExtras and magicService from onCreate, so it runs late in
     * onCreate. The picker gets the same one-based index that tracking uses.
     */
    public final void initData() {
        magicSelectView.setJobId(jobId);
        magicSelectView.setResourceIndexNumber(getResourceIndex());
        magicSelectView.loadEffectsWithMode(1, -1, getResourceIndex());

        magicService.trackPageEnter(jobId, true, getResourceIndex());
    }

    public final void initListener() {
        confirmView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        // Both branches set needsRestore and resume the player, so a new choice plays at once even
        // if the user had paused. They also re-apply music so it seeks back to the trim start.
        magicSelectView.setMagicEffectSelectCallback(new MagicEffectSelectView.MagicEffectSelectCallback() {
            @Override
            public void onSelectionChanged(SSZMediaMagicEffectEntity selectedEntity, boolean shouldResume) {
                Log.i("MagicEffectEditActivity", "Magic applyMagic: " + selectedEntity.getMagicPath());
                magicEffectEntity = selectedEntity;
                playerView.setEffectPath(magicEffectEntity.getMagicPath());
                magicService.trackApplyEffect(jobId, selectedEntity.getUuid(), selectedEntity.getTabName(), selectedEntity.getLocation(), getResourceIndex());
                needsRestore = true;
                playerView.resume();
                applyMusicSettings();
            }

            @Override
            public void onSelectionReset() {
                Log.i("MagicEffectEditActivity", "Magic clearAppliedMagic");
                magicEffectEntity = null;
                // An empty path removes the effect from the preview.
                playerView.setEffectPath("");
                needsRestore = true;
                playerView.resume();
                applyMusicSettings();
            }
        });
    }

    public final void initView() {
        playerView = findViewById(ViewIds.fl_container);
        closeView = findViewById(ViewIds.image_close);
        confirmView = findViewById(ViewIds.image_confirm);
        titleView = findViewById(ViewIds.text_title);
        magicSelectView = findViewById(ViewIds.magic_select_view);
    }

    @Override
    public void onClick(View v) {
        if (v == closeView) {
            onCloseClicked();
        } else if (v == confirmView) {
            onConfirmClicked();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityLifecycleManager.createBegin(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.media_sdk_activity_magic_effect_edit);
        PageTrackerManager.getInstance().add(this, TAG);
        // The tracker must exist before initData logs page entry, and the views must be found
        // before readIntentExtras uses them.
        magicService = ControllerFactory.create(this);
        initView();
        readIntentExtras();
        initListener();

        // The music player is fetched after the intent is read and set to loop. Its source is set
        // later, by applyMusicSettings on the first resume.
        MusicManager.getInstance().init(this, TAG);
        musicController = MusicManager.getInstance().getPlayer(TAG);
        if (musicController != null) {
            musicController.setLooping(true);
        }
        initData();
        SystemUiHelper.getInstance().bind(this, this);
        ActivityLifecycleManager.createEnd(this);
    }

    @Override
    public void onDestroy() {
        // Stops the video and releases the music, whereas onPause only pauses them.
        if (playerView != null) {
            playerView.stop();
        }
        if (musicController != null) {
            musicController.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playerView != null) {
            playerView.pause();
        }
        if (musicController != null) {
            musicController.pause();
        }
    }

    @Override
    public void onResume() {
        ActivityLifecycleManager.resumeBegin(this);
        super.onResume();
        // Re-attaches the MediaJob before resumePlayback reads it.
        attachPlayback();

        if (needsRestore) {
            resumePlayback();
        }
       ActivityLifecycleManager.resumeEnd(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            SystemUiHelper.getInstance().refresh(this, this);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    /**
     * Always returns true after tracking the back press and opening the exit dialog, so back never
     * closes the page directly.
     */
    public boolean handleBackPressed() {
        magicService.trackBackPress(jobId, getResourceIndex());
        showExitDialog();
        return true;
    }

    public boolean shouldInterceptBack() {
        return false;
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
}
