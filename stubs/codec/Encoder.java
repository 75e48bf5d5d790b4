package codec;

import android.media.MediaFormat;

import sample.EncodedSample;
import sample.OutputPacket;

/**
 * Stand-in for the live-push engine's encoder type (the engine is not in the project): an audio or
 * video encoder, and the listener that takes its tracks and packets.
 */
public interface Encoder {

    interface EncoderListener {
        void onEncodedData(Encoder encoder, OutputPacket packet);

        void addAudioTrack(MediaFormat format);

        void addVideoTrack(MediaFormat format);

        void onFlush(Encoder encoder, EncodedSample sample);
    }
}
