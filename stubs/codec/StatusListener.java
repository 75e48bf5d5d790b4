package codec;

/**
 * Stand-in for the live-push engine's encoder status listener (the engine is not in the project).
 * The first argument of each call is the track: 0 audio, 1 video.
 */
public interface StatusListener {
    void onEncoderCreated(int track, int type);

    void onEncoderCreateFailed(int track, int type);

    void onEncoderStarted(int track);

    void onEncoderStartFailed(int track);

    void onEncoderRestarted(int track);

    void onEncoderRestartFailed(int track);

    void onEncodeFailed(int track);

    void onSoftwareFallback(int type);

    void onHardwareFallback();
}
