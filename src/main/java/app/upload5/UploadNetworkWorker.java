/*
 * Talks to the upload backend over OkHttp. requestPreUpload posts a JSON body, decrypts the
 * returned per-service credentials with a caller key and hands an UploadSignatureInfo to a
 * callback. buildUploadReportJson or buildVoiceReportJson build a report body that reportUpload
 * posts, passing the server code and vid back. Both requests run asynchronously through enqueue,
 * so callbacks arrive on OkHttp's worker threads rather than the caller's. Outcomes also go into
 * an optional StatsStore: through applyErrorInfo for pre-upload, and directly in reportUpload.
 */
package app.upload5;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.gson.Gson;
import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.logging4.LogFacade;
import app.domain.SdkAppInfo;
import app.util2.CipherUtils;
import app.util2.HashUtils;
import app.device.StringUtils;
import monitor.StatsStore;
import app.upload5.UploadErrors.PublishResult;
import app.upload5.VideoUploadManager.UploadResultCallback;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.GsonBuilder;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class UploadNetworkWorker {

    /**
     * Shared by both POST requests; the charset makes OkHttp encode the string bodies as UTF-8.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Receives either decrypted signature info with code 0, or null with 1021; each branch of
     * requestPreUpload calls it exactly once when it is non-null.
     */
    public interface PreUploadCallback {
        void onResult(@Nullable UploadSignatureInfo signatureInfo, int errorCode);
    }

    /**
     * Thin alias of buildErrorJson, used by the callbacks in this class.
     */
    public static String buildErrorMessage(@IntRange(from = 0) int code,
                                     @Nullable JSONObject object,
                                     @Nullable Throwable t,
                                     @IntRange(from = 0) int preUploadRetryNum) {
        return buildErrorJson(code, object, t, preUploadRetryNum);
    }

    /**
     * Builds a diagnostic JSON string from the HTTP status, the parsed body and any throwable, and
     * returns null only if building it throws a JSONException. With object null, responseBodyCode
     * is -1 and responseBodyMsg is dropped, because org.json removes keys put with a null value;
     * with t null, Log.getStackTraceString gives an empty trace. Example: code 500, body
     * {"code":7,"msg":"x"}, no throwable and retry 1 give responseCode 500, responseBodyCode 7,
     * responseBodyMsg "x" and retryCount 1.
     */
    @Nullable
    public static String buildErrorJson(@IntRange(from = 0) int code,
                                  @Nullable JSONObject object,
                                  @Nullable Throwable t,
                                  @IntRange(from = 0) int preUploadRetryNum) {
        try {
            JSONObject msg = new JSONObject();
            msg.put("responseCode", code);
            // optInt falls back to -1 when the body has no numeric code, the same value used when
            // there is no body.
            msg.put("responseBodyCode", object != null ? object.optInt("code", -1) : -1);
            msg.put("responseBodyMsg", object != null ? object.optString("msg") : null);
            msg.put("isDnsUnresolved", HashUtils.isDnsUnresolved(t));
            msg.put("retryCount", preUploadRetryNum);
            msg.put("trace", android.util.Log.getStackTraceString(t));
            return msg.toString();
        } catch (JSONException e) {
            LogFacade.error("UploadNetworkWorker", "buildErrorMsgByPreUpload, e:\n" + android.util.Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Alias of applyErrorInfo; a null store makes it a no-op.
     */
    public static void reportError(StatsStore statsStore,
                                   int errorCode,
                                   @Nullable String errorMsg) {
        applyErrorInfo(statsStore, errorCode, errorMsg);
    }

    /**
     * Prefers the client configured on SdkAppInfo. Without one, each call builds a fresh client
     * with 60-second connect, read and write timeouts, because nothing is cached here.
     */
    public static OkHttpClient getHttpClient() {
        OkHttpClient client = SdkAppInfo.getHttpClient();
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(60L, TimeUnit.SECONDS)
                    .readTimeout(60L, TimeUnit.SECONDS)
                    .writeTimeout(60L, TimeUnit.SECONDS)
                    .build();
        }

        return client;
    }

    /**
     * Posts requestBody to the pre-upload endpoint with caching off, and resolves asynchronously.
     * It reports 2001 for a transport failure, a missing or unreadable body, or a non-2xx status.
     * When code is not 0 or data is missing, it reports the server code, or 2002 if the JSON could
     * not be parsed. It reports 2002 when building or decrypting the signature fails. Each failure
     * gives the callback null and 1021; preUploadRetryNum is only recorded in the error JSON.
     */
    public static void requestPreUpload(@NonNull String key,
                                 @NonNull String requestBody,
                                 @IntRange(from = 0) final int preUploadRetryNum,
                                 @Nullable final StatsStore statsStore,
                                 @Nullable final PreUploadCallback callback) {
        OkHttpClient client = getHttpClient();

        String url = UploadApi.preuploadUrl();
        Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(JSON_MEDIA_TYPE, requestBody))
                .cacheControl(new CacheControl.Builder().noCache().build());
        LogFacade.trace("UploadNetworkWorker", "getPreUpload, url: " + url + ", requestBody: " + requestBody);

        client.newCall(builder.build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        LogFacade.error("UploadNetworkWorker", "getPreUpload, onFailure, e:\n" + android.util.Log.getStackTraceString(e));
                        // The status is 0 because no response exists; only the IOException
                        // describes the failure.
                        reportError(statsStore, 2001, buildErrorMessage(0, null, e, preUploadRetryNum));
                        if (callback != null) {
                            callback.onResult(null, 1021);
                        }
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        ResponseBody body = response.body();
                        // A response without a body is handled like a transport failure, with only
                        // the HTTP status recorded.
                        if (body == null) {
                            LogFacade.error("UploadNetworkWorker", "getPreUpload, onResponse, but responseBody is null.");

                            reportError(statsStore, 2001, buildErrorMessage(response.code(), null, null, preUploadRetryNum));
                            if (callback != null) {
                                callback.onResult(null, 1021);
                            }
                            return;
                        }

                        String bodyString;
                        try {
                            // string() consumes and closes the body, so it is read once here and
                            // the string is reused for logging and parsing.
                            bodyString = body.string();
                        } catch (IOException e) {
                            LogFacade.error("UploadNetworkWorker", "getPreUpload, onResponse, read body failed, e:\n" + android.util.Log.getStackTraceString(e));
                            reportError(statsStore, 2001, buildErrorMessage(response.code(), null, e, preUploadRetryNum));
                            if (callback != null) {
                                callback.onResult(null, 1021);
                            }
                            return;
                        }
                        LogFacade.trace("UploadNetworkWorker", "getPreUpload, onResponse, bodyString: " + bodyString);

                        JSONObject bodyJson = null;
                        JSONObject jsonData = null;
                        // responseCode starts at 1021, and optInt also defaults to 1021 when code
                        // is absent, so such a body fails the code != 0 check below. A value of -1
                        // marks a parse failure and is mapped to 2002 there.
                        int responseCode = 1021;
                        Throwable t = null;
                        try {
                            bodyJson = new JSONObject(bodyString);
                            jsonData = bodyJson.optJSONObject("data");
                            responseCode = bodyJson.optInt("code", 1021);
                        } catch (JSONException e) {
                            LogFacade.error("UploadNetworkWorker", "getPreUpload, onResponse, parse bodyString failed, e:\n" + android.util.Log.getStackTraceString(e));
                            t = e;
                            responseCode = -1;
                        }
                        // The status is checked after parsing so that the error JSON can carry the
                        // body's code and msg even for non-2xx responses.
                        if (!response.isSuccessful()) {
                            LogFacade.error("UploadNetworkWorker", "getPreUpload, onResponse, but response not successful.");

                            reportError(statsStore, 2001, buildErrorMessage(response.code(), bodyJson, t, preUploadRetryNum));
                            if (callback != null) {
                                callback.onResult(null, 1021);
                            }
                            return;
                        }

                        // Example: status 200 with {"code":3,"data":{...}} reports 3. Unparsable
                        // text leaves responseCode -1 and jsonData null, so 2002 is reported.
                        if (responseCode != 0 || jsonData == null) {
                            reportError(statsStore, responseCode == -1 ? 2002 : responseCode,
                                    buildErrorMessage(response.code(), bodyJson, t, preUploadRetryNum));
                            if (callback != null) {
                                callback.onResult(null, 1021);
                            }
                            return;
                        }

                        UploadSignatureInfo signatureInfo = null;
                        try {
                            // The whole mapping and decryption sits inside a catch of Throwable,
                            // so a null services list or a failed decrypt ends in the 2002 branch
                            // instead of escaping the callback.
                            Gson gson = new Gson();
                            signatureInfo = gson.fromJson(jsonData.toString(), UploadSignatureInfo.class);
                            // elapsedRealtime is monotonic, so the recorded start time is
                            // unaffected by wall-clock changes.
                            signatureInfo.setTokenStartTime(SystemClock.elapsedRealtime());
                            // Decrypt each service's token, cover token and access key with the given key
                            for (int i = 0; i < signatureInfo.getServices().size(); i++) {
                                SignatureBean service = signatureInfo.getServices().get(i);
                                service.setToken(CipherUtils.decrypt(service.getToken(), key));

                                String coverToken = service.getCovertoken();
                                // The cover token is optional and is left as-is when null or
                                // empty, while the token and access key are always decrypted.
                                if (!TextUtils.isEmpty(coverToken)) {
                                    coverToken = CipherUtils.decrypt(coverToken, key);
                                    service.setCovertoken(coverToken);
                                    LogFacade.trace("UploadNetworkWorker", "getPreUpload, onResponse, coverToken decrypted");
                                }

                                String accessKey = CipherUtils.decrypt(service.getAccesskey(), key);
                                service.setAccesskey(accessKey);
                                LogFacade.trace("UploadNetworkWorker", "getPreUpload, onResponse, accessKey decrypted");
                            }
                        } catch (Throwable throwable) {
                            t = throwable;
                            // Reset so that partly decrypted info is never delivered.
                            signatureInfo = null;
                            LogFacade.error("UploadNetworkWorker", "getPreUpload, onResponse, build signatureInfo failed, t:\n" + android.util.Log.getStackTraceString(t));
                        }

                        if (signatureInfo != null) {
                            // Success still writes code 0 and an empty message, which overwrites
                            // any earlier error in the store.
                            reportError(statsStore, 0, null);
                            if (callback != null) {
                                callback.onResult(signatureInfo, 0);
                            }
                        } else {
                            reportError(statsStore, 2002, buildErrorMessage(response.code(), bodyJson, t, preUploadRetryNum));
                            if (callback != null) {
                                callback.onResult(null, 1021);
                            }
                        }
                    }
                });
    }

    /**
     * Builds the body for reportUpload from a finished publish result. The top level holds ids,
     * URLs, codes and size; reportdata nests client details; fileinfos holds only positive media
     * properties and is left out when empty. Example: vid "", mid 7, width 1280 and the other
     * values 0 give mid 7, no vid, and fileinfos {width:1280, mediatype:2}.
     */
    public static String buildUploadReportJson(int bizId, final PublishResult publishResult,
                                               String traceId) {
        Map<String, Object> reportJsonMap = new HashMap<>();
        // An empty vid and a mid that is not above 0 are left out entirely.
        if (!TextUtils.isEmpty(publishResult.vid)) {
            reportJsonMap.put("vid", publishResult.vid);
        }

        if (publishResult.mid > 0) {
            reportJsonMap.put("mid", publishResult.mid);
        }
        reportJsonMap.put("biz", bizId);
        reportJsonMap.put("ver", 2);
        if (!StringUtils.isEmpty(traceId)) {
            reportJsonMap.put("serviceid", traceId);
        }
        reportJsonMap.put("extendid", publishResult.videoId);
        reportJsonMap.put("fsize", publishResult.videoSize);
        reportJsonMap.put("md5", publishResult.videoMd5);
        reportJsonMap.put("videourl", publishResult.videoUrl);
        reportJsonMap.put("cover", publishResult.coverUrl);
        reportJsonMap.put("code", publishResult.retCode);
        reportJsonMap.put("sdkcode", publishResult.sdkCode);
        reportJsonMap.put("msg", publishResult.descMsg);

        Map<String, Object> uploadJsonMap = new HashMap<>();
        uploadJsonMap.put("cost", publishResult.uploadTime);
        uploadJsonMap.put("sdkversion", "1.5");
        uploadJsonMap.put("ostype", "android");
        // A user id of -1 leaves userid out; any other value is sent as a string.
        if (SdkAppInfo.getUserIdNumber() != -1L) {
            uploadJsonMap.put("userid", SdkAppInfo.getUserIdNumber() + "");
        }
        uploadJsonMap.put("reporttime", System.currentTimeMillis());
        Map<String, String> extendParamsMap = new HashMap<>();
        extendParamsMap.put("connectionIp", publishResult.connectionIp);
        // extendparams is serialized JSON text, so it ends up as an escaped string value rather
        // than a nested object.
        uploadJsonMap.put("extendparams", new Gson().toJson(extendParamsMap));

        // region takes the app key and appversion the app id, each falling back to an empty
        // string, so both keys are always present.
        String regin = "";
        if (!TextUtils.isEmpty(SdkAppInfo.getAppKey())) {
            regin = SdkAppInfo.getAppKey();
        }

        String appversion = "";
        if (!TextUtils.isEmpty(SdkAppInfo.getAppId())) {
            appversion = SdkAppInfo.getAppId();
        }

        uploadJsonMap.put("osversion", String.valueOf(android.os.Build.VERSION.SDK_INT));
        uploadJsonMap.put("appversion", appversion);

        reportJsonMap.put("region", regin);
        reportJsonMap.put("reportdata", uploadJsonMap);

        Map<String, Object> fileInfos = new HashMap<>();
        // Zero or negative media values are treated as unknown and omitted.
        if (publishResult.videoWidth > 0) {
            fileInfos.put("width", publishResult.videoWidth);
        }
        if (publishResult.videoHeight > 0) {
            fileInfos.put("height", publishResult.videoHeight);
        }
        if (publishResult.duration > 0) {
            fileInfos.put("duration", publishResult.duration);
        }
        if (publishResult.fps > 0) {
            fileInfos.put("fps", publishResult.fps);
        }
        if (publishResult.videoBitrate > 0) {
            fileInfos.put("vbitrate", publishResult.videoBitrate);
        }
        if (publishResult.audioBitrate > 0) {
            fileInfos.put("abitrate", publishResult.audioBitrate);
        }
        // A non-empty vid gives mediatype 1. Otherwise a mid (above 0) gives 2, and with
        // neither no mediatype is set.
        if (!TextUtils.isEmpty(publishResult.vid)) {
            fileInfos.put("mediatype", 1);
        } else if (publishResult.mid > 0) {
            fileInfos.put("mediatype", 2);
        }
        if (!fileInfos.isEmpty()) {
            reportJsonMap.put("fileinfos", fileInfos);
        }

        // disableHtmlEscaping keeps characters such as & and = in URLs literal. serializeNulls
        // keeps keys like md5 or videourl with null values instead of dropping them.
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        builder.serializeNulls();
        Gson gson = builder.create();

        return gson.toJson(reportJsonMap);
    }

    /**
     * Builds a shorter report with no file fields. mediatype is 1 for "VIDEO", 2 for "VOICE", and
     * absent for any other type, including null. ver 2 appears both at the top level and inside
     * reportdata, and nulls are not serialized here.
     */
    public static String buildVoiceReportJson(int bizId, String type) {
        Map<String, Object> reportJsonMap = new HashMap<>();
        reportJsonMap.put("biz", bizId);
        reportJsonMap.put("ver", 2);
        if (TextUtils.equals("VIDEO", type)) {
            reportJsonMap.put("mediatype", 1);
        } else if (TextUtils.equals("VOICE", type)) {
            reportJsonMap.put("mediatype", 2);
        }

        Map<String, Object> uploadJsonObject = new HashMap<>();
        uploadJsonObject.put("sdkversion", "1.5");
        uploadJsonObject.put("ver", 2);
        String appversion = "";
        if (!TextUtils.isEmpty(SdkAppInfo.getAppId())) {
            appversion = SdkAppInfo.getAppId();
        }
        uploadJsonObject.put("osversion", String.valueOf(android.os.Build.VERSION.SDK_INT));
        uploadJsonObject.put("appversion", appversion);
        uploadJsonObject.put("ostype", "android");
        if (SdkAppInfo.getUserIdNumber() != -1L) {
            uploadJsonObject.put("userid", SdkAppInfo.getUserIdNumber() + "");
        }
        uploadJsonObject.put("reporttime", System.currentTimeMillis());

        reportJsonMap.put("reportdata", uploadJsonObject);

        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        Gson gson = builder.create();
        String uploadJsonStr = gson.toJson(reportJsonMap);

        return uploadJsonStr;
    }


    /**
     * Posts reportJson to the report endpoint and calls back with a code and vid. A transport
     * failure gives 1022 and a null vid; a readable response gives the body's code (0 when absent,
     * through optInt) and data.vid. sdkIndex is only passed through. In statsStore, key 21 gets
     * 5001, 5002 or the server code, and key 18 gets a message.
     */
    public static void reportUpload(String reportJson, final UploadResultCallback callback,
                             final StatsStore statsStore, final boolean strictReport, final int sdkIndex) {
        LogFacade.trace("UploadNetworkWorker", "reportupload requestBody: " + reportJson);
        CacheControl cacheControl = new CacheControl.Builder().noCache().build();
        Request.Builder builder = new Request.Builder();
        builder.url(UploadApi.reportUploadUrl());
        builder.cacheControl(cacheControl);

        RequestBody formBody = RequestBody.create(JSON_MEDIA_TYPE, reportJson);
        builder.post(formBody);

        Request request = builder.build();
        getHttpClient()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogFacade.trace("UploadNetworkWorker", "reportupload onFailure: " + e.getMessage());
                        if (statsStore != null) {
                            statsStore.putInt(21, 5001);
                            statsStore.putString(18, e.getMessage());
                        }
                        if (callback != null) {
                            callback.onUploadResult(1022, null, sdkIndex);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String vid = null;
                        int code = 1022;
                        ResponseBody body = response.body();

                        // Written first, so a response with no body still leaves 5001 and an empty
                        // message in the store.
                        if (statsStore != null) {
                            statsStore.putInt(21, 5001);
                            statsStore.putString(18, "");
                        }

                        if (body != null) {
                            String responseBody;
                            try {
                                responseBody = body.string();
                            } catch (IOException e) {
                                // A read failure goes to onFailure, which overwrites the values
                                // just written and reports 1022.
                                onFailure(call, e);
                                return;
                            }
                            LogFacade.trace("UploadNetworkWorker", "reportupload responseBody:  " + responseBody);

                            try {
                                JSONObject responseJson = new JSONObject(responseBody);
                                // code is set before vid and mid are read, so if a later get
                                // throws, the callback still receives the parsed code and any vid
                                // already read.
                                code = responseJson.optInt("code");

                                JSONObject dataJson = responseJson.optJSONObject("data");
                                String msg = responseJson.optString("msg");
                                long mid = -1;
                                if (dataJson != null) {
                                    // getString and getLong throw when the key is missing or not
                                    // convertible, which sends control to the catch and records
                                    // 5002.
                                    vid = dataJson.getString("vid");
                                    mid = dataJson.getLong("mid");
                                }

                                if (statsStore != null) {
                                    // With strictReport, a response with no vid and a mid of -1
                                    // (also the value when data is absent) is recorded as 5002
                                    // even if the server code is 0. Example: {"code":0} with
                                    // strictReport stores 5002, but the callback still receives 0.
                                    if (strictReport && (TextUtils.isEmpty(vid) && (mid == -1))) {
                                        statsStore.putInt(21, 5002);
                                    } else {
                                        statsStore.putInt(21, code);
                                    }
                                    statsStore.putString(18, msg);
                                }
                            } catch (Exception e) {
                                if (statsStore != null) {
                                    statsStore.putInt(21, 5002);
                                    statsStore.putString(18, e.getMessage());
                                }
                                e.printStackTrace();
                            }
                        }

                        if (callback != null) {
                            callback.onUploadResult(code, vid, sdkIndex);
                        }
                    }
                });
    }

    /**
     * Writes the code to key 9 and the message to key 11, turning a null or empty message into "",
     * so both keys are always set. A null store does nothing.
     */
    public static void applyErrorInfo(@Nullable StatsStore statsStore,
                                       int errorCode,
                                       @Nullable String errorMsg) {
        if (statsStore == null) return;

        statsStore.putInt(9, errorCode);
        statsStore.putString(11,
                TextUtils.isEmpty(errorMsg) ? "" : errorMsg);
    }

}
