package encoder;

import sample.EncodedSample;

/**
 * Stand-in for the live-push engine's audio source type (the engine is not in the project): a
 * source that starts and stops, and the callback its samples (and the video pipeline's) go to.
 */
public interface AudioEncoder {
    void start();

    void stop();

    interface AudioEncoderCallback {
        /** A video sample. */
        void onPushStart(EncodedSample sample);

        /** An audio sample. */
        void onPushStop(EncodedSample sample);

        /** A sample of either kind, told apart by its type (1 audio). */
        default void onSampleEncoded(EncodedSample sample) {
            if (sample.type == 1) {
                onPushStop(sample);
            } else {
                onPushStart(sample);
            }
        }
    }
}
