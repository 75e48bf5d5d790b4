/*
 * Shows one background music track as a card that switches between a loading pane, a load-failed
 * pane with a retry button, and an audio trim view. The pane shown depends on the MusicInfo state
 * passed to setupTrim or setupTrimWithLimit. For a ready track those calls build a TrimAudioParams
 * and hand it to the embedded AudioCutView, and any AudioPlayController set here is passed on to
 * that view. The done button stores the selected range in musicInfo.trimAudioParams before
 * notifying the TrimAction. While attached, the card pauses an animating track when the process
 * goes to the background and restarts it on return.
 */
package com.dalveren.sz.mediasdk.bgm.trim;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.dalveren.sz.mediasdk.MediaSDKProcessLifecycleObserver;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.trim.view.LoadingView;
import java.util.concurrent.TimeUnit;

import res.DrawableIds;
import res.LayoutIds;
import res.StyleableRes;
import res.ViewIds;

import util.file.FileUtils2;

/**
 * A trimming card for one background music track. It shows a loading, failed or trim state and
 * reports close, done and retry through TrimAction. While attached it listens to the process
 * lifecycle so playback can follow the app into background and back.
 */
public class BGMVoiceCutView extends RelativeLayout implements MediaSDKProcessLifecycleObserver.ProcessStateListener {

    public AudioCutView audioCutView;
    public ImageView closeView;
    public TextView retryView;
    public LinearLayout loadingFailedView;
    public LoadingView loadingView;
    public ImageView doneView;
    public TextView titleView;
    public RelativeLayout cardBackground;

    /**
     * Chosen once in the constructor from the is_solid_background attribute and applied in
     * initViews, so it must be assigned before initViews runs.
     */
    public final Drawable cardBackgroundDrawable;
    public TrimAction trimAction;
    public String logTag = "BGMVoiceCutView";
    public MusicInfo musicInfo;
    /**
     * False at first, set to true only by applyTrimParams, and cleared again by the done and close
     * buttons; isTrimAvailable reports its inverse.
     */
    public boolean shouldControlPlayer = false;
    /**
     * Only onBackground assigns this, from whether the cut view was animating; onForeground reads
     * it to decide whether to restart playback.
     */
    public boolean shouldResume;

    /**
     * Process-wide singleton shared with other listeners; this card subscribes only while it is
     * attached to a window.
     */
    public final MediaSDKProcessLifecycleObserver lifecycleObserver =
            MediaSDKProcessLifecycleObserver.getInstance();

    public BGMVoiceCutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGMVoiceCutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attribute defaults to true, so a layout that omits is_solid_background gets the
        // outline card drawable.
        TypedArray a = context.obtainStyledAttributes(
                attrs, StyleableRes.BGMVoiceCutView);
        if (a.getBoolean(StyleableRes.BGMVoiceCutView_is_solid_background, true)) {
            cardBackgroundDrawable = ResourcesCompat.getDrawable(getResources(), DrawableIds.media_sdk_bg_card_outline, null);
        } else {
            cardBackgroundDrawable = ResourcesCompat.getDrawable(getResources(), DrawableIds.media_sdk_bg_magic_select, null);
        }
        a.recycle();
        // initViews must run before bindClickListeners, because the listeners are set on views
        // that initViews looks up.
        initViews(context);
        bindClickListeners();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow, so a detached card receives no
        // foreground or background callbacks.
        lifecycleObserver.addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        lifecycleObserver.removeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onForeground() {
        Log.i(logTag, "BGM background foreground bResume: " + shouldResume);
        // shouldResume is set in onBackground from whether the cut view was animating. If it was
        // idle, coming back to the foreground does not start playback.
        if (audioCutView != null && shouldResume) {
            startPlayback();
        }
    }

    @Override
    public void onBackground() {
        Log.i(logTag, "BGM background foreground bResume: " + shouldResume);
        if (audioCutView != null) {
            // The flag is read before pausing, so a track that was animating reads true here and
            // is restarted by onForeground, while an idle one stays idle.
            shouldResume = audioCutView.isAnimating();
            if (shouldResume) {
                // resumePlayback calls the cut view's pausePlayback, so this pauses the animating
                // track.
                resumePlayback();
            }
        }
    }

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    public final void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.media_sdk_layout_voice_cut_diagram, this);
        cardBackground = view.findViewById(ViewIds.card_background);
        titleView = view.findViewById(ViewIds.tv_title);
        closeView = view.findViewById(ViewIds.iv_close);
        doneView = view.findViewById(ViewIds.iv_done);
        retryView = view.findViewById(ViewIds.tv_retry);
        audioCutView = view.findViewById(ViewIds.audio_cut_diagram);
        loadingFailedView = view.findViewById(ViewIds.loading_failed_view);
        loadingView = view.findViewById(ViewIds.loading_view);
        cardBackground.setBackground(cardBackgroundDrawable);
    }

    public final void bindClickListeners() {
        retryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading pane is shown even when no TrimAction is set, so a retry with no
                // listener leaves the card in the loading state.
                showLoadingState();
                if (trimAction != null) {
                    trimAction.onRetry(getMusicInfo());
                }
            }
        });
        doneView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (trimAction != null) {
                    // Player control is released before onDone runs, so the listener already sees
                    // isTrimAvailable() return true.
                    shouldControlPlayer = false;
                    audioCutView.setAudioTrimmerShouldControlPlayer(shouldControlPlayer);
                    // Requires musicInfo from an earlier setup call; the snapshot replaces any
                    // params the track held before onDone reads it.
                    musicInfo.trimAudioParams = getTrimResult();
                    Log.i(logTag, "BGM INFO RESULT: " + musicInfo);
                    trimAction.onDone(getMusicInfo());
                }
            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (trimAction != null) {
                    shouldControlPlayer = false;
                    audioCutView.setAudioTrimmerShouldControlPlayer(shouldControlPlayer);
                    trimAction.onClose(getMusicInfo());
                }
            }
        });
    }

    /**
     * Delegates to the cut view's pausePlayback; onBackground uses it to halt a playing track.
     */
    public void resumePlayback() {
        if (audioCutView != null) {
            audioCutView.pausePlayback();
        }
    }

    /**
     * Unlike resumePlayback, this also takes player control away from the cut view and cancels its
     * animation; the setVisibility override and hide both call it.
     */
    public void stopPlayback() {
        if (audioCutView != null) {
            audioCutView.setAudioTrimmerShouldControlPlayer(false);
            audioCutView.cancelAnimation();
        }
    }

    public void restartPlayback() {
        audioCutView.restartPlayback();
    }

    public void startPlayback() {
        if (audioCutView != null) {
            audioCutView.startOrResumePlayback();
        }
    }

    /**
     * Sets up a trim with no length limit. The white segment length is Long.MAX_VALUE, the fixed
     * flag is false, and the minimum trim is converted to milliseconds (for example, 3 becomes
     * 3000). musicInfo must be non-null, because getTrimStartTime is called before the null check
     * in bindMusicInfo. selectionDuration arrives at bindMusicInfo's AudioProgress parameter and
     * is stored as the params' audio progress.
     */
    public void setupTrim(MusicInfo musicInfo, long audioDuration, long selectionDuration, boolean needToTriggerAudioPlayIfFileIsReady, long minTrimVideoInSeconds) {
        bindMusicInfo(musicInfo, audioDuration, musicInfo.getTrimStartTime(), selectionDuration,
                needToTriggerAudioPlayIfFileIsReady, false, Long.MAX_VALUE, TimeUnit.SECONDS.toMillis(minTrimVideoInSeconds));
    }

    /**
     * Works like setupTrim, but marks the trim length as fixed and uses
     * audioDurationAfterShootingInMilliseconds, already in milliseconds, as the white segment
     * length; only minTrimVideoInSeconds is converted.
     */
    public void setupTrimWithLimit(MusicInfo musicInfo, long audioDuration, long selectionDuration, boolean needToTriggerAudioPlayIfFileIsReady, long audioDurationAfterShootingInMilliseconds, long minTrimVideoInSeconds) {
        bindMusicInfo(musicInfo, audioDuration, musicInfo.getTrimStartTime(), selectionDuration,
                needToTriggerAudioPlayIfFileIsReady, true, audioDurationAfterShootingInMilliseconds, TimeUnit.SECONDS.toMillis(minTrimVideoInSeconds));
    }

    /**
     * The controller is dropped when the inflated layout has no audio_cut_diagram view.
     */
    public void setAudioPlayController(AudioPlayController audioPlayController) {
        if (audioCutView != null) {
            audioCutView.setAudioPlayController(audioPlayController);
        }
    }

    public void setTrimAction(TrimAction trimAction) {
        this.trimAction = trimAction;
    }

    @Override
    public void setVisibility(int visibility) {
        // Hiding by either GONE or INVISIBLE stops playback before the change takes effect, while
        // VISIBLE leaves playback alone, so showing the card again does not start a track.
        if (visibility == GONE || visibility == INVISIBLE) {
            stopPlayback();
        }
        super.setVisibility(visibility);
    }

    public boolean hasUserTrimAction() {
        return audioCutView.getUserHasTrimAction();
    }

    /**
     * Returns true before any ready track is bound and after done or close, since applyTrimParams
     * is the only place that sets shouldControlPlayer to true.
     */
    public boolean isTrimAvailable() {
        return !shouldControlPlayer;
    }

    public void hide() {
        stopPlayback();
        setVisibility(View.GONE);
    }

    public final void applyTrimParams(TrimAudioParams trimAudioParams) {
        Log.i(logTag, "BGM INFO:" + trimAudioParams);
        // Switches the card to the trim pane before the params are handed over; this is the only
        // path that gives the cut view control of the player.
        showAudioCut();
        shouldControlPlayer = true;
        audioCutView.setAudioTrimmerShouldControlPlayer(shouldControlPlayer);
        audioCutView.setTrimAudioParams(trimAudioParams);
    }

    public final void bindMusicInfo(MusicInfo musicInfo, long audioDuration, long selectionStart, long AudioProgress,
                               boolean needToTriggerAudioPlayIfFileIsReady, boolean bIsTrimDurationDeterministic,
                               long audioDurationAfterShootingInMilliSeconds, long minTrimVideoInMilliseconds) {
        Log.i(logTag, "BGM INFO: " + musicInfo);
        // Stored even when null, in which case the title and panes stay as they were.
        this.musicInfo = musicInfo;
        if (this.musicInfo != null) {
            titleView.setText(musicInfo.getMusicTitle());
            // Any state not listed below, such as 3, only logs an error and leaves the panes
            // unchanged.
            switch (musicInfo.state) {
                // still waiting for the file
                case 1:
                case 2:
                    showLoadingState();
                    break;
                // loading failed
                case 5:
                case 6:
                    showLoadFailed();
                    break;
                // file is ready to be trimmed
                case 4:
                    String hashKey = "";
                    // Local tracks are keyed by computeMd5 over musicPath and remote ones by
                    // musicId; both branches overwrite the initial value.
                    if (musicInfo.isLocalMusic) {
                        hashKey = FileUtils2.computeMd5(musicInfo.musicPath);
                    } else {
                        hashKey = musicInfo.musicId;
                    }
                    // setTrimDuration is not called here, so trimDuration keeps the builder
                    // default of Long.MIN_VALUE in these params.
                    TrimAudioParams.Builder builder = new TrimAudioParams.Builder()
                            .setFilePath(musicInfo.musicPath)
                            .setMusicId(musicInfo.musicId)
                            .setHashKey(hashKey)
                            .setInvokePlayFile(needToTriggerAudioPlayIfFileIsReady)
                            .setMinTrimLength(minTrimVideoInMilliseconds)
                            .setWhiteSegmentLength(audioDurationAfterShootingInMilliSeconds)
                            .setAudioDuration(audioDuration)
                            .setSelectionStart(selectionStart)
                            .setAudioProgress(AudioProgress)
                            .setWhiteSegmentDetermined(bIsTrimDurationDeterministic);
                    applyTrimParams(builder.build());
                    break;
                default:
                    Log.e(logTag, "BGM INFO: mMusicInfo.state " + this.musicInfo.state);
                    break;
            }
        }
    }

    /**
     * The three show methods leave exactly one of the loading, failed and trim panes VISIBLE;
     * INVISIBLE rather than GONE keeps the layout space of each hidden pane.
     */
    public final void showAudioCut() {
        loadingView.setVisibility(INVISIBLE);
        loadingFailedView.setVisibility(INVISIBLE);
        audioCutView.setVisibility(VISIBLE);
    }

    public final void showLoadFailed() {
        loadingView.setVisibility(INVISIBLE);
        loadingFailedView.setVisibility(VISIBLE);
        audioCutView.setVisibility(INVISIBLE);
    }

    public final void showLoadingState() {
        loadingView.setVisibility(VISIBLE);
        loadingFailedView.setVisibility(INVISIBLE);
        audioCutView.setVisibility(INVISIBLE);
    }

    /**
     * Snapshot of the cut view's current range for the done button. The path, id, hash key, play
     * flag, minimum trim and white segment fields keep their builder defaults, so only the four
     * timing values carry information.
     */
    private TrimAudioParams getTrimResult() {
        long audioDuration = audioCutView.getAudioDuration();
        long selectionStart = audioCutView.getSelectionStart();
        long selectionDuration = audioCutView.getTrimDuration();
        long AudioProgress = audioCutView.getAudioProgress();
        TrimAudioParams.Builder builder = new TrimAudioParams.Builder()
                .setAudioDuration(audioDuration)
                .setTrimDuration(selectionDuration)
                .setSelectionStart(selectionStart)
                .setAudioProgress(AudioProgress);
        return builder.build();
    }

    /**
     * Fired by the card's buttons, each only when a TrimAction is set: onRetry after the loading
     * pane is shown, onDone after musicInfo.trimAudioParams is updated, and onClose after the cut
     * view loses player control.
     */
    public interface TrimAction {
        void onClose(MusicInfo musicInfo);

        void onDone(MusicInfo musicInfo);

        void onRetry(MusicInfo musicInfo);
    }

    /**
     * Passed unchanged to the AudioCutView through setAudioPlayController; the card itself calls
     * none of these methods.
     */
    public interface AudioPlayController {

        void onFileReady(String musicFilePath);

        void seekTo(long startTime, boolean invokePlayFile);

        long getPlaybackPosition();

        void onPlayFinished();

        void onPlayStarted();
    }
}
