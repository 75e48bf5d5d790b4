/*
 * Callback that AudioDecodeWorker.onAudioFrame invokes, tagging each frame with the worker's
 * stream id.
 */
package app.audio.engine;

public interface FrameListener {
    void onFrame(long presentationTimeUs, int flags, int streamId, int type);
}
