/*
 * A FrameLayout that shows an ExoPlayer's video on a render surface, with a buffering spinner and
 * an optional error text. setPlayer moves the shared PlayerListener from the old player to the new
 * one, refreshes the buffering and error views, and calls ensureSurfaceView to build the surface
 * before handing it the player's video component. Overlay text and sticker effects given before
 * any surface exists are kept in fields, and ensureSurfaceView replays them. PlayerListener passes
 * video size changes to the surface and playback state changes to the buffering and error views.
 * setPlayer asserts it runs on the main thread and that the player's application looper is the
 * main looper.
 */
package com.dalveren.sz.mediaplayer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.render.GlVideoView;
import app.render.RenderView;
import app.render.SurfaceRenderView;
import app.render.VideoRenderView;
import app.render2.Effect;

import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import com.google.android.exoplayer2.ExoPlaybackException;

import res.Id;
import res.Layout;
import res.Styleable;

import com.google.android.exoplayer2.video.VideoListener;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlayer;

import java.util.List;

import com.google.android.exoplayer2.source.TrackGroupArray;

import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.text.Cue;

@SuppressWarnings({"ResultOfMethodCallIgnored", "unused", "JavadocReference"})
public class SSZMediaVideoPlayerView extends FrameLayout {
  // Touch and trackball events are consumed only when this is true and a player is set.
  public boolean useController;
  // When false, updateBufferingView never changes the spinner.
  public boolean useBuffer;
  public boolean pressed;
  // Chooses the render view that ensureSurfaceView builds: 1, 2 or 3.
  public int surfaceType;
  @Nullable
  public ExoPlayer player;
  // 2 shows the spinner whenever the player is buffering; 1 shows it only while play-when-ready is
  // also set.
  public int bufferingState;

  // Views
  @Nullable
  public RenderView videoSurface;
  public SSZMediaProgressbar bufferingView;
  @Nullable
  public TextView errorView;

  public final PlayerListener playerListener;
  @Nullable
  public CharSequence customErrorMessage;
  // pendingPath and pendingFlag hold the last setMagicPath arguments until a surface exists;
  // pendingPath is cleared once applied.
  public String pendingPath;
  public boolean pendingFlag;
  public int videoWidth;
  public int videoHeight;
  public int videoRotation;
  // Holds effects set before the surface exists; it is set to null once they are applied.
  public List<Effect> stickerRenders;

  public SSZMediaVideoPlayerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SSZMediaVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
    // Defaults to type 2, the SurfaceRenderView.
    this(context, attrs, defStyleAttr, 2);
  }

  public SSZMediaVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr, int type) {
    super(context, attrs, defStyleAttr);
    playerListener = new PlayerListener();
    surfaceType = type;

    if (attrs != null) {
      TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Styleable.MediaVideoPlayerView, 0, 0);

      try {
        // XML attributes override the defaults. If reading fails, the fields not yet read keep
        // their earlier values, and the array is recycled in either case.
        surfaceType = a.getInt(Styleable.MediaVideoPlayerView_sz_surface_type, this.surfaceType);
        useController = a.getBoolean(Styleable.MediaVideoPlayerView_sz_use_controller, this.useController);
        useBuffer = a.getBoolean(Styleable.MediaVideoPlayerView_sz_use_buffer, this.useBuffer);

      } catch (Exception ex) {
        ex.printStackTrace();
      } finally {
        a.recycle();
      }
    }

    // Inflates the child layout into this view; the buffering view is then looked up inside it.
    inflate(context, Layout.shopee_mediaplayer_view, this);
    setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);


    bufferingView = findViewById(Id.videoplayer_buffering);
    bufferingState = 2;
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Keys reach children only when a player is set and isPlayingAd() returns true; otherwise the event is
    // reported as unhandled.
    return player != null && player.isPlayingAd() && super.dispatchKeyEvent(event);
  }

  // Passing false only un-hides the surface; it does not make this view visible again.
  public void setSurfaceHidden(boolean on) {
    if (videoSurface != null)
      videoSurface.setHidden(on);
    if (on)
      setVisibility(INVISIBLE);
  }

  public void releaseVideoSurface() {
    if (videoSurface != null)
      videoSurface.release();
  }

  // surface type: 2 recreates a SurfaceRenderView, 1 and 3 create a GlVideoView or VideoRenderView once
  public final void ensureSurfaceView() {
    // Type 2 builds a new surface on every call and first removes the old one, so only one surface
    // child remains. Types 1 and 3 keep an existing surface. Each surface is added at index 0, so
    // it is drawn beneath the inflated children.
    if (surfaceType == 2) {
      if (videoSurface != null)
        removeView(videoSurface.getView());
      videoSurface = new SurfaceRenderView(getContext());
      LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      addView(videoSurface.getView(), 0, params);
    } else if (surfaceType == 1) {
      if (videoSurface == null) {
        videoSurface = new GlVideoView(getContext());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(videoSurface.getView(), 0, params);
      }
    } else if (surfaceType == 3) {
      if (videoSurface == null) {
        videoSurface = new VideoRenderView(getContext());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(videoSurface.getView(), 0, params);
      }
    }
    // Replays overlay text and stickers that were stored while no surface existed.
    if (!TextUtils.isEmpty(pendingPath))
      setMagicPath(pendingPath, pendingFlag);

    if (stickerRenders != null)
      setStickerRenders(stickerRenders);
  }

  public void setMagicPath(String path, boolean loop) {
    if (videoSurface != null) {
      videoSurface.setOverlayText(path, loop);
      pendingPath = null;
    } else {
      pendingPath = path;
      pendingFlag = loop;
    }

  }

  public void updateVideoSize(int width, int height, int rotation) {
    if (videoSurface != null)
      videoSurface.setVideoSize(width, height, rotation);
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // A click fires only on an UP that follows a DOWN seen here. For example, DOWN returns true
    // and sets pressed, then UP clears it, calls performClick and returns true. An UP without a
    // prior DOWN returns false.
    if (this.player == null || !this.isUseController()) {
      return false;
    } else {
      switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
          pressed = true;
          break;
        case MotionEvent.ACTION_UP:
          if (pressed) {
            pressed = false;
            this.performClick();
            return true;
          }
          return false;
        default:
          return false;
      }
      return true;
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTrackballEvent(MotionEvent ev) {
    if (this.isUseController() && this.player != null) {
      return true;
    }
    return false;
  }

  @Override
  public boolean performClick() {
    return super.performClick();
  }

  public final boolean isUseController() {
    return this.useController;
  }

  public final void updateControls(boolean force) {

  }

  // A custom message takes priority over the player's error. With neither, the error view is
  // hidden.
  public final void updateErrorView() {
    if (errorView != null) {
      if (customErrorMessage != null) {
        errorView.setText(customErrorMessage);
        errorView.setVisibility(VISIBLE);
        return;
      }

      Exception error = null;
      if (player != null) {
        error = player.getPlayerError();
      }
      if (error != null) {
        String message = error.getMessage();
        errorView.setText(message);
        errorView.setVisibility(VISIBLE);
      } else {
        errorView.setVisibility(GONE);
      }
    }
  }

  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    // Passes the visibility on to the surface when the surface itself is a View.
    if (videoSurface != null && videoSurface instanceof View) {
      View view = (View) videoSurface;
      if (view != null)
        view.setVisibility(visibility);
    }
  }


  /**
   * player
   **/
  public void setCustomErrorMessage(@Nullable CharSequence message) {
    customErrorMessage = message;
    updateErrorView();
  }

  public void setPlayer(@Nullable ExoPlayer player) {
    Assertions.checkState(Looper.myLooper() == Looper.getMainLooper());
    Assertions.checkArgument(player == null || player.getApplicationLooper() == Looper.getMainLooper());
    // Setting the same player again is a no-op, which avoids registering the listener twice.
    if (this.player == player) {
      return;
    }
    // Detaches the listener from the old player and its video component before switching.
    if (this.player != null) {
      this.player.removeListener(playerListener);
      ExoPlayer.VideoComponent oldVideoComponent = this.player.getVideoComponent();
      if (oldVideoComponent != null) {
        oldVideoComponent.removeVideoListener(playerListener);
      }
    }
    this.player = player;
    // Runs after the field is assigned, so the views reflect the new player, or reset when the
    // player is null.
    updateBufferingView();
    updateErrorView();
    updateControls(true);
    if (player != null) {
      ExoPlayer.VideoComponent newVideoComponent = player.getVideoComponent();
      if (newVideoComponent != null) {
        // A surface is built only when the player has a video component.
        ensureSurfaceView();
        videoSurface.setPlayer(newVideoComponent);
        newVideoComponent.addVideoListener(playerListener);
      }
      player.addListener(playerListener);
    }
  }

  /**
   * render begin
   */
  public void setRenderMode(int type) {
    if (videoSurface != null)
      videoSurface.setRenderMode(type);
  }

  public void setRenderRotation(int virtualRotation) {
    if (videoSurface != null)
      videoSurface.setRenderRotation(virtualRotation);
  }

  public void setStickerRenders(List<Effect> stickerRenders) {
    // Stickers follow the same apply-or-store rule as setMagicPath.
    if (videoSurface != null) {
      videoSurface.setStickerRenders(stickerRenders);
      this.stickerRenders = null;
    } else {
      this.stickerRenders = stickerRenders;
    }

  }

  /**
   * render end
   */
  public final class PlayerListener implements Player.EventListener, TextOutput, VideoListener, OnLayoutChangeListener {

    PlayerListener() {
    }

    @Override
    public void onCues(List<Cue> cues) {
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
      VideoListener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
            float pixelWidthHeightRatio) {
      // Scales the width by the pixel aspect ratio to give the display width. For example, a width
      // of 1440 with a ratio of 0.75 gives 1080.
      SSZMediaVideoPlayerView.this.videoWidth = (int) ((float) width * pixelWidthHeightRatio);
      videoHeight = height;
      videoRotation = unappliedRotationDegrees;
      updateVideoSize(videoWidth, videoHeight, unappliedRotationDegrees);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
      Player.EventListener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
      Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
      // Each state change re-evaluates both the spinner and the error text.
      updateBufferingView();
      updateErrorView();
    }

    @Override
    public void onTracksChanged(TrackGroupArray format,
            @Nullable TrackSelectionArray decoderReuseEvaluation) {
      updateControls(false);
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft,
            int oldTop, int oldRight, int oldBottom) {
    }

    @Override
    public void onRenderedFirstFrame() {
    }

    @Override
    public void onPlaybackStateChanged(int state) {
      Player.EventListener.super.onPlaybackStateChanged(state);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
      Player.EventListener.super.onPlayerError(error);
    }

    @Override
    public void onSeekProcessed() {
      Player.EventListener.super.onSeekProcessed();
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
      Player.EventListener.super.onEvents(player, events);
    }

  }

  // Playback state 2 means buffering; bufferingState 2 shows it always, 1 only while player.getPlayWhenReady() holds
  public final void updateBufferingView() {
    // For example, with state 2, bufferingState 1 and play-when-ready false, the spinner is set to
    // GONE; with bufferingState 2 it would be VISIBLE.
    if (bufferingView != null && this.useBuffer) {
      boolean showBuffering = player != null
              && player.getPlaybackState() == 2
              && (bufferingState == 2
              || (bufferingState == 1
              && player.getPlayWhenReady()));
      bufferingView.setVisibility(showBuffering ? VISIBLE : GONE);
    }

  }
}
