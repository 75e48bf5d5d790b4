/*
 * Shows a video for trimming: it inflates its layout, binds a VideoPlayer to the player view and
 * routes taps on itself, the player view and the stop icon to one play/pause toggle. Player
 * session events become TrimVideoViewListener calls: first frame once, progress only while the
 * player reports playing, and play end. The playing flag is the view's own state, changed by
 * handleClick, pausePlayback, resumePlayback and seekTo and reported by isPlaying, and it starts
 * true. Trim bounds arrive through setPositionRange and applyParams, and seekTo throttles repeated
 * seeks by wall-clock time.
 */
package com.dalveren.sz.mediasdk.trim;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.sz.mediaplayer.view.SSZMediaVideoPlayerView;
import com.dalveren.sz.mediasdk.trim.data.SerializableRect;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.trim.view.TrimVideoViewCropLayout;

import app.trim.thumb.LayoutIds;
import app.trim.thumb.ViewIds;

import app.ui.SessionCallback;
import app.ui.SessionToken;
import app.ui.ViewerOptions;

import videoplayer.VideoPlayer;

public class TrimVideoView extends FrameLayout {

    public VideoPlayer player;
    // video control
    public SSZMediaVideoPlayerView playerView;
    public ImageView videoStopIcon;
    public View inflatedView;
    /**
     * Starts true before any playback; it is separate from player.isPlaying(), which the progress
     * handler checks instead.
     */
    public boolean playing = true;
    public TrimVideoViewListener listener;
    public boolean touchEnabled = true;
    /**
     * Pending seek target, where -1 means none: setTempPos(3000) followed by resumePlayback seeks
     * to 3000 and then resets this to -1, so later resumes don't seek again.
     */
    public int tempPos = -1;
    /**
     * A tap that pauses sets this false and a tap that resumes sets it true; this class only
     * stores it and reports it through isResumeOnIdle.
     */
    public boolean resumeOnIdle = false;
    public TrimVideoViewCropLayout cropLayout;

    /**
     * 记录左右游标的位置
     */
    public long leftPos;
    public long rightPos;

    /**
     * Copied from TrimVideoParams in applyParams and only logged here, whereas leftPos and
     * rightPos come from setPositionRange and appear in seekTo's log.
     */
    public long leftRange;
    public long rightRange;
    /**
     * Limits onFirstFrame to one call per view; nothing in this class clears it.
     */
    public boolean firstFrameShown;
    /**
     * Wall-clock time of the last seek that was performed; starting at 0 lets the first seekTo
     * pass the 200 ms throttle.
     */
    public long lastSeekTime;
    /**
     * Set by the player's 2004 event and cleared by the next seek, so it lets the next seekTo
     * bypass the throttle once.
     */
    public boolean beginPlay = false;

    public TrimVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrimVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs from the constructor, so the player and child views exist before any other method
        // is called.
        initView(context);
    }

    /**
     * Ignored while touch is disabled. A pause shows the stop icon, clears resumeOnIdle and calls
     * onVideoPaused; a resume hides the icon, sets resumeOnIdle and calls onVideoResumed after
     * resumePlayback has applied any pending tempPos.
     */
    public final void handleClick() {
        if (!touchEnabled) {
            return;
        }
        if (playing) {
            setResumeVideoPlayOnceScrollingIsIdle(false);
            videoStopIcon.setVisibility(VISIBLE);
            pausePlayback();
            playing = false;
            player.getCurrentPosition();
            if (listener != null) {
                listener.onVideoPaused();
            }
        } else {
            setResumeVideoPlayOnceScrollingIsIdle(true);
            videoStopIcon.setVisibility(GONE);
            resumePlayback();
            playing = true;
            if (listener != null) {
                listener.onVideoResumed();
            }
        }
    }

    public void reset() {

    }

    public void disableTouch() {
        touchEnabled = false;
    }

    public long getmLeftPos() {
        return leftPos;
    }

    public long getmRightPos() {
        return rightPos;
    }

    public void enableTouch() {
        touchEnabled = true;
    }

    /**
     * Null params are ignored. The seek happens only when chooseLeftTime is above 0, and mute is
     * only ever switched on, so a false flag leaves the player's current mute state as it was.
     */
    public void applyParams(TrimVideoParams trimVideoParams) {
        if (trimVideoParams != null) {
            if (trimVideoParams.getChooseLeftTime() > 0) {
                player.seek(trimVideoParams.getChooseLeftTime());
            }
            if (trimVideoParams.isMute()) {
                player.setMute(true);
            }
            leftRange = trimVideoParams.getLeftRange();
            rightRange = trimVideoParams.getRightRange();

            Log.i("TrimVideoView", "videoview : leftRangeTime = " + leftRange + "rightRangeTime = " + rightRange);
        }
    }

    public final void initView(Context context) {
        // With attachToRoot true the inflater returns this view as the root, so the lookups below
        // search the inflated children.
        inflatedView = LayoutInflater.from(getContext()).inflate(LayoutIds.media_sdk_view_trim_video, this, true);
        playerView = (SSZMediaVideoPlayerView) inflatedView.findViewById(ViewIds.video_view);
        videoStopIcon = (ImageView) inflatedView.findViewById(ViewIds.iv_video_stop);
        cropLayout = (TrimVideoViewCropLayout) inflatedView.findViewById(ViewIds.visual_crop_view);

        player = new VideoPlayer(context);
        ViewerOptions options = new ViewerOptions();
        options.setHideDelay(10);
        options.setScaleEnabled(false);
        options.setFlipEnabled(false);
        options.setMinZoom(1.0f);
        options.setDoubleTapZoom(3.0f);
        options.setFrameVisible(true);
        player.setConfig(options);

        player.setPlayerView(playerView);

        player.setRenderMode(1);

        // Codes 2007 and 2014 are only logged; 2006, 2010, 2004 and 2005 change state or call the
        // listener, and any other code is ignored.
        player.setSessionCallback(new SessionCallback() {
            @Override
            public void onSessionEvent(SessionToken sessionToken, int i, Bundle bundle) {

                if (i == 2007) {
                    Log.d("TrimVideoView", "in loading");
                } else if (i == 2014) {
                    Log.d("TrimVideoView", "loading end!!");
                } else if (i == 2006) {
                    Log.d("TrimVideoView", "play ended");
                    if (listener != null) {
                        listener.onPlayEnd(isPlaying());
                    }
                } else if (i == 2010) {
                    if (listener != null && !firstFrameShown) {
                        firstFrameShown = true;
                        listener.onFirstFrame((int) player.getCurrentPosition());
                    }
                } else if (i == 2004) {
                    Log.i("TrimVideoView", "onPlayEvent play begin");
                    beginPlay = true;
                } else if (i == 2005) {
                    // Progress is forwarded only while player.isPlaying() is true, so events that
                    // arrive while paused are logged but dropped.
                    int position = bundle.getInt("EVT_PLAY_PROGRESS_MS");
                    if (listener != null && player.isPlaying()) {
                        listener.onPlayProgress(position);
                    }
                    Log.i("TrimVideoView", "onPlayEvent play progress: " + position);
                }
            }

            @Override
            public void onSessionResult(SessionToken sessionToken, Bundle bundle) {

            }
        });
        // A view with a click listener consumes the tap, so each child needs its own listener for
        // its taps to reach handleClick.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick();
            }
        });
        playerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick();
            }
        });
        videoStopIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick();
            }
        });
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isResumeOnIdle() {
        return resumeOnIdle;
    }

    /**
     * Unlike a pause from a tap, this neither shows the stop icon nor calls the listener.
     */
    public void pausePlayback() {
        playing = false;
        player.pause();
        Log.i("TrimVideoView", "Player Event: pause at " + System.currentTimeMillis());
    }

    public void disablePlayerLooping() {
        if (player != null) {
            player.setLoop(false);
        }
    }

    /**
     * Does nothing when playerView is null; otherwise it seeks to any pending tempPos before
     * resuming, so playback continues from there.
     */
    public void resumePlayback() {
        if (playerView != null) {
            playing = true;
            if (tempPos >= 0) {
                player.seek(tempPos);
                tempPos = -1;
            }
            player.resume();
            Log.i("TAG", "Player Event: resume at " + System.currentTimeMillis());
        }
    }

    /**
     * Seeks when beginPlay is set, when at least 200 ms have passed since the last performed seek,
     * or when forceSeek is true; other calls are dropped, not queued. With the last seek at 1000
     * ms, a call at 1150 ms (gap 150) is skipped and one at 1200 ms seeks. resetStatus sets
     * playing true even when the seek is skipped, without resuming the player.
     */
    public void seekTo(long msec, boolean resetStatus, boolean forceSeek) {
        long timeGap = System.currentTimeMillis() - lastSeekTime;
        Log.i("TrimVideoView", "left = " + leftPos + "    right = " + rightPos + "    msec = " + msec
                + "   curPos = " + player.getCurrentPosition() + " beginPlay="+ beginPlay);
        if (beginPlay || timeGap >= 200 || forceSeek) {
            player.seek(msec);
            beginPlay = false;
            lastSeekTime = System.currentTimeMillis();
            Log.i("TrimVideoView", "seekToPos success");
        }

        if (resetStatus) {
            playing = true;
        }
    }

    public void setOnVideoSynthesisCompletedListener(VideoSynthesisCompletedListener videoSynthesisCompletedListener) {
    }

    public void playVideo(String path, boolean isLoop) {
        if (!TextUtils.isEmpty(path) && isLoop) {
            player.startPlay(path, 2);
        }
    }

    public void setCropRect(SerializableRect serializableRect, int width, int height) {
        cropLayout.setCropInfo(serializableRect, width, height);
    }

    public void setResumeVideoPlayOnceScrollingIsIdle(boolean resumeOnIdle) {
        this.resumeOnIdle = resumeOnIdle;
    }

    /**
     * Stored until the next resumePlayback; a negative value means no pending seek.
     */
    public void setTempPos(int pos) {
        tempPos = pos;
    }

    public void setTrimVideoViewListener(TrimVideoViewListener listener) {
        this.listener = listener;
    }

    /**
     * Multiplies by 100 and truncates to an int, so 0.5 gives 50 and 0.999 gives 99.
     */
    public void setVolume(float volume) {
        player.setVolume((int) (volume * 100));
    }

    /**
     * 设置裁剪的区间
     */
    public void setPositionRange(long leftPos, long rightPos) {
        // Only stores the bounds; no seek, clamping or left-before-right check happens here.
        this.leftPos = leftPos;
        this.rightPos = rightPos;
    }

    /**
     * onPlayProgress gets the EVT_PLAY_PROGRESS_MS value from the event bundle, onFirstFrame gets
     * the player's position cast to int, and onPlayEnd gets the view's playing flag.
     */
    public interface TrimVideoViewListener {
        void onVideoPaused();
        void onPlayProgress(int position);
        void onVideoResumed();
        void onFirstFrame(int position);
        void onPlayEnd(boolean playing);
    }

    public interface VideoSynthesisCompletedListener {

    }

}
