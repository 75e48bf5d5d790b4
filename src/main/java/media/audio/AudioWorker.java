/*
 * Contract for audio players: after setUp succeeds, repeated process calls drive decoding and
 * playback.
 */
package media.audio;

public interface AudioWorker {
    boolean setUp();

    boolean isFinished();

    void setLooping(boolean looping);

    void setVolume(float volume);

    void process();

    long getCurrentPosition();

    void release();

    void seekTo(long timeMs);
}
