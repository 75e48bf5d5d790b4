package com.dalveren.sz.mediasdk;

import com.dalveren.sz.mediasdk.data.SSZMediaResult;
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;

/**
 * What a media job reports to the business that opened it (SSZMediaManager.registerObserver):
 * the picked files, each file's compression result, upload progress and page events.
 */
public interface SSZMediaCallBack {

    void mediaDidCompleteFromPage(String jobId, SSZMediaResult mediaResult);

    void mediaDidCompleteUpload(String jobId, SSZMediaComposeModel model);

    void mediaDidReceiveUploadProcess(String jobId, String id, float process);

    void mediaDidCompleteCompress(String jobId, SSZMediaResultFile resultFile, int resultCode);

    void mediaDidReceiveEvent(String jobId, String event, Object value);

    /**
     * Page tracking events; a business that does not track them ignores them.
     */
    default void mediaDidReceivePageTrackEvent(int eventType, String jobId, Object event) {
    }
}
