package app.logupload;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.http.HttpRequester;
import app.http.RequestCallback;
import logupload.UrlConfig;

/**
 * Uploads one zipped log file for an upload config to the log-upload host and tells the callback
 * how it went. An empty path (no log file matched the config) counts as done at once.
 */
public class LogUploadManager {
    public interface UploadCallback {
        void onSuccess(String uploadLogPath);

        void onFail();
    }

    private final Context context;
    private final HttpRequester httpClient;
    private UploadCallback callback;

    public LogUploadManager(Context context, HttpRequester httpClient) {
        this.context = context;
        this.httpClient = httpClient;
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    public void startUpload(String uploadLogPath, String configId) {
        if (TextUtils.isEmpty(uploadLogPath)) {
            if (callback != null) callback.onSuccess(uploadLogPath);
            return;
        }
        File file = new File(uploadLogPath);
        String url = UrlConfig.getLogUploadUrl();
        if (!file.isFile() || TextUtils.isEmpty(url)) {
            if (callback != null) callback.onFail();
            return;
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("config_id", configId == null ? "" : configId);
        fields.put("app_bundle_id", context.getPackageName());
        httpClient.upload(url, fields, file, new RequestCallback() {
            @Override
            public void onSuccess(String responseJson) {
                if (callback != null) callback.onSuccess(uploadLogPath);
            }

            @Override
            public void onFail(String errorMessage) {
                if (callback != null) callback.onFail();
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
