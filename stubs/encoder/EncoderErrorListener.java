package encoder;

/**
 * Stand-in for the live-push engine's source status listener (the engine is not in the project):
 * a source started, or failed, with a code.
 */
public interface EncoderErrorListener {
    void onStart(int code);

    void onError(int code);
}
