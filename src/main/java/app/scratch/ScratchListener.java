/*
 * Callbacks a ScratchView sends to its host as the cover is scratched.
 */
package app.scratch;

public interface ScratchListener {
    void onProgressChanged(float progress);
    void onScratchStarted();
    void onScratchDone();
}
