/*
 * Receives parsed config models, content to save, and errors from a config source.
 */
package app.videoconfig;

public interface ConfigEventListener {
    void onModelReceived(Object object, int event);

    void onConfigSaved(String content);

    void onError(int pathType, String error);
}
