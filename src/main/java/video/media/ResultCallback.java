/*
 * Receives a result and a companion value, such as a thumbnail and its index.
 */
package video.media;

public interface ResultCallback<T, V> {
    void onResult(T message, V index);
}
