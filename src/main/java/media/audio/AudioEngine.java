package media.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * Plays one audio file through MediaPlayer. setDataSource prepares the file; start, pause and
 * completion are reported to the Listener on the caller's thread (AudioPlayer re-posts them).
 */
public class AudioEngine {

    public interface Listener {
        void onStarted();

        void onCompletion();

        void onPaused();

        void onResumed();
    }

    private final Context context;
    private MediaPlayer mediaPlayer;
    private Listener listener;
    private boolean ready;
    private boolean started;
    private boolean looping;
    private float volume = 1.0f;

    public AudioEngine(Context context) {
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the current source; a file that can't be prepared leaves the engine not ready.
     */
    public void setDataSource(String path) {
        releasePlayer();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setLooping(looping);
            player.setVolume(volume, volume);
            player.setOnCompletionListener(mp -> {
                if (listener != null) {
                    listener.onCompletion();
                }
            });
            player.prepare();
            mediaPlayer = player;
            ready = true;
        } catch (IOException | RuntimeException e) {
            Log.e("AudioEngine", "setDataSource failed: " + path, e);
            player.release();
        }
    }

    public boolean isReady() {
        return mediaPlayer != null && ready;
    }

    /**
     * The first start after a source reports onStarted, later ones onResumed.
     */
    public void start() {
        if (!isReady()) {
            return;
        }
        mediaPlayer.start();
        if (listener != null) {
            if (started) {
                listener.onResumed();
            } else {
                listener.onStarted();
            }
        }
        started = true;
    }

    public void pause() {
        if (isReady() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            if (listener != null) {
                listener.onPaused();
            }
        }
    }

    public boolean isPlaying() {
        return isReady() && mediaPlayer.isPlaying();
    }

    public void seekTo(int positionMs) {
        if (isReady()) {
            mediaPlayer.seekTo(positionMs);
        }
    }

    public int getCurrentPosition() {
        return isReady() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return isReady() ? mediaPlayer.getDuration() : 0L;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public void release() {
        releasePlayer();
        listener = null;
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        ready = false;
        started = false;
    }
}
