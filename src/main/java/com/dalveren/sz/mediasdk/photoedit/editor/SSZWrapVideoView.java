/*
 * Video view that inflates a layout with a cover image over a player surface, binds a VideoPlayer
 * to that surface and records a numeric playState from the player's session events. loadThumbnail
 * decodes the frame at time zero off the UI thread and shows it as the cover, and session event
 * 3903 hides it again; state 3 keeps the two from clashing. setVideoPath must run before restart
 * or loadThumbnail, and seekTo and setAutoReplay store values that event 3901 reapplies.
 */
package com.dalveren.sz.mediasdk.photoedit.editor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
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

import app.ui.SessionCallback;
import app.ui.SessionToken;
import app.ui.ViewerOptions;

import videoplayer.VideoPlayer;

import photores.Layouts;
import photores.ViewIds;

import photoeditor.Connection2;


import tasks.AsyncExecutor;

import java.util.concurrent.Callable;

/**
 * 包含imageView和videoView，便于实现封面缩略图展示
 */
public class SSZWrapVideoView extends FrameLayout implements
    MediaPlayer.OnCompletionListener,
    MediaPlayer.OnErrorListener {

  public View wrapView;
  public SSZMediaVideoPlayerView videoView;
  public VideoPlayer player;
  public ImageView coverImage; //封面缩略图
  public Connection2 eventListener;

  public String videoPath;
  /**
   * Starts at 0 and is set to 2, 3, 4 or 5 by session events and pause; loadThumbnail tests it
   * against 3.
   */
  public int playState = 0;
  /**
   * Last position given to seekTo; event 3901 seeks to it again when it is above zero.
   */
  public long seekPosition;

  public boolean autoReplay = true;

  public SSZWrapVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SSZWrapVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context, attrs, defStyleAttr);
  }

  public final void initView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    wrapView = LayoutInflater.from(getContext())
        .inflate(Layouts.media_sdk_view_photo_editor_wrapvideo, this, true);
    coverImage = wrapView.findViewById(ViewIds.wrap_image);
    videoView = wrapView.findViewById(ViewIds.wrap_video_view);

    player = new VideoPlayer(context);//初始化player
    ViewerOptions param = new ViewerOptions();
    param.setHideDelay(5);
    param.setFlipEnabled(true);
    param.setMinZoom(1.0f);
    param.setDoubleTapZoom(3.0f);
    param.setFrameVisible(true);
    param.setScaleEnabled(false);
    seekPosition = 0;

    player.setConfig(param);
    player.setPlayerView(videoView);

    player.setSessionCallback(new SessionCallback() {
                @Override
                public void onSessionEvent(SessionToken sessionToken, int event, Bundle bundle) {
                  if (event == 2007) {
                    Log.d("SSZWrapVideoView", "in loading");
                  } else if (event == 2014) {
                    Log.d("SSZWrapVideoView", "loading end!!");
                  } else if (event == 2006) {
                    // The end of the video: it loops, so it starts again from the beginning.
                    playState = 5;
                    if (eventListener != null) {
                      eventListener.onVideoStarted();
                    }
                  } else if (event == 2010) {
                    playState = 2;
                  } else if (event == 3903) {
                    // State 3 makes a thumbnail load that finishes later leave the cover hidden
                    // over the video.
                    coverImage.setVisibility(GONE);
                    playState = 3;
                  } else if (event == 3901) {
                    // Reapplies an earlier seekTo and the stored loop setting; while seekPosition
                    // is still 0, no seek happens.
                    if (seekPosition > 0 && player != null) {
                      player
                          .seek(seekPosition);
                    }
                    setAutoReplay(autoReplay);
                  } else if (event == 2009) {
                    // Assumes a non-null bundle; getInt gives 0 for a missing key.
                    int param1 = bundle.getInt("EVT_PARAM1");
                    int param2 = bundle.getInt("EVT_PARAM2");
                    if (eventListener != null) {
                      eventListener.onVideoSizeChanged(param1, param2);
                    }
                  } else if (event == 2004) {
                    playState = 3;
                  }
                }

                @Override
                public void onSessionResult(SessionToken token, Bundle result) {

                }
              }
    );
  }

  public int getCurrentState() {
    return playState;
  }

  public VideoPlayer getPlayer() {
    return player;
  }

  public SSZMediaVideoPlayerView getVideoView() {
    return videoView;
  }

  /**
   * Narrows the player's long position to int, so values past Integer.MAX_VALUE wrap.
   */
  public int getCurrentPosition() {
    return (int) player.getCurrentPosition();
  }

  public boolean isPlaying() {
    return player.isPlaying();
  }

  public void pause() {
    player.pause();
    // State 4 is set right away rather than waiting for a session event.
    playState = 4;
  }

  public void release() {
    if (player != null) {
      player.release(false);
    }

    if (videoView != null) {
      videoView.releaseVideoSurface();
    }
  }

  public void restart() {
    // Stops only if playback has moved past 0, then starts the stored path again; videoPath must
    // already be set.
    if (player.getCurrentPosition() > 0) {
      player.stop();
    }
    player.startPlay(videoPath, 1);
  }

  public void setSeekWhenPrepared(int ms) {
  }

  public void stop() {
    player
        .stop();
  }

  public void seekTo(int ms) {
    // Stored as well as applied, so the same position is sought again on event 3901.
    seekPosition = ms;
    player.seek(seekPosition);
  }

  public void loadThumbnail() {
    AsyncExecutor.execute(new Callable<Object>() {
      @Override
      public Object call() throws Exception {
        // Zero asks MediaMetadataRetriever for a frame at the very start; its time unit is
        // microseconds.
        int realTimeMS = 0;
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        final Bitmap bitmap;
        try {
          media.setDataSource(videoPath);
          bitmap = media.getFrameAtTime(realTimeMS);
        } finally {
          media.release();
        }
        ((Activity) SSZWrapVideoView.this.getContext()).runOnUiThread(new Runnable() {
          @Override
          public void run() {
            if (bitmap != null) {
              coverImage.setImageBitmap(bitmap);
            }

            // A null frame leaves the old cover image in place, but the cover is still shown
            // unless the state is 3.
            if (getCurrentState() != 3) {
              // 避免加载图片和视频展示打架
              coverImage.setVisibility(VISIBLE);
            }
          }
        });
        return null;
      }
    });
  }

  public void setVideoPath(String path, boolean play) {
    // A null or empty path is ignored and the previous path kept; with play set, playback starts
    // at once.
    if (!TextUtils.isEmpty(path)) {
      videoPath = path;
      if (play) {
        player.startPlay(videoPath, 1);
      }
    }
  }

  public void mute() {
    if (videoView != null) {
      player.setMute(true);
    }
  }

  public void unmute() {
    if (videoView != null) {
      player.setMute(false);
    }
  }


  /**
   * Stored so event 3901 can reapply it; the player gets it now only if it exists.
   */
  public void setAutoReplay(boolean replay) {
    autoReplay = replay;
    if (player != null) {
      player.setLoop(autoReplay);
    }
  }

  public void setVideoEventListener(Connection2 listener) {
    this.eventListener = listener;
  }

  public void setVolume(float volume) {
    if (videoView != null) {
      // Turns a 0 to 1 volume into an int percentage by truncation: 0.5 gives 50, 0.999 gives 99.
      player.setVolume((int) (volume * 100));
    }
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    return false;
  }

}
