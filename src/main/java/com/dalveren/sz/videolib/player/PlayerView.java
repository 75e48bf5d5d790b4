/*
 * Hosts an ExoPlayer instance that renders into a TextureView inside an AspectRatioFrameLayout.
 * play tears down any previous player, builds a new one with adaptive track selection, picks a
 * DASH, HLS or progressive source for the URL, and registers both an event listener and this view
 * as the video listener. onVideoSizeChanged keeps the frame's aspect ratio and the texture
 * transform in step with the video's size and rotation. PlayerListener shares the autoPlay and
 * seekPosition fields with play, so that a requested start position is applied again once playback
 * becomes ready.
 */
package com.dalveren.sz.videolib.player;

import android.content.Context;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import com.google.android.exoplayer2.util.Util;

import com.google.android.exoplayer2.video.VideoListener;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.DefaultRenderersFactory;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;

import playerresources.LayoutIds;
import app.config7.ViewIds;

public class PlayerView extends FrameLayout implements VideoListener {
    public TextureView textureView;
    public AspectRatioFrameLayout videoFrame;
    public SimpleExoPlayer player;
    public String userAgent;
    public DataSource.Factory mediaSourceFactory;
    public PlayerListener playerListener;
    public boolean autoPlay;
    public int seekPosition = -1;

    public PlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Builds the view's children from the layout resource, then the user agent and HTTP data
     * source setup that every later play call reuses.
     */
    public final void initView(Context context) {
        inflate(context, LayoutIds.player_layout, this);

        textureView = findViewById(ViewIds.texture_view);
        videoFrame = findViewById(ViewIds.video_frame);
        userAgent = Util.getUserAgent(getContext(), getContext().getPackageName());
        // This shared factory serves types 2 and 4; type 0 builds its own factory with the same
        // arguments.
        mediaSourceFactory = new DefaultDataSourceFactory(getContext(), null, new DefaultHttpDataSourceFactory(userAgent, null,
                8000, 8000, true));

        playerListener = new PlayerListener();
    }

    /**
     * The type codes follow ExoPlayer's content types: 0 is DASH, 2 is HLS and 4 is other
     * (progressive); -1 means infer the type from the URI. For example, a URI ending in .m3u8
     * infers as 2 and becomes an HLS source. Any other code, including 1 (SmoothStreaming), throws
     * IllegalStateException.
     */
    public final MediaSource createMediaSource(Uri uri, int type, String userAgent) {
        if (type == -1) {
            type = Util.inferContentType(uri);
        }

        MediaSource source;
        switch (type) {
            case 0:
                DashMediaSource.Factory factory = new DashMediaSource.Factory(
                        new DefaultHttpDataSourceFactory(userAgent, null,
                        8000, 8000, true));
                source = factory.createMediaSource(uri);
                break;
            case 2:
                source = new HlsMediaSource.Factory(mediaSourceFactory).createMediaSource(uri);
                break;
            case 4:
                source = new ProgressiveMediaSource.Factory(mediaSourceFactory).createMediaSource(uri);
                break;
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
        return source;
    }

    public void play(String url, int type, boolean autoPlay, int position) {
        // The old player is taken off both listeners and released before the field is
        // replaced, so its callbacks no longer reach this view.
        if (player != null) {
            player.removeListener(playerListener);
            player.removeVideoListener(this);
            player.release();
        }
        setAutoPlay(autoPlay);
        // Stored so the listener can seek again once the player reports ready; -1 or 0 means no
        // pending seek.
        seekPosition = position;

        DefaultRenderersFactory render = new DefaultRenderersFactory(getContext());
        AdaptiveTrackSelection.Factory builder = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(
                        builder);
        SimpleExoPlayer.Builder playerBuilder = new SimpleExoPlayer.Builder(getContext(), render);
        playerBuilder.setTrackSelector(trackSelector);
        player = playerBuilder.build();
        player.addListener(playerListener);
        player.addVideoListener(this);
        // The seek is issued before prepare so the player loads from this position; the listener
        // repeats it at ready time only when autoPlay is set.
        if (position > 0) {
            player.seekTo(position);
        }

        MediaSource source = createMediaSource(Uri.parse(url), type, userAgent);
        player.prepare(source);
        // The output surface is attached and playWhenReady is set only after prepare, so playback
        // begins, if autoPlay allows, from the prepared source.
        player.setVideoTextureView(textureView);
        player.setPlayWhenReady(autoPlay);
    }

    /**
     * Releases the player and clears the field so that getPlayer returns null and the next play
     * skips its teardown step.
     */
    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void onRenderedFirstFrame() {

    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unAppliedRotationDegrees, float pixelWidthHeightRatio) {
        float measuredWidth = textureView.getWidth(), measuredHeight = textureView.getHeight();
        float sx = measuredWidth / 2, sy = measuredHeight / 2;
        float ratio;
        Matrix m = new Matrix();
        m.postRotate(unAppliedRotationDegrees, sx, sy);
        if (unAppliedRotationDegrees == 90 || unAppliedRotationDegrees == 270) {
            // Rotated video: compensate the view's scale and swap the frame's dimensions
            ratio = measuredHeight / measuredWidth;
            m.postScale(1 / ratio, ratio, sx, sy);

            float width2height = width != 0 ? (float) height * pixelWidthHeightRatio / width : 1f;
            videoFrame.setAspectRatio(width2height);
        } else {
            float width2height = height != 0 ? (float) width * pixelWidthHeightRatio / height : 1f;
            videoFrame.setAspectRatio(width2height);
        }
        textureView.setTransform(m);
    }

    /**
     * Inner class so its callbacks can read and reset the enclosing view's player, autoPlay and
     * seekPosition.
     */
    public class PlayerListener implements Player.EventListener {
        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Log.d("TEST2", "STATE: " + playWhenReady + " | " + playbackState);
            // Seek to the pending start position once playback is ready
            if (autoPlay && seekPosition > 0) {
                // State 3 is Player.STATE_READY; resetting seekPosition to -1 makes the seek
                // happen at most once per play call.
                if (playbackState == 3 && playWhenReady) {
                    player.seekTo(seekPosition);
                    seekPosition = -1;
                }
            }
        }

        @Override
        public void onPositionDiscontinuity(int error) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Errors are only logged; the player is neither released nor retried here.
            Log.d("TEST2", "ERROR: " + error.getMessage());
        }

        @Override
        public void onIsLoadingChanged(boolean isLoading) {

        }
    }
}
