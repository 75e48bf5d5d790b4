/*
 * Drives an AudioPlayer through integer commands sent to onMessage rather than through sampling,
 * and sample always returns 0. The player is created on the first message of any type.
 */
package app.media.source;

import app.gl.callback.RangeTask;
import audio.player.AudioPlayer;

public class PlayerControlSource extends RangeTask {
    public AudioPlayer renderer;

    public PlayerControlSource(long timeBegin, long timeEnd) {
        super(timeBegin, timeEnd);
    }

    @Override
    public long sample(long currentTime) {
        return 0;
    }

    @Override
    public void onMessage(int type, Object obj) {
        if (renderer == null) {
            renderer = new AudioPlayer(sourceSampleRateHz, source, 0);
        }
        // 1 starts and 3 stops. 2 releases the player, and the next message creates a fresh one. 4
        // requests feed, and 5 seeks to the Long time in obj. 6 releases, recreates and starts. 7
        // sets volume from a Float obj, or 0.5 when obj is null.
        switch (type) {
            case 1:
                renderer.start();
                break;
            case 2:
                execute();
                break;
            case 3:
                renderer.stop();
                break;
            case 4:
                renderer.requestFeed();
                break;
            case 5: {
                long timeUs = (long) obj;
                renderer.seekTo(timeUs);
            }
            break;
            case 6:
                execute();
                renderer = new AudioPlayer(sourceSampleRateHz, source, 0);
                renderer.start();
                break;
            case 7: {
                float volume = 0.5f;
                if (obj != null) {
                    volume = (float) obj;
                }
                renderer.setVolume(volume);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void execute() {
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
    }
}
