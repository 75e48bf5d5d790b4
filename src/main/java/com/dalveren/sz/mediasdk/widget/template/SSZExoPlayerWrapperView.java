/*
 * Wraps a MediaJob player in a frame with a cover image, a background cover, a play icon and a
 * loading spinner, and keeps those views in step with playback. A host calls setPlayer to attach a
 * player and register a session callback. It then sets the video path and the effect and sticker
 * options, and starts playback through togglePlayback, resume or a tap. Session events drive the
 * UI: the event that runs onFirstFrame sets started, and started later decides whether a tap
 * resumes the current stream or begins a new one through startPlayback. pause before the first
 * frame, stop and resetPlayer all drop the player, so setPlayer must be called again before the
 * next start can play anything.
 */
package com.dalveren.sz.mediasdk.widget.template;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.sz.ffmpeg.FfmpegMediaMetadataRetriever;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.mediautils.ScreenUtils;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaPicasso;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaCircleProgressBar;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import app.ui.SessionCallback;
import app.ui.SessionToken;

import tracking.UsageTracker;

import res.DrawableIds;
import res.LayoutIds;
import res.ViewIds;

import app.device.StringUtils;

import tasks.AsyncExecutor;

import mediaplayer.MediaJob;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SSZExoPlayerWrapperView extends FrameLayout {
    public ImageView coverImage;
    public ImageView backgroundCover;
    public ImageView playIcon;
    public String videoPath;
    public FrameLayout playerContainer;
    public MediaJob player;
    public VideoPlayCallback playCallback;
    public SSZMediaCircleProgressBar loadingBar;
    /**
     * When false, showLoading and hideLoading do nothing, so the spinner never appears and
     * showLoading no longer hides the play icon.
     */
    public boolean loadingEnabled = true;
    public String effectPath;
    public String imageStickerPath;
    public List<StickerCompressEntity> stickerCompressEntities = new ArrayList<>();

    public SSZTrimmerEntity trimmerEntity;
    /**
     * Set true only by onFirstFrame and cleared by resetPlayer and startPlayback; it separates a
     * stream that has shown a frame, which is resumed, from one that must be started again.
     */
    public boolean started = false;
    /**
     * One-shot flag: the next click only clears it and is otherwise ignored.
     */
    public boolean clickSuppressed = false;
    /**
     * Chooses the mode argument that startPlayback passes to MediaJob.play: 5 when true, 2
     * otherwise.
     */
    public boolean startPlayWithCache;

    public SSZExoPlayerWrapperView(@NonNull Context context) {
        this(context, null);
    }

    public SSZExoPlayerWrapperView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SSZExoPlayerWrapperView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    public void setPlayer(MediaJob player) {
        // Passing the same instance again returns early, so its session callback is not registered
        // twice; null only clears the field.
        if (this.player == player) {
            return;
        }
        this.player = player;
        if (player == null) {
            return;
        }
        this.player.attachTo(playerContainer);
        player.setSessionCallback(new SessionCallback() {
            @Override
            public void onSessionEvent(SessionToken sessionToken, int event, Bundle params) {
                // Events are compared as raw ints: 3902 runs onFirstFrame, 2004 hides the spinner,
                // 2007 shows it only once started is true, -2301 runs onPlaybackError, and 2006
                // and 2005 go to the callback's buffer hooks.
                if (event == 3902) {
                    onFirstFrame();
                } else if (event == 2004) {
                    hideLoading();
                } else if (event == 2007) {
                    if (started) {
                        showLoading();
                    }
                } else if (event == -2301) {
                    onPlaybackError();
                } else if (event == 2006) {
                    if (playCallback != null) {
                        playCallback.onBufferStart(sessionToken, event, params);
                    }
                } else if (event == 2005) {
                    if (playCallback != null) {
                        playCallback.onBufferEnd(sessionToken, event, params);
                    }
                }
            }

            @Override
            public void onSessionResult(SessionToken sessionToken, Bundle params) {

            }
        });
    }

    public final void togglePlayback() {
        // A playing player is paused and the icon is shown, so the next tap takes the else branch.
        if (player != null && player.isPlaying()) {
            pause();
            playIcon.setVisibility(VISIBLE);
            if (playCallback != null) {
                // True here means playback was just paused.
                playCallback.onPauseChanged(true);
            }
        } else {
            // A started stream resumes in place; otherwise startPlayback reloads videoPath, and
            // with a null player it only runs its spinner check, yet onPauseChanged(false) still
            // fires.
            if (started) {
                if (player != null) {
                    player.resume();
                }
                playIcon.setVisibility(GONE);
            } else {
                startPlayback();
            }
            if (playCallback != null) {
                playCallback.onPauseChanged(false);
            }
        }
    }

    /**
     * Shows the cover again and hides both spinner and icon, but leaves started and the player as
     * they are.
     */
    public void onPlaybackError() {
        hideLoading();
        playIcon.setVisibility(GONE);
        coverImage.setVisibility(VISIBLE);
        if (playCallback != null) {
            playCallback.onPlaybackError();
        }
    }

    public void onFirstFrame() {
        // With no player the event is ignored and started stays false.
        if (player == null) {
            return;
        }
        coverImage.setVisibility(GONE);
        started = true;
    }

    public final void hideLoading() {
        if (loadingEnabled) {
            loadingBar.stopAnimation();
            loadingBar.setVisibility(GONE);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        // Inflated with attachToRoot true, so the returned view is this wrapper and the lookups
        // search its children.
        View view = LayoutInflater.from(getContext()).inflate(LayoutIds.media_sdk_template_video_play, this, true);
        playerContainer = view.findViewById(ViewIds.fl_player_container);
        coverImage = view.findViewById(ViewIds.iv_cover);
        backgroundCover = view.findViewById(ViewIds.iv_bg_cover);
        playIcon = view.findViewById(ViewIds.iv_play);
        loadingBar = view.findViewById(ViewIds.loading);
        setOnClickListener(v -> {
            if (clickSuppressed) {
                clickSuppressed = false;
                return;
            }
            if (player != null) {
                // A paused player may let the callback swallow the tap, or ignore it while the play icon is hidden
                boolean dontNeedIntercept = (player.isPlaying() ||
                        (playCallback == null || (!playCallback.shouldInterceptTap() && playIcon.getVisibility() == VISIBLE)));
                // For example, a paused player with a callback returning false toggles only when
                // the icon is VISIBLE, while a playing player always toggles, which pauses it.
                if (dontNeedIntercept) {
                    togglePlayback();
                }
            } else {
                clickSuppressed = false;
            }
        });
    }

    public void setTouchEnabled(boolean enabled) {
        // A disabled view does not call the click listener set in initView, so taps stop toggling
        // playback.
        setEnabled(enabled);
    }

    public void setTrimmerEntity(SSZTrimmerEntity trimmerEntity) {
        this.trimmerEntity = trimmerEntity;
    }

    public void setVideoPath(String path) {
        loadVideo(path, false);
    }

    public void setVideoPlayCallback(VideoPlayCallback playCallback) {
        this.playCallback = playCallback;
    }

    /**
     * A null or empty path is ignored and the previous videoPath is kept; setVideoPath never
     * extracts a cover frame.
     */
    public void loadVideo(String videoPath, boolean loadCover) {
        if (!StringUtils.isEmpty(videoPath)) {
            this.videoPath = videoPath;
            if (loadCover) {
                loadFrameFromVideo();
            }
        }
    }

    public void loadCoverImage(final String url) {
        // For example, a screen width of 1080 gives a width of 648 and a height of 648 * 16 / 9 =
        // 1152; onlyScaleDown leaves smaller images at their own size.
        int width = (int) (ScreenUtils.getScreenWidth(coverImage.getContext()) * 0.6);
        final int height = width * 16 / 9;

        SSZMediaPicasso.with(coverImage.getContext()).load(url).resize(width, height)
                .error(DrawableIds.shape_default_photo).config(Bitmap.Config.RGB_565).onlyScaleDown()
                .placeholder(DrawableIds.shape_default_photo).priority(Picasso.Priority.HIGH)
                .tag("media_sdk_photo_tag").into(coverImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        // The background cover is loaded only after the cover succeeds, using the
                        // same URL and size; a failed cover load leaves the background unchanged.
                        loadCover(url, width, height);
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    public final void loadCover(String filePath, int width, int height) {
        SSZMediaPicasso.with(coverImage.getContext()).load(filePath).resize(width, height).error(DrawableIds.shape_default_photo).config(Bitmap.Config.RGB_565)
                .onlyScaleDown().placeholder(DrawableIds.shape_default_photo).priority(Picasso.Priority.HIGH).tag("media_sdk_photo_tag").into(backgroundCover, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
            }
        });
    }

    public final void loadFrameFromVideo() {
        // Extraction runs on AsyncExecutor; each retriever is released in finally, even when
        // setDataSource throws and the exception leaves call.
        AsyncExecutor.submit(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                Bitmap bitmap;
                // Lollipop and later use the platform retriever; older versions use the
                // FFmpeg-based one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(videoPath);
                        bitmap = retriever.getFrameAtTime();
                    } finally {
                        retriever.release();
                    }
                } else {
                    FfmpegMediaMetadataRetriever retriever = new FfmpegMediaMetadataRetriever();
                    try {
                        retriever.setDataSource(videoPath);
                        bitmap = retriever.getFrameAtTime();
                    } finally {
                        retriever.release();
                    }
                }
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null frame leaves the current cover unchanged.
                        if (bitmap != null) {
                            coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            coverImage.setImageBitmap(bitmap);
                        }
                    }
                });
                return null;
            }
        });
    }


    /** Offline, a tap is held back: the spinner stops and the play icon offers the next try. */
    public void onNetworkUnavailable() {
        hideLoading();
        playIcon.setVisibility(VISIBLE);
    }

    public final void showLoading() {
        if (loadingEnabled) {
            loadingBar.setVisibility(VISIBLE);
            loadingBar.startAnimation();
            // While loading is enabled, the spinner and the play icon are never visible together.
            playIcon.setVisibility(View.GONE);
        }
    }

    public void setLoadingEnabled(boolean loadingEnabled) {
        this.loadingEnabled = loadingEnabled;
    }

    public void setStartPlayWithCache(boolean startPlayWithCache) {
        this.startPlayWithCache = startPlayWithCache;
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
        // Before the first frame, pausing tears everything down: resetPlayer removes the callback
        // and drops the player.
        if (!started) {
            resetPlayer();
            hideLoading();
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
        // Unlike pause, this drops the player even after it has played.
        resetPlayer();
    }


    public void resume() {
        if (player != null) {
            // Unlike togglePlayback, this does nothing without a player.
            if (started) {
                player.resume();
                playIcon.setVisibility(GONE);
            } else {
                startPlayback();
            }
        }
    }

    public void setVolume(float volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    public void setEffectPath(String effectPath) {
        this.effectPath = effectPath;
        if (player != null) {
            // The trim start is cast to int, and without a positive start the effect applies from
            // the beginning; the stored path is applied again by startPlayback.
            if (trimmerEntity != null && trimmerEntity.getStartTime() > 0) {
                player.applyEffectAt((int) trimmerEntity.getStartTime(), effectPath, true);
            } else {
                player.applyEffect(effectPath, true);
            }
        }
    }

    public void setImageStickerPath(String imageStickerPath) {
        this.imageStickerPath = imageStickerPath;
        if (player != null) {
            player.setImageStickerPath(imageStickerPath);
        }
    }

    public void setStickerCompressEntityList(List<StickerCompressEntity> stickerCompressEntityList) {
        // The list is stored by reference and sent again on each startPlayback.
        this.stickerCompressEntities = stickerCompressEntityList;
        if (player != null) {
            player.setStickerCompressEntityList(stickerCompressEntityList);
        }
    }

    public void resetPlayer() {
        // Removes this view's session callback and resets the player before dropping it; only
        // setPlayer can supply a new one.
        started = false;
        hideLoading();
        coverImage.setVisibility(VISIBLE);
        playIcon.setVisibility(GONE);
        if (player != null) {
            player.setSessionCallback(null);
            player.reset(true);
        }
        player = null;
    }

    public void startPlayback() {
        started = false;
        if (player != null) {
            player.reset(true);
            if (startPlayWithCache) {
                player.play(videoPath, 5);
            } else {
                player.play(videoPath, 2);
            }
            // An offset start needs both trim params and a positive start time; in every case the
            // stored effect and stickers are applied, so values set before a player existed still
            // take effect.
            if (trimmerEntity != null && trimmerEntity.getTrimVideoParams() != null && trimmerEntity.getStartTime() > 0) {
                player.applyEffectAt((int) trimmerEntity.getStartTime(), effectPath, true);
                player.setPlayFromStart(false);
            } else {
                player.applyEffect(effectPath, true);
                player.setPlayFromStart(true);
            }
            player.setImageStickerPath(imageStickerPath);
            player.setStickerCompressEntityList(stickerCompressEntities);
        }
        // 100 * 1024 = 102400 is passed with videoPath, and the spinner is shown whenever isCached
        // returns false, even without a player.
        if (!UsageTracker.isCached(getContext(), videoPath, 100 * 1024)) {
            showLoading();
        }
    }

    public void setClickSuppressed(boolean enabled) {
        // Cleared by the next click, which it swallows.
        this.clickSuppressed = enabled;
    }

    /**
     * onPauseChanged receives true after a pause and false after a resume or start.
     * shouldInterceptTap is consulted only while the player is not playing.
     */
    public interface VideoPlayCallback {

        void onPauseChanged(boolean isPaused);

        boolean shouldInterceptTap();

        /**
         * Called after the view has hidden the spinner and icon and shown the cover for event
         * -2301.
         */
        void onPlaybackError();

        /**
         * Called for session event 2006.
         */
        void onBufferStart(SessionToken sessionToken, int event, Bundle params);

        /**
         * Called for session event 2005.
         */
        void onBufferEnd(SessionToken sessionToken, int event, Bundle params);
    }
}
