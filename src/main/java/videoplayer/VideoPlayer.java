package videoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalveren.sz.mediaplayer.view.SSZMediaVideoPlayerView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoSize;

import java.io.File;

import app.ui.SessionCallback;
import app.ui.SessionToken;
import app.ui.ViewerOptions;

/**
 * Plays one video into an SSZMediaVideoPlayerView through ExoPlayer and reports to a
 * SessionCallback with the event codes of the app's player engine (app.player.LivePlayer):
 * 2007 buffering, 2014 loading end and 2010 first frame (realtime play types only), 2004 play
 * begin, 2005 progress (EVT_PLAY_PROGRESS_MS ...), 2006 end, 2008 first frame, 2009 video size
 * (EVT_PARAM1 width, EVT_PARAM2 height), 3902 first frame once per playback, -2301 playback error.
 */
public class VideoPlayer implements SessionToken {

    public static final String KEY_PARAM1 = "EVT_PARAM1";
    public static final String KEY_PARAM2 = "EVT_PARAM2";
    public static final String KEY_PLAY_PROGRESS = "EVT_PLAY_PROGRESS";
    public static final String KEY_PLAY_DURATION = "EVT_PLAY_DURATION";
    public static final String KEY_PLAY_PROGRESS_MS = "EVT_PLAY_PROGRESS_MS";
    public static final String KEY_PLAY_DURATION_MS = "EVT_PLAY_DURATION_MS";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SimpleExoPlayer player;
    private SSZMediaVideoPlayerView playerView;
    private SessionCallback callback;
    private ViewerOptions options = new ViewerOptions();
    private int renderMode;
    private int playType;
    private float volume = 1.0f;
    private boolean mute;
    private boolean loop;
    private boolean firstFrameReported;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            reportProgress();
        }
    };

    public VideoPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setConfig(ViewerOptions options) {
        this.options = options != null ? options : new ViewerOptions();
    }

    public void setPlayerView(SSZMediaVideoPlayerView view) {
        this.playerView = view;
        if (view != null) {
            view.setRenderMode(renderMode);
            if (player != null) {
                view.setPlayer(player);
            }
        }
    }

    public void setRenderMode(int mode) {
        this.renderMode = mode;
        if (playerView != null) {
            playerView.setRenderMode(mode);
        }
    }

    public void setSessionCallback(SessionCallback callback) {
        this.callback = callback;
    }

    /**
     * Play types 2, 3, 5 and 6 are realtime, as in LivePlayer. A blank path does nothing and
     * returns -1; a running playback is stopped first.
     */
    public int startPlay(String path, int playType) {
        if (TextUtils.isEmpty(path)) {
            return -1;
        }
        stop();
        this.playType = playType;
        firstFrameReported = false;
        player = new SimpleExoPlayer.Builder(context).build();
        player.addListener(new EventRelay());
        player.setRepeatMode(loop ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        player.setVolume(mute ? 0f : volume);
        if (playerView != null) {
            playerView.setPlayer(player);
        }
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        player.setMediaItem(MediaItem.fromUri(uri));
        player.prepare();
        player.setPlayWhenReady(true);
        return 0;
    }

    public boolean isRealtimeMode() {
        return playType == 2 || playType == 3 || playType == 5 || playType == 6;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0L;
    }

    public void seek(long positionMs) {
        if (player != null) {
            player.seekTo(positionMs);
        }
    }

    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    public void resume() {
        if (player != null) {
            player.setPlayWhenReady(true);
            scheduleProgress();
        }
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        if (player != null) {
            player.setRepeatMode(loop ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        }
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (player != null) {
            player.setVolume(mute ? 0f : volume);
        }
    }

    /**
     * Percent to gain, so 50 gives 0.5f.
     */
    public void setVolume(int percent) {
        this.volume = percent / 100f;
        if (player != null && !mute) {
            player.setVolume(volume);
        }
    }

    public void stop() {
        handler.removeCallbacks(progressTask);
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            if (playerView != null) {
                playerView.setPlayer(null);
            }
        }
    }

    /**
     * Stops playback; clearLastFrame also detaches the view.
     */
    public void release(boolean clearLastFrame) {
        stop();
        callback = null;
        if (clearLastFrame && playerView != null) {
            playerView.releaseVideoSurface();
        }
    }

    private void scheduleProgress() {
        handler.removeCallbacks(progressTask);
        handler.postDelayed(progressTask, options.getHideDelay());
    }

    private void reportProgress() {
        if (player == null) {
            return;
        }
        long duration = player.getDuration();
        if (callback != null && duration != com.google.android.exoplayer2.C.TIME_UNSET) {
            long position = player.getCurrentPosition();
            Bundle evt = new Bundle();
            evt.putInt(KEY_PLAY_PROGRESS, (int) (position / 1000L));
            evt.putInt(KEY_PLAY_DURATION, (int) (duration / 1000L));
            evt.putInt(KEY_PLAY_PROGRESS_MS, (int) position);
            evt.putInt(KEY_PLAY_DURATION_MS, (int) duration);
            callback.onSessionEvent(this, 2005, evt);
        }
        if (player.getPlayWhenReady()) {
            scheduleProgress();
        }
    }

    private void emit(int event, Bundle params) {
        if (callback != null) {
            callback.onSessionEvent(this, event, params);
        }
    }

    private class EventRelay implements Player.Listener {
        @Override
        public void onPlaybackStateChanged(int state) {
            if (state == Player.STATE_BUFFERING) {
                emit(2007, null);
            } else if (state == Player.STATE_READY) {
                if (isRealtimeMode()) {
                    emit(2014, null);
                }
                emit(2004, null);
                scheduleProgress();
            } else if (state == Player.STATE_ENDED) {
                emit(2006, null);
                handler.removeCallbacks(progressTask);
            }
        }

        @Override
        public void onRenderedFirstFrame() {
            if (isRealtimeMode()) {
                emit(2010, null);
            }
            emit(2008, null);
            if (!firstFrameReported) {
                firstFrameReported = true;
                emit(3902, null);
            }
        }

        @Override
        public void onPlayerError(@NonNull ExoPlaybackException error) {
            emit(-2301, null);
        }

        @Override
        public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_PARAM1, videoSize.width);
            bundle.putInt(KEY_PARAM2, videoSize.height);
            emit(2009, bundle);
        }
    }
}
