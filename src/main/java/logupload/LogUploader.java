/*
 * Fetches upload configs for the current user from the collector host. For each matching config,
 * it zips the log files that fall in the config's time window and passes the zip to
 * LogUploadManager. fetchUploadConfigs sends a signed GET request, and the response is parsed on a
 * background thread into configs. After each successful upload, the callback advances configIndex
 * and runs zipAndUpload for the next config until the list is used up. The constructor builds the
 * helpers on a background thread. configs, configIndex and uploadLogPath are shared between the
 * request callback, the parser and the upload callback.
 */
package logupload;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.dalveren.sz.loguploader.UploadConfigParam;

import app.http.HttpRequester;
import app.http.RequestCallback;
import app.http.RequestParams;
import app.upload.UploadModels.UploadListener;
import app.logging4.LogConfig2;
import app.logging4.LogCore;
import app.logupload.LogUploadManager;
import app.logupload.SignConfig;
import app.sign.SignatureUtils;
import app.sign.TimestampUtils;
import app.zip.LogFileManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;

public class LogUploader {
    private static final String TAG = "i";
    private LogFileManager logZipper;

    private LogUploadManager uploadClient;
    private String signature, nonce, timestamp;

    private HttpRequester httpClient = new HttpRequester();

    /**
     * Drives the sequence. Each success moves on to the next config, and after the last one the
     * index resets and the given zip path is deleted if it is not empty. onFail is empty, so a
     * failed upload stops the chain and leaves configIndex where it was. Example with three
     * configs: successes at index 0 and 1 start configs 1 and 2, and the third success raises the
     * index to 3, which resets it to 0.
     */
    private LogUploadManager.UploadCallback uploadCallback = new LogUploadManager.UploadCallback() {
        @Override
        public void onSuccess(String mUploadLogPath) {
            LogUploader.this.configIndex++;//控制自增
            if(configIndex < configs.size()){//根据上传配置列表，再次执行
                zipAndUpload(configs.get(configIndex));
            }else{
                //完成所有配置上传后，重置index
                configIndex = 0;
                if (!TextUtils.isEmpty(mUploadLogPath))
                    logZipper.deleteFile(mUploadLogPath);
            }
        }

        @Override
        public void onFail() {
        }

    };

    private String uploadLogPath;

    /**
     * Treats the argument as seconds and multiplies by 1000 for Date, which expects milliseconds.
     * The result is formatted in the default time zone as year-month-day-hour-minute-second joined
     * by hyphens, the form passed to filterFilesByTime.
     */
    private String formatTime(long timestamp){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.ENGLISH);
        return sdf.format(new Date(timestamp*1000));
    }

    /**
     * Filled by parseConfigData with only the configs that match the current user, then walked in
     * order by the upload callback.
     */
    private List<UploadConfigParam.Data.Configs> configs = new ArrayList<>();//初始化下载配置
    private int configIndex = 0;//配置序列号

    /**
     * The holder class is initialized on the first getInstance call, so the singleton is built
     * lazily and only once, through JVM class initialization.
     */
    private static class InstanceHolder {
        private static LogUploader instance = new LogUploader();

        public static LogUploader getInstance() {
            return instance;
        }
    }

    /**
     * initUploader runs asynchronously, so logZipper and uploadClient stay null until that task
     * finishes. LiveLogManager must already have a context when getInstance is first called.
     */
    private LogUploader() {

        TaskRunner.runOnBackground(() -> {
            initUploader(LiveLogManager.getContext());
        });

    }

    public static LogUploader getInstance() {
        return InstanceHolder.getInstance();
    }

    private void initUploader(Context context) {

        logZipper = new LogFileManager();

        uploadClient = new LogUploadManager(context, httpClient);
        uploadClient.setCallback(uploadCallback);

    }

    public void fetchUploadConfigs(@Nullable UploadListener listener, OkHttpClient okHttpClient) {
        attachListener(listener);
        httpClient.setClient(okHttpClient);

        String appBundleId = LiveLogManager.getContext().getPackageName();//手机包名
        String uid = LiveLogManager.getUserId();//手机uid
        String userPhone = LiveLogManager.getUserPhone();

        LogCore.printTrace(TAG, "appBundleId :" + appBundleId + " ,uid :" + uid + ", userPhone :" + userPhone);
        // With both identifiers empty, no config could pass the filter in parseConfigData, so no
        // request is sent.
        if (TextUtils.isEmpty(uid) && TextUtils.isEmpty(userPhone)) {
            LogCore.printDebug(TAG, "error  and return cause uid and userPhone is empty");
            return;
        }

        // A fresh nonce and timestamp are made for every fetch and stored in fields. The signature
        // is computed over the map as it stands after all other parameters are added, and is then
        // added as a parameter of its own.
        nonce = SignatureUtils.generateNonce(20);
        timestamp = TimestampUtils.currentTimestamp();

        HashMap<String, String> params = new HashMap<>();
        params.put("app_bundle_id", appBundleId);
        params.put("user_id", uid);
        // Phone is added only when it is non-null, so it becomes part of the signed source only in
        // that case.
        if (userPhone != null) {
            params.put("phone", userPhone);
        }

        params.put("access_key", SignConfig.getDeleteAccessKey());
        params.put("timestamp", timestamp);
        params.put("nonstr", nonce);
        String signSource = RequestParams.buildSignSource(params);
        signature = SignatureUtils.sign(signSource, SignConfig.getDeleteSecretKey());
        params.put("signature", signature);

        String reallyRequestUrl = RequestParams.buildUrl(UrlConfig.getLogCollectorUrl() + "app/get_log_config_list", params);
        LogCore.printTrace(TAG, "reallyRequestUrl = " + reallyRequestUrl);

        httpClient.get(reallyRequestUrl, new HashMap<>(), new RequestCallback() {
            @Override
            public void onSuccess(String responseJson) {

                LogCore.printInfo(TAG, "get upload config success " + responseJson);


                // Reset on the callback thread before parsing is queued, so configs left over from
                // an earlier fetch are dropped before the new ones are added.
                configs.clear();
                configIndex = 0;

                TaskRunner.runOnBackground(() -> {
                    parseConfigData(responseJson);
                });

            }

            @Override
            public void onFail(String errorMessage) {

                LogCore.printDebug(TAG, "get upload config onFail  error " + errorMessage);

            }

            @Override
            public void onFinish() {
            }
        });

    }

    private void attachListener(@Nullable UploadListener listener) {
    }

    private void parseConfigData(String jsonData) {
        try {
            UploadConfigParam resultParam = new Gson().fromJson(jsonData, UploadConfigParam.class);

            if (null == resultParam || null == resultParam.getData()) {
                LogCore.printInfo(TAG, "parseConfigData return cause  null == resultParam");
                return;
            }
            LogCore.printInfo(TAG, "resultParam :" + resultParam.toString());
            String userPhone = LiveLogManager.getUserPhone();
            LogCore.printInfo(TAG, "resultParam size " + resultParam.getData().getConfigs().size());
            // Keeps a config when its user id equals the current one, or when its phone is
            // non-null and equals the current phone.
            for (UploadConfigParam.Data.Configs c : resultParam.getData().getConfigs()) {

                if (c.getUserId().equals(LiveLogManager.getUserId()) || (c.getPhone() != null && c.getPhone().equals(userPhone))) {
                    configs.add(c);
                }
            }

            if (!configs.isEmpty()) {
                // configIndex is 0 here after the reset, so the first kept config's log level is
                // applied to LogConfig2 before its upload starts. A level that is not an integer
                // throws and lands in the catch below.
                int logLevel = Integer.parseInt(configs.get(configIndex).getLogLevel());
                LogConfig2.getInstance().setVerbose(logLevel);
                zipAndUpload(configs.get(configIndex));
            }

        } catch (Throwable e) {
            // Any failure while parsing or filtering is logged and ends the run, so no upload
            // starts for this response.
            LogCore.printDebug(TAG, "parse resultParam fail");
        }
    }

    /**
     * Collects the matching files from the cache path and from each directory in
     * LiveLogManager.getLogDirs, zips them into Log.zip inside the cache path, and starts the
     * upload with that zip path. When nothing matches, the upload is still started, with an empty
     * path.
     */
    private void zipAndUpload(UploadConfigParam.Data.Configs c) {
        long startTime = c.getStartTime();
        long endTime = c.getEndTime();

        String stringStartTime = formatTime(startTime);
        String stringEndTime = formatTime(endTime);

        String logFolderPath = LogConfig2.getInstance().getCachePath();
        String fileNamePrefix = LogConfig2.getInstance().getNamePrefix(); // 文件名前缀
        String logZipFilePath = logFolderPath + "/Log.zip"; // zip文件路径

        LogCore.printInfo(TAG, "logZipFilePath " + logZipFilePath);

        // 如果zip文件已存在，则删除
        logZipper.deleteFile(logZipFilePath);

        List<File> logFiles = logZipper.filterFilesByTime(logFolderPath, stringStartTime, stringEndTime, fileNamePrefix);

        // A null result becomes an empty list so that files from the extra directories can still
        // be appended to it.
        if (null == logFiles)
            logFiles = new ArrayList<>();
        List<String> logDirs = LiveLogManager.getLogDirs();

        for (int i = 0; i < logDirs.size(); i++) {

            List<File> files = logZipper.filterFilesByTime(logDirs.get(i), stringStartTime, stringEndTime, fileNamePrefix);

            if (null != files && files.size() > 0)
                logFiles.addAll(files);
        }

        if (null != logFiles && !logFiles.isEmpty()) {
            File zipFile = new File(logZipFilePath);
            logZipper.compressFiles(logFiles, zipFile);
            uploadLogPath = logZipFilePath;
        } else {
            // An empty path tells the callback there is no zip to delete after the last config.
            uploadLogPath = "";
        }
        LogCore.printInfo(TAG, "configId :" + c.getConfigId() + ",mUploadLogPath = " + uploadLogPath);

        uploadClient.startUpload(uploadLogPath, c.getConfigId());
    }
}
