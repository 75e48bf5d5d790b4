/*
 * Forwards encoded samples to an EncoderController that it holds only weakly, and drops samples
 * once the controller has been collected or the reference is null. onPushStart feeds encodeVideo
 * and onPushStop feeds encodeAudio, so the callback chosen selects the track.
 */
package focus;

import encoder.AudioEncoder;

import app.media.encoder.EncoderController;

import sample.EncodedSample;

import java.lang.ref.WeakReference;

public class WeakPushListener implements AudioEncoder.AudioEncoderCallback {

    public WeakReference<EncoderController> recorderRef;

    public WeakPushListener(EncoderController recorder) {
        recorderRef = new WeakReference<>(recorder);
    }

    @Override
    public void onPushStart(EncodedSample buffer) {
        if (recorderRef == null) {
            return;
        }

        EncoderController recorder = recorderRef.get();
        if (recorder == null) {
            return;
        }

        recorder.encodeVideo(buffer);
    }

    @Override
    public void onPushStop(EncodedSample buffer) {
        if (recorderRef == null) {
            return;
        }

        EncoderController recorder = recorderRef.get();
        if (recorder == null) {
            return;
        }

        recorder.encodeAudio(buffer);
    }
}
