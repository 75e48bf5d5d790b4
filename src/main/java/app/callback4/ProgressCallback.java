/*
 * Reports progress on a data item as current out of total.
 */
package app.callback4;

public interface ProgressCallback<T> {
    void onProgress(T data, long current, long total);
}
