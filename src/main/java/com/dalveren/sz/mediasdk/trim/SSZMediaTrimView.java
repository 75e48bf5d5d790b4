/*
 * Builds the trim screen from a top bar, a video player view and a frame strip, and passes events
 * between them and to the host. setTrimVideoParams is the entry point: it stores the params,
 * parses the video Uri, sets up frames and scroll, applies the crop and starts playback. When the
 * player reports its first frame, the rest is set up from the same params: the top bar, the player
 * settings, the seek bar range and the thumbnails. Player progress moves the frame strip's line
 * and jumps back to the left thumb at the range end. Drags and scrolls on the strip pause or
 * resume the player and lock touch on the player and top bar, while results reach the host through
 * Listener and Action.
 */
package com.dalveren.sz.mediasdk.trim;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;

import app.trim.thumb.LayoutIds;
import app.trim.thumb.ViewIds;

public class SSZMediaTrimView extends LinearLayout {
    public TrimVideoView trimVideoView;
    public MediaTrimFrameView trimFrameView;
    public MediaTrimTopView trimTopView;
    public View rootView;
    /**
     * Set only by setTrimVideoParams; the player and frame listeners read it through getParams
     * when each event arrives.
     */
    public TrimVideoParams params;
    /**
     * Parsed from the params' video path and used in onFirstFrame to extract thumbnails.
     */
    public Uri videoUri;
    public Listener listener;
    public Action action;
    /**
     * Written by pausePlayback and read by resumePlayback to choose between resuming and
     * resetting.
     */
    public boolean wasPlaying;

    public SSZMediaTrimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SSZMediaTrimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    // Static accessors used by the anonymous listeners
    public static TrimVideoParams getParams(SSZMediaTrimView view) {
        return view.params;
    }

    public static MediaTrimTopView getTopView(SSZMediaTrimView view) {
        return view.trimTopView;
    }

    public static TrimVideoView getVideoView(SSZMediaTrimView view) {
        return view.trimVideoView;
    }

    public static MediaTrimFrameView getFrameView(SSZMediaTrimView view) {
        return view.trimFrameView;
    }

    public static Uri getVideoUri(SSZMediaTrimView view) {
        return view.videoUri;
    }

    public static Action getAction(SSZMediaTrimView view) {
        return view.action;
    }

    public static void setDragState(SSZMediaTrimView view, boolean dragActive) {
        view.applyDragState(dragActive);
    }

    /**
     * Subtracts the frame view's left choose time from its right choose time, for example 9000 -
     * 2000 = 7000. It returns 0 if the frame view or seek bar is missing or the right time is not
     * positive.
     */
    public long getChooseTime() {
        if (trimFrameView != null && trimFrameView.getmRangeSeekBarView() != null && trimFrameView.getChooseRightTime() > 0) {
            return trimFrameView.getChooseRightTime() - trimFrameView.getChooseLeftTime();
        }
        return 0;
    }

    public MediaTrimTopView getMediaTrimTopView() {
        return trimTopView;
    }

    /**
     * Returns a new object rather than this.params. It copies the stored path, limits, range, size
     * and mute, then overlays the live selection from the seek bar and frame view. If no params
     * were set, only the live part is filled.
     */
    public TrimVideoParams getTrimVideoEditParam() {
        TrimVideoParams params = new TrimVideoParams();
        if (this.params != null) {
            params.setVideoPath(this.params.getVideoPath());
            params.setTrimMinTime(this.params.getTrimMinTime());
            params.setTrimMaxTime(this.params.getTrimMaxTime());
            params.setLeftRange(this.params.getLeftRange());
            params.setRightRange(this.params.getRightRange());
            params.setWidth(this.params.getWidth());
            params.setHeight(this.params.getHeight());
            params.setMute(this.params.isMute());
        }
        if (trimFrameView != null && trimFrameView.getmRangeSeekBarView() != null) {
            RangeSeekBarView rangeSeekBarView = trimFrameView.getmRangeSeekBarView();
            if (rangeSeekBarView != null) {
                params.setNormalizedMinValue(rangeSeekBarView.getNormalizedMinValue());
                params.setNormalizedMaxValue(rangeSeekBarView.getNormalizedMaxValue());
            } else {
                params.setNormalizedMinValue(this.params.getNormalizedMinValue());
                params.setNormalizedMaxValue(this.params.getNormalizedMaxValue());
            }
            params.setChooseLeftTime(trimFrameView.getChooseLeftTime());
            params.setChooseRightTime(trimFrameView.getChooseRightTime());
            params.setScrollX(trimFrameView.getScrollPos());
            params.setScrollPosition(trimFrameView.getScrollPosition());
            params.setOffset(trimFrameView.getScrollOffset());
        }
        return params;
    }

    /**
     * True when the stored params carry a nonzero scroll position or offset, which tells
     * setTrimVideoParams to restore the strip's scroll. params must already be set.
     */
    public final boolean hasScrolled() {
        return params.getScrollPosition() != 0 || params.getOffset() != 0;
    }

    /**
     * setupListeners runs last because it dereferences all three child views found here.
     */
    public void initView(Context context) {
        rootView = LayoutInflater.from(getContext()).inflate(LayoutIds.media_sdk_view_trimer, this, true);
        trimTopView = rootView.findViewById(ViewIds.trim_top_view);
        trimVideoView = rootView.findViewById(ViewIds.trim_video_view);
        trimFrameView = rootView.findViewById(ViewIds.trim_frame_view);
        setupListeners();
    }

    /**
     * False when there is no frame view; otherwise it reports the frame view's seek-bar activity
     * flag.
     */
    public boolean isFrameDragging() {
        if (trimFrameView != null) {
            return trimFrameView.isSeekBarActive();
        }
        return false;
    }

    /**
     * Each child is released only if present: the frame view frees its resources and the player's
     * looping is turned off.
     */
    public void release() {
        if (trimFrameView != null) {
            trimFrameView.releaseResources();
        }
        if (trimVideoView != null) {
            trimVideoView.disablePlayerLooping();
        }
    }

    /**
     * Changes the existing layout params in place and sets them again so a layout pass applies the
     * new margin, which is in pixels.
     */
    public void setTopMargin(int topMargin) {
        LinearLayout.LayoutParams topViewParams = (LinearLayout.LayoutParams) trimTopView.getLayoutParams();
        topViewParams.topMargin = topMargin;
        trimTopView.setLayoutParams(topViewParams);
    }

    /**
     * Records whether the player was playing so resumePlayback restores only that state. When it
     * was playing, frame-view seeking stops before the player pauses.
     */
    public void pausePlayback() {
        wasPlaying = trimVideoView.isPlaying();
        if (trimVideoView != null && trimFrameView != null && wasPlaying) {
            trimFrameView.stopSeeking();
            trimVideoView.pausePlayback();
        }
    }

    /**
     * Resumes and resyncs the seek bar only if the video was playing at the last pausePlayback;
     * otherwise the player is reset instead.
     */
    public void resumePlayback() {
        if (trimVideoView != null && trimFrameView != null && wasPlaying) {
            trimVideoView.resumePlayback();
            trimFrameView.syncSeekBarState();
        } else {
            trimVideoView.reset();
        }
    }

    /**
     * Each callback reads the views, params and action through the static accessors when the event
     * fires, so params or an action set after wiring are still seen.
     */
    public final void setupListeners() {
        trimTopView.setMediaTopViewCallback(new MediaTrimTopView.MediaTopViewCallback() {
            @Override
            public void onNextClicked() {
                // Both the next and done taps arrive here; with no Listener set, the request is
                // dropped.
                if (listener != null) {
                    listener.onConfirmRequested();
                }
            }

            @Override
            public void close() {
                if (listener != null) {
                    listener.onCloseRequested();
                }
            }
        });

        trimVideoView.setTrimVideoViewListener(new TrimVideoView.TrimVideoViewListener() {
            @Override
            public void onVideoPaused() {
                // When the player pauses, the strip is told not to resume after a drag, seeking
                // stops, and the host receives onTrimStart.
                getFrameView(SSZMediaTrimView.this).setPlayStateWhenDrag(false);
                getFrameView(SSZMediaTrimView.this).stopSeeking();
                if (getAction(SSZMediaTrimView.this) != null) {
                    getAction(SSZMediaTrimView.this).onTrimStart();
                }
            }

            @Override
            public void onPlayProgress(int progress) {
                getFrameView(SSZMediaTrimView.this).setLineProgress(progress);
                // Loops the selection. When progress reaches the player's right position plus the
                // left choose time stored in params, playback seeks back to the left thumb and
                // onTrimFinished fires. For example, with a left time of 2000 and mRightPos 5000,
                // the jump happens at progress 7000.
                if (progress >= getVideoView(SSZMediaTrimView.this).getmRightPos() + getParams(SSZMediaTrimView.this).getChooseLeftTime()) {
                    getVideoView(SSZMediaTrimView.this).seekTo(getFrameView(SSZMediaTrimView.this).getLeftThumbProgress(), true, true);
                    if (getAction(SSZMediaTrimView.this) != null) {
                        getAction(SSZMediaTrimView.this).onTrimFinished();
                    }
                    Log.i("SSZMediaTrimView", "onPlayEvent SEEK video progress update init seek");
                }
            }

            @Override
            public void onVideoResumed() {
                // Mirrors onVideoPaused: resume after drag, resync the seek bar, then report
                // onTrimEnd.
                getFrameView(SSZMediaTrimView.this).setPlayStateWhenDrag(true);
                getFrameView(SSZMediaTrimView.this).syncSeekBarState();
                if (getAction(SSZMediaTrimView.this) != null) {
                    getAction(SSZMediaTrimView.this).onTrimEnd();
                }
            }

            @Override
            public void onFirstFrame(int mVideoWidth) {
                // Setup waits for the first frame and runs in order: top bar text and icon, player
                // params, seek bar bounds, trim params, then thumbnail extraction over leftRange
                // to rightRange at the stored width and height. mVideoWidth is not used.
                getTopView(SSZMediaTrimView.this).bind(getParams(SSZMediaTrimView.this));
                getVideoView(SSZMediaTrimView.this).applyParams(getParams(SSZMediaTrimView.this));
                getFrameView(SSZMediaTrimView.this).setRangeBounds(
                    getParams(SSZMediaTrimView.this)
                        .getLeftRange(),
                    getParams(SSZMediaTrimView.this)
                        .getRightRange());
                getFrameView(SSZMediaTrimView.this).setupSeekBar(getParams(SSZMediaTrimView.this));
                getFrameView(SSZMediaTrimView.this).setTrimParams(getParams(SSZMediaTrimView.this));
                getFrameView(SSZMediaTrimView.this).shootThumbs(
                    getContext(),
                    getVideoUri(SSZMediaTrimView.this),
                    getParams(SSZMediaTrimView.this).getWidth(),
                    getParams(SSZMediaTrimView.this).getHeight(),
                    getParams(SSZMediaTrimView.this).getLeftRange(),
                    getParams(SSZMediaTrimView.this).getRightRange(), true);
            }

            @Override
            public void onPlayEnd(boolean startFlag) {
                // With startFlag true, it seeks to the left thumb and reports onTrimFinished.
                // Otherwise it only stores the left thumb progress as a temporary position,
                // truncated to int, without seeking.
                if (startFlag) {
                    getVideoView(SSZMediaTrimView.this).seekTo(getFrameView(SSZMediaTrimView.this).getLeftThumbProgress(), true, true);
                    if (getAction(SSZMediaTrimView.this) != null) {
                        getAction(SSZMediaTrimView.this).onTrimFinished();
                    }
                } else {
                    getVideoView(SSZMediaTrimView.this).setTempPos((int) getFrameView(SSZMediaTrimView.this).getLeftThumbProgress());
                }
                Log.i("SSZMediaTrimView", "onPlayEvent SEEK video restart init seek");
            }
        });

        trimFrameView.setMediaFrameViewListener(new MediaTrimFrameView.MediaTrimFrameListener() {
            @Override
            public void onDragStart(RangeSeekBarView.Thumb mThumb) {
                if (getVideoView(SSZMediaTrimView.this) != null) {
                    // Resume after the drag if the video is playing now or a resume is already
                    // pending for when scrolling goes idle; the player is paused either way.
                    getFrameView(SSZMediaTrimView.this).setPlayStateWhenDrag(
                        getVideoView(SSZMediaTrimView.this).isPlaying() || getVideoView(SSZMediaTrimView.this).isResumeOnIdle());
                    getVideoView(SSZMediaTrimView.this).pausePlayback();
                }
            }

            @Override
            public void onDragEnd(RangeSeekBarView.Thumb mThumb) {
                if (getVideoView(SSZMediaTrimView.this) != null) {
                    // -1 replaces any temporary position stored during the drag by
                    // onPositionCallback.
                    getVideoView(SSZMediaTrimView.this).setTempPos(-1);
                    if (getFrameView(SSZMediaTrimView.this).isSeekBarActive()) {
                        getVideoView(SSZMediaTrimView.this).resumePlayback();
                    }
                    if (getAction(SSZMediaTrimView.this) != null) {
                        // Dragging the LINE thumb reports the selected range and play position,
                        // truncated to int. Releasing a MIN or MAX handle reports onTrimFinished
                        // instead.
                        if (mThumb.equals(RangeSeekBarView.Thumb.LINE)) {
                            getAction(SSZMediaTrimView.this).onPlayPositionChanged(
                                (int) getFrameView(SSZMediaTrimView.this).getChooseLeftTime(),
                                (int) getFrameView(SSZMediaTrimView.this).getChooseRightTime(),
                                (int) getFrameView(SSZMediaTrimView.this).getPlayPos());
                        }
                    }

                    if (getAction(SSZMediaTrimView.this) != null) {
                        if (mThumb.equals(RangeSeekBarView.Thumb.MIN) || mThumb.equals(RangeSeekBarView.Thumb.MAX)) {
                            getAction(SSZMediaTrimView.this).onTrimFinished();
                        }
                    }
                }
            }

            @Override
            public void onThumbMoved(RangeSeekBarView.Thumb mThumb) {
                if (getAction(SSZMediaTrimView.this) != null) {
                    getAction(SSZMediaTrimView.this).onThumbChanged(mThumb);
                }
            }

            @Override
            public void onScrollPosChanged(int x, boolean fling) {
                if (getVideoView(SSZMediaTrimView.this) != null) {
                    // x of 0 means scrolling stopped. A pending resume plays only if the seek bar
                    // is not busy, but the pending flag is cleared either way, and touch is
                    // unlocked below.
                    if (x == 0) {
                        if (getVideoView(SSZMediaTrimView.this).isResumeOnIdle()) {
                            if (!getFrameView(SSZMediaTrimView.this).isSeekBarBusy()) {
                                getVideoView(SSZMediaTrimView.this).resumePlayback();
                                getFrameView(SSZMediaTrimView.this).syncSeekBarState();
                            }
                            getVideoView(SSZMediaTrimView.this).setResumeVideoPlayOnceScrollingIsIdle(false);
                        }
                    } else {
                        // A nonzero x locks touch on the player and top bar, marks a resume for
                        // later if the video was playing, pauses, and reports onScrolled with x.
                        applyDragState(true);
                        // This local variable shadows the wasPlaying field, so scrolling does not
                        // change what resumePlayback decides.
                        boolean wasPlaying = getVideoView(SSZMediaTrimView.this).isPlaying();
                        if (wasPlaying) {
                            getVideoView(SSZMediaTrimView.this).setResumeVideoPlayOnceScrollingIsIdle(true);
                        }
                        getVideoView(SSZMediaTrimView.this).pausePlayback();
                        if (getAction(SSZMediaTrimView.this) != null) {
                            getAction(SSZMediaTrimView.this).onScrolled(x);
                        }
                    }
                    if (x == 0) {
                        applyDragState(false);
                    }
                }
            }

            @Override
            public void onPositionCallback(int position) {
                if (getVideoView(SSZMediaTrimView.this) != null) {
                    getVideoView(SSZMediaTrimView.this).setTempPos(position);
                }
            }

            @Override
            public void onSeekRequested(long targetProgress, boolean isBack, boolean isFinal) {
                if (getVideoView(SSZMediaTrimView.this) != null) {
                    // The seek is always forwarded; the host hears of it only for final seeks,
                    // with the target truncated to int.
                    getVideoView(SSZMediaTrimView.this).seekTo(targetProgress, isBack, isFinal);
                    if (getAction(SSZMediaTrimView.this) != null && isFinal) {
                        getAction(SSZMediaTrimView.this).onPlayPositionChanged(
                            (int) getFrameView(SSZMediaTrimView.this).getChooseLeftTime(),
                            (int) getFrameView(SSZMediaTrimView.this).getChooseRightTime(),
                            (int) targetProgress);
                    }
                    Log.i("onPlayEvent", "onPlayEvent onSeekVideoPosition");
                }
            }

            @Override
            public void onRangeChanged(long leftRange, long rightRange) {
                if (getVideoView(SSZMediaTrimView.this) != null) {
                    // Keeps the player's allowed playback range in step with the strip's range.
                    getVideoView(SSZMediaTrimView.this).setPositionRange(leftRange, rightRange);
                }
            }
        });
    }

    /**
     * Locks or unlocks touch on the player and the top bar together. It is true while the strip
     * scrolls and false when x returns to 0.
     */
    public final void applyDragState(boolean dragActive) {
        if (dragActive) {
            trimVideoView.disableTouch();
            trimTopView.disableTouch();
        } else {
            trimVideoView.enableTouch();
            trimTopView.enableTouch();
        }
    }

    public void setMediaTrimViewAction(Action action) {
        this.action = action;
    }

    public void setOnMediaTrimViewListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * params must be non-null with a video path, since the path is parsed at once. Frames are set
     * up before the scroll is restored, and the crop is applied only with a positive width and
     * height before playVideo starts.
     */
    public void setTrimVideoParams(TrimVideoParams params) {
        this.params = params;
        videoUri = Uri.parse(params.getVideoPath());
        trimFrameView.setupFrames(params);
        if (hasScrolled()) {
            trimFrameView.setScrollPos(params);
        }
        if (params.getVisualCropRect() != null && params.getWidth() > 0 && params.getHeight() > 0) {
            trimVideoView.setCropRect(params.getVisualCropRect(), params.getWidth(), params.getHeight());
        }
        trimVideoView.playVideo(params.getVideoPath(), true);
    }

    public void setVolume(float volume) {
        // Passed straight to the player.
        trimVideoView.setVolume(volume);
    }

    /**
     * onConfirmRequested comes from the next text or the done icon; onCloseRequested comes from
     * the close icon.
     */
    public interface Listener {
        void onCloseRequested();

        void onConfirmRequested();
    }

    /**
     * Host callbacks. onTrimStart fires on player pause and onTrimEnd on player resume.
     * onTrimFinished fires on a loop back or on releasing a range handle, and onScrolled fires for
     * each nonzero strip scroll.
     */
    public interface Action {
        void onTrimStart();

        void onTrimEnd();

        void onThumbChanged(RangeSeekBarView.Thumb thumb);

        void onTrimFinished();

        void onPlayPositionChanged(int left, int right, int position);

        void onScrolled(int x);
    }
}
