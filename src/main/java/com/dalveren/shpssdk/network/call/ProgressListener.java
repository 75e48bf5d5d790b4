/*
 * Reports transfer progress as a status code, the bytes moved so far and the total byte count.
 */
package com.dalveren.shpssdk.network.call;

public interface ProgressListener {
    void onProgress(int status, long bytesTransferred, long totalBytes);
}
