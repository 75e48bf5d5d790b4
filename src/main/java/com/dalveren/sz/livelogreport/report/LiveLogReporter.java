/*
 * Builds the path of the live-log file under the app's private files directory. It also starts an
 * upload by handing CommonUtilsApi.uploadLiveLog to TaskExecutor, aimed at the base upload URL
 * joined with UPLOAD_PATH.
 */
package com.dalveren.sz.livelogreport.report;

import android.util.Log;

import com.dalveren.sz.livelogreport.log.LiveLogConfig;
import com.dalveren.sz.livelogreport.utils.CommonUtilsApi;
import com.dalveren.sz.livelogreport.utils.NetworkCallback;

import executor.TaskExecutor;

import java.io.File;

public class LiveLogReporter {

    public static final String RELATIVE_PATH = "/livelog/mmclivelog.xlog";

    /**
     * A path that StrIsNull rejects (null, "" or "null") falls back to RELATIVE_PATH. Any other
     * value is appended exactly as given, so it has to start with a separator.
     */
    public static File getUploadFile(String filePath) {
        if (!CommonUtilsApi.StrIsNull(filePath)) {
            filePath = LiveLogConfig.getInstance().getContext().getFilesDir() + filePath;
        } else {
            filePath = LiveLogConfig.getInstance().getContext().getFilesDir() + RELATIVE_PATH;
        }

        return new File(filePath);
    }
    public static void uploadLog() {

        Log.d("Test", "calling uploadLog");
        TaskExecutor.execute(() -> CommonUtilsApi.uploadLiveLog(CommonUtilsApi.getBaseLogUploadURL() + CommonUtilsApi.UPLOAD_PATH, new NetworkCallback() {
            @Override
            public void onData(String data, boolean isSuccess) {

            }

            @Override
            public void onError(int status, String message) {

            }
        }),0);
    }
}
