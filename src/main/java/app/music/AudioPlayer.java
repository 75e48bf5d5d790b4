/*
 * Wraps an AudioEngine for background music and forwards its callbacks to one PlaybackListener
 * through a main-looper Handler. It also pauses and resumes the engine as the process moves
 * between background and foreground. The constructor registers with the process lifecycle observer
 * and builds the engine. release unregisters, frees the engine and sets it to null, after which
 * the player methods do nothing or return a default. Two flags decide whether onForeground
 * restarts playback, and position is the offset the engine returns to when a track completes.
 */
package app.music;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dalveren.sz.mediasdk.MediaSDKProcessLifecycleObserver;

import media.audio.AudioEngine;

public class AudioPlayer implements MediaSDKProcessLifecycleObserver.ProcessStateListener {
  public AudioEngine player;
  public Handler mainHandler;
  public String dataSource;
  public final Context context;
  /**
   * Recorded by onBackground from the engine's state just before it pauses, and cleared only by
   * pause().
   */
  public boolean wasPlayingInBackground;
  public boolean resumeOnForeground;
  public final MediaSDKProcessLifecycleObserver lifecycleObserver;
  public PlaybackListener listener;
  /**
   * Offset the engine seeks back to after completion; it stays 0 until setPosition is called.
   */
  public long position;
  /**
   * Set once the engine reports a pause, so the next seekTo reloads the data source before
   * seeking.
   */
  public boolean seekPending = false;
  
  public AudioPlayer(Context context) {
      this.context = context;
      this.lifecycleObserver = MediaSDKProcessLifecycleObserver.getInstance();
      this.lifecycleObserver.addListener(this);
      this.mainHandler = new Handler(Looper.getMainLooper());
      initPlayer();
  }
  
  public final void initPlayer() {
      player = new AudioEngine(context);
      // Each callback posts to mainHandler, so listener methods run on the main looper whichever
      // thread the engine reports from.
      player.setListener(new AudioEngine.Listener() {
          @Override
          public void onStarted() {
              mainHandler.post(() -> {
                  if (listener != null) {
                      listener.onStarted();
                  }
              });
          }
          
          @Override
          public void onCompletion() {
              mainHandler.post(() -> {
                  Log.e("AudioPlayer", "BGM missing onCompletion: ");
                  if (listener != null) {
                      listener.onCompletion();
                  }
                  // Returns to the stored position after completion. The cast to int truncates, so
                  // a position above Integer.MAX_VALUE wraps to a negative value.
                  if (player != null && player.isReady()) {
                      player.seekTo((int) position);
                  }
              });
          }
          
          @Override
          public void onPaused() {
              mainHandler.post(() -> {
                  if (listener != null) {
                      listener.onPaused();
                  }
                  seekPending = true;
              });
          }
          
          @Override
          public void onResumed() {
              mainHandler.post(() -> {
                  if (listener != null) {
                      listener.onResumed();
                  }
              });
          }
      });
  }
  
  @Override
  public void onForeground() {
      // App进入前台时，只有在之前是在播放状态才继续播放
      Log.d("AudioPlayer", "onAppChangeToForeground: ------");
      // Either flag triggers a restart. resumeOnForeground is cleared so it acts once, while
      // wasPlayingInBackground is overwritten on the next onBackground.
      if (player != null && (wasPlayingInBackground || resumeOnForeground)) {
          resumeOnForeground = false;
          player.start();
      }
  }
  
  @Override
  public void onBackground() {
      // App切换到后台时暂停播放
      Log.d("AudioPlayer", "onAppChangeToBackground: -------");
      // Read before pausing, because isPlaying would report false once pause() has run.
      wasPlayingInBackground = player != null && player.isPlaying();
      if (player != null) {
          player.pause();
      }
  }
  
  public int getCurrentPosition() {
      // -1 means there is no engine, while getDuration reports 0 in the same case.
      return player != null ? player.getCurrentPosition() : -1;
  }
  
  public long getDuration() {
      return player != null ? player.getDuration() : 0;
  }
  
  public String getDataSource() {
      return dataSource;
  }
  
  public boolean isPlaying() {
      if (player == null) {
          return false;
      }
      return player.isPlaying();
  }
  
  public void pause() {
      if (player != null && player.isPlaying()) {
          player.pause();
          Log.i("AudioPlayer", "BGM missing mPlayer.isPlaying() after pause: " + player.isPlaying());
      }
      // An explicit pause clears both flags, so returning to the foreground does not restart
      // playback the user stopped.
      resumeOnForeground = false;
      wasPlayingInBackground = false;
  }
  
  public void pauseForBackground() {
      if (player != null && player.isPlaying()) {
          // The flag is set only when the engine was actually playing, so a paused player stays
          // paused on foreground.
          resumeOnForeground = true;
          player.pause();
      }
  }
  
  public void setDataSource(String path) {
      this.dataSource = path;
      if (player != null) {
          player.setDataSource(path);
      }
  }
  
  public void release() {
      if (player == null) {
          return;
      }
      // Drops callbacks still queued on the main looper, so none reaches the listener after the
      // engine is released.
      mainHandler.removeCallbacksAndMessages(null);
      player.release();
      player = null;
      if (lifecycleObserver != null) {
          lifecycleObserver.removeListener(this);
      }
  }
  
  public void resume() {
      if (player != null && !player.isPlaying()) {
          player.start();
          Log.i("AudioPlayer", "BGM missing mPlayer.isPlaying() after resume: " + player.isPlaying());
      }
  }
  
  public void seekTo(int position) {
      Log.i("AudioPlayer", "seekTo: " + position);
      if (player == null) {
          return;
      }
      // After a pause the source is set again from the stored path before seeking, and the flag is
      // cleared so this happens once per pause.
      if (seekPending) {
          seekPending = false;
          this.setDataSource(dataSource);
      }
      player.seekTo(position);
  }
  
  public void setListener(PlaybackListener listener) {
      this.listener = listener;
  }
  
  public void setLooping(boolean looping) {
      if (player != null) {
          player.setLooping(looping);
      }
  }
  
  public void setVolume(float volume) {
      if (player != null) {
          player.setVolume(volume);
      }
  }
  
  public void setPosition(long position) {
      this.position = position;
  }
  
  public interface PlaybackListener {
      void onStarted();
      void onCompletion();
      void onPaused();
      void onResumed();
  }
}
