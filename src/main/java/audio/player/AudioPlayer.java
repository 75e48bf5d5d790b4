/*
 * Drives a CodecState from one background HandlerThread. The constructor builds the codec state
 * and the thread, and every public call posts a task to that thread, so all decode and track work
 * runs there in queue order. start sets the codec up once and begins a feed loop that runs one
 * decode cycle and one track write, then reposts itself every 7 ms until the codec state reports
 * done. stop, setVolume and release jump to the front of the queue, while start, requestFeed and
 * seekTo wait their turn behind tasks already queued.
 */
package audio.player;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import app.video.process.VideoProcessHandler;

import media.AudioConfig;

public class AudioPlayer {
    public static final String TAG = "c";
    /**
     * Each run marks the player as feeding and repeats itself after 7 ms until isDone is true;
     * stop and release end the chain by removing all pending callbacks, and a null codecState
     * skips the repost.
     */
    public final Runnable feedRunnable = new Runnable() {
        @Override
        public void run() {
            AudioPlayer.this.state = 3;
            if (AudioPlayer.this.codecState != null) {
                AudioPlayer.this.codecState.processCycle();
                AudioPlayer.this.codecState.flushAudio();
                if (!AudioPlayer.this.codecState.isDone()) {
                    AudioPlayer.this.handler.postDelayed(AudioPlayer.this.feedRunnable, 7L);
                }
            }
        }
    };
    // 1 = not set up yet, 3 = feeding, 4 = stopped.
    public int state = 1;
    public CodecState codecState;
    public Handler handler;

    /**
     * The codec state is built here but opens no file or codec until start's task calls setUp on
     * the handler thread.
     */
    public AudioPlayer(AudioConfig audioConfig, VideoProcessHandler videoProcessHandler, long overrideClipOffset) {
        this.codecState = new CodecState(audioConfig, videoProcessHandler, overrideClipOffset);
        HandlerThread handlerThread = new HandlerThread("SSZAudioMediaCodecPlayer");
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
    }

    public void stop() {
        Handler currentHandler = this.handler;
        if (currentHandler != null) {
            // Running ahead of queued tasks, this drops any pending feed repost and sets state 4,
            // after which requestFeed does nothing and start matches neither of its branches.
            currentHandler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    AudioPlayer.this.handler.removeCallbacksAndMessages(null);
                    AudioPlayer.this.state = 4;
                }
            });
        }
    }

    public void release() {
        Handler currentHandler = this.handler;
        if (currentHandler != null) {
            // Jumping the queue frees the codec and track before any pending feed cycle can touch
            // them, then clears every other pending task.
            currentHandler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    if (AudioPlayer.this.codecState != null) {
                        AudioPlayer.this.codecState.release();
                        AudioPlayer.this.codecState = null;
                    }
                    AudioPlayer.this.handler.removeCallbacksAndMessages(null);
                }
            });
            Looper looper = currentHandler.getLooper();
            currentHandler.post(() -> {
                Log.d(TAG, "Quitting audio thread.");
                looper.quit();
            });
        }
    }

    public void requestFeed() {
        Handler currentHandler = this.handler;
        if (currentHandler != null) {
            currentHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (AudioPlayer.this.state != 4) {
                        // Removing the scheduled repost first keeps a single feed chain alive;
                        // running the feed without it would start a second 7 ms chain.
                        AudioPlayer.this.handler.removeCallbacks(AudioPlayer.this.feedRunnable);
                        AudioPlayer.this.feedRunnable.run();
                    }
                }
            });
        }
    }

    public void seekTo(final long timeUs) {
        Handler currentHandler = this.handler;
        if (currentHandler != null) {
            currentHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Posted in order, so a seek lands after tasks already queued, such as a
                    // pending start.
                    if (AudioPlayer.this.codecState != null) {
                        AudioPlayer.this.codecState.seekTo(timeUs);
                    }
                }
            });
        }
    }

    public void setVolume(final float volume) {
        Handler currentHandler = this.handler;
        if (currentHandler != null) {
            // Until the codec reports an accepted audio output format there is no writer, so a
            // volume set that early is dropped.
            currentHandler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    if (AudioPlayer.this.codecState != null) {
                        AudioPlayer.this.codecState.setVolume(volume);
                    }
                }
            });
        }
    }

    public void start() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                // Only a start in state 1 calls setUp; if setUp fails the feed never begins and
                // state stays 1, so a later start tries setup again.
                if (AudioPlayer.this.state == 1) {
                    if (AudioPlayer.this.codecState != null && AudioPlayer.this.codecState.setUp()) {
                        AudioPlayer.this.feedRunnable.run();
                    }
                } else if (AudioPlayer.this.state == 2) {
                    AudioPlayer.this.feedRunnable.run();
                }
            }
        });
    }
}
