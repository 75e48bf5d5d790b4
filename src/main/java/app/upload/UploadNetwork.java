/*
 * Talks to the image-upload backend over OkHttp and builds the JSON bodies those calls send. Three
 * asynchronous calls (requestPreuploadId, requestPreuploadApiToken, notifyServer) each post a
 * body. Each parses the reply's code and data envelope on OkHttp's callback thread and hands a
 * result plus a numeric code to a caller-supplied callback, recording codes on an
 * ImageUploadContext where one is given. The body builders share one signed header map: buildSign
 * joins a random six-character prefix from randomString, the request id, the biz id and a seconds
 * timestamp, hashes that text with md5Hex and returns the hash together with the plain parts.
 * Every request goes through getHttpClient, which keeps one client in the static httpClient field
 * after the first use.
 */
package app.upload;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.google.gson.Gson;
import com.dalveren.sz.picuploadsdk.bean.PreUploadIdInfo;
import com.dalveren.sz.picuploadsdk.bean.UploadSignatureInfo;
import com.dalveren.szconfigurationcenter.network.CommonUtilsApi;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import app.config.UploadConfig;
import app.networkmonitor.NetworkLog;
import app.device.FileUtils2;
import app.device.CpuInfo;
import app.device.SignatureUtil;
import app.logging4.LogFacade;

import gsonbuilder.GsonBuilderHelper;

public class UploadNetwork {

    private static final String TAG = "UploadNetworkWorker";
    /**
     * Alphabet for randomString: ten digits and 26 lowercase letters, 36 symbols in all, so each
     * drawn character has 36 equally likely values.
     */
    private static final String CHARS = "0123456789qwertyuiopasdfghjklzxcvbnm";
    /**
     * Public and non-final, so other code can reassign these types; JSON is used for the token and
     * notify posts, JPEG for the preupload-id post.
     */
    public static MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    public static MediaType JPEG_MEDIA_TYPE = MediaType.parse("image/jpeg");

    /**
     * Filled by getHttpClient on first use and reused afterwards; a client assigned here before
     * the first request is used as is.
     */
    public static OkHttpClient httpClient = null;

    /**
     * One shared generator supplies every character that randomString draws.
     */
    private static final SecureRandom RANDOM = new SecureRandom();


    /**
     * Receives the upload id with 0 only when the reply parses to a non-empty id; every other path
     * passes null, with the server's code or 4004.
     */
    public interface PreuploadIdCallback {
        void onResult(String preuploadToken, int retCode);
    }

    /**
     * A non-null info with code 3001 means the reply parsed but decrypt(token) returned false;
     * null with a code covers every other failure.
     */
    public interface SignatureCallback {
        void onResult(UploadSignatureInfo signatureInfo, int retCode);
    }

    /**
     * On success extendInfo is null and the code is 0; on failure it carries an exception message,
     * a fixed text or the server's data.msg.
     */
    public interface NotifyCallback {
        void onResult(String extendInfo, int retCode);
    }

    /**
     * Reads the whole body. A read that breaks off goes to the callback's onFailure, as a failed
     * call does, and gives null.
     */
    private static String readBody(Callback callback, Call call, ResponseBody body) {
        try {
            return body.string();
        } catch (IOException e) {
            // Callers return right after a null result, so this onFailure call produces the only
            // callback the caller gets for a broken read.
            callback.onFailure(call, e);
            return null;
        }
    }

    /**
     * Posts paramJsonString to the preupload-id URL built from endpoint, bizName and platform,
     * with token and requestId sent as headers, and answers later through callback on OkHttp's
     * thread. Code starts at 4004, so a missing body, unparsable JSON or an absent code field all
     * end as callback(null, 4004) unless the server supplies its own code.
     */
    public static void requestPreuploadId(String paramJsonString,
                                          final PreuploadIdCallback callback, String endpoint, String bizName, String platform, String token, String requestId) {
        LogFacade.trace(TAG, "getPreuploadId requestBody: " + paramJsonString);
        // noCache stops OkHttp from answering with a stored response that has not been checked
        // again with the server.
        CacheControl cacheControl = new CacheControl.Builder().noCache().build();
        Request.Builder builder = new Request.Builder();

        builder.addHeader("Authorization", token);
        builder.addHeader("X-Request-Id", requestId);
        builder.addHeader("Content-Type", "image/jpeg");
        builder.url(UploadApiUrls.getUploadPreuploadIdUrl(endpoint,bizName,platform)).tag("getPreuploadId");
        builder.cacheControl(cacheControl);
        builder.post(RequestBody.create(JPEG_MEDIA_TYPE, paramJsonString));
        final Request request = builder.build();
        Call call = getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogFacade.trace(TAG, "getPreuploadId onFailure: " + e.getMessage());
                callback.onResult(null, 4004);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody responseBody = response.body();
                int code = 4004;
                JSONObject data = null;
                if (responseBody != null) {
                    // Passing this anonymous callback sends a broken read to onFailure above,
                    // which reports 4004; the return that follows prevents a second result.
                    String body = readBody(this, call, responseBody);
                    if (body == null) {
                        return;
                    }
                    LogFacade.trace(TAG, "getPreuploadId body " + body);
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        // optInt falls back to 4004 when code is missing or not numeric, so the
                        // failure default survives a partial reply.
                        code = jsonObject.optInt("code", 4004);
                        String msg = jsonObject.optString("message");
                        data = jsonObject.optJSONObject("data");
                        LogFacade.trace(TAG, "code:" + code + "  msg: " + msg);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                // Success needs both code 0 and a data object; code 0 without data goes to the
                // else branch and reports null with code 0.
                if (code == 0 && data != null) {
                    Gson gson = new Gson();
                    PreUploadIdInfo preUploadIdInfo = null;
                    try {
                        preUploadIdInfo = gson.fromJson(data.toString(), PreUploadIdInfo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // An id that parses but is null or empty counts as a failure and is reported
                    // as 4004, not as the server's 0.
                    if (preUploadIdInfo != null && !TextUtils.isEmpty(preUploadIdInfo.uploadId)) {
                        if (callback != null) {
                            callback.onResult(preUploadIdInfo.uploadId, 0);
                        }
                    } else {
                        if (callback != null) {
                            callback.onResult(null, 4004);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(null, code);
                    }
                }
            }
        });
    }

    /**
     * Posts the JSON body to the fixed preupload URL. On success it decrypts the returned
     * signature with token, stores it through SignatureUtil for endpointType and hands it to
     * callback. Each outcome also calls recordCode(29, …) and recordMessage(11, …) on imageContext
     * when one is given. 3001 is the default for a network failure, an unreadable reply, a parse
     * that throws or a failed decrypt.
     */
    public static void requestPreuploadApiToken(String paramJsonString,
                                                final SignatureCallback callback, String token, final ImageUploadContext imageContext, final int endpointType) {
        LogFacade.trace(TAG, "getPreuploadapiToken requestBody: " + paramJsonString);
        CacheControl cacheControl = new CacheControl.Builder().noCache().build();
        Request.Builder builder = new Request.Builder();
        // Unlike the id request, this URL takes no arguments and no Authorization header is added;
        // token is used only for decrypting the reply.
        builder.url(UploadApiUrls.getUploadPreuploadUrl()).tag("getPreuploadapiToken");
        LogFacade.trace(TAG, "getPreuploadapiToken getUploadPreuploadUrl " + UploadApiUrls.getUploadPreuploadUrl());
        builder.cacheControl(cacheControl);

        builder.post(RequestBody.create(JSON_MEDIA_TYPE, paramJsonString));
        final Request request = builder.build();
        Call call = getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogFacade.trace(TAG, "onFailure: " + e.getMessage());
                if (imageContext != null) {
                    imageContext.recordCode(29, 3001);
                    imageContext.recordMessage(11, e.getMessage());
                }
                callback.onResult(null, 3001);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody responseBody = response.body();
                // Starts at 3001 so every path that never reads a server code reports 3001.
                int code = 3001;
                JSONObject data = null;
                String msg = null;
                if (responseBody != null) {
                    String body = readBody(this, call, responseBody);
                    if (body == null) {
                        return;
                    }
                    LogFacade.trace(TAG, "getPreuploadapiToken body " + body);
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        code = jsonObject.optInt("code", 3001);
                        // Text is read from msg here, not from message as in requestPreuploadId;
                        // an absent key gives an empty string.
                        msg = jsonObject.optString("msg");
                        data = jsonObject.optJSONObject("data");
                        LogFacade.trace(TAG, "code:" + code + "  msg: " + msg);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } else {
                    // Gives the recorded message a reason when no body arrived; code stays 3001
                    // and data stays null, so the else branch below reports it.
                    msg = "responseBody is null";
                }
                if (code == 0 && data != null) {
                    Gson gson = new Gson();
                    boolean isSuccess = false;
                    UploadSignatureInfo signatureEntity = null;
                    try {
                        signatureEntity = gson.fromJson(data.toString(), UploadSignatureInfo.class);
                        // Stamps the time the token arrived before decrypting. A throw from
                        // parsing, this call or decrypt lands in the catch, which clears the
                        // entity so the null branch reports 3001.
                        signatureEntity.setTokenStartTime(System.currentTimeMillis());
                        isSuccess = signatureEntity.decrypt(token);
                    } catch (Exception e) {
                        e.printStackTrace();
                        signatureEntity = null;
                        isSuccess = false;
                    }
                    if (signatureEntity != null) {
                        // Only a successful decrypt is saved through SignatureUtil; a failed one
                        // is still handed to the caller, paired with 3001.
                        if (isSuccess) {
                            if (imageContext != null) {
                                imageContext.recordCode(29, 0);
                                imageContext.recordMessage(11, "");
                            }
                            SignatureUtil.saveAdditionalSignature(signatureEntity, endpointType);
                            if (callback != null) {
                                callback.onResult(signatureEntity, 0);
                            }
                        } else {
                            if (imageContext != null) {
                                imageContext.recordCode(29, 3001);
                                imageContext.recordMessage(11, "decrypt token error");
                            }
                            if (callback != null) {
                                callback.onResult(signatureEntity, 3001);
                            }
                        }
                    } else {
                        if (imageContext != null) {
                            imageContext.recordCode(29, 3001);
                            imageContext.recordMessage(11, "signatureEntity is null");
                        }
                        if (callback != null) {
                            callback.onResult(null, 3001);
                        }
                    }
                } else {
                    // Here code is the server's own nonzero code, 0 when data was missing, or 3001
                    // when the JSON did not parse; msg is passed on exactly as read.
                    if (imageContext != null) {
                        imageContext.recordCode(29, code);
                        imageContext.recordMessage(11, msg);
                    }
                    if (callback != null) {
                        callback.onResult(null, code);
                    }
                }
            }
        });
    }

    /**
     * Draws len characters independently from CHARS. With 36 symbols, six characters give 36^6 =
     * 2,176,782,336 combinations. len 0 gives an empty string; a negative len throws from the
     * StringBuilder constructor.
     */
    public static String randomString(int len) {
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++)
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        return sb.toString();
    }

    /**
     * Builds the fingerprint JSON: the signed _header map, an optional count, and one md5 and
     * fsize entry for each file that hashes. Hashing reads every file, hence the worker-thread
     * marking. scene serves as the biz id both in the header and inside the sign.
     */
    @WorkerThread
    public static String buildFingerprintBody(int scene, int count,
                                              String requestId, @NonNull String[] filePaths) {
        Map<String, Object> headerData = new HashMap<>();

        int bizLineId = scene;

        headerData.put("version", 1);
        headerData.put("biz", bizLineId);

        // Seconds, not milliseconds; the same ts is both hashed inside the sign and appended to it
        // in plain text, so the two must match.
        long ts = System.currentTimeMillis() / 1000;
        headerData.put("request_id", requestId);
        headerData.put("sign", buildSign(ts, bizLineId, requestId));

        headerData.put("sdk_version", "1.0");
        headerData.put("os_type", 0);
        headerData.put("uid", CommonUtilsApi.getUserId());
        // A null or empty app version is sent as "1" rather than left blank.
        if (TextUtils.isEmpty(CommonUtilsApi.getAppVersion())) {
            headerData.put("app_version", "1");
        } else {
            headerData.put("app_version", CommonUtilsApi.getAppVersion());
        }
        headerData.put("device_id", CommonUtilsApi.getDeviceId());
        headerData.put("os_version", CommonUtilsApi.getOsVersion());
        headerData.put("platform", 1);
        headerData.put("support_sdk", CommonUtilsApi.getSupportSdkVersions());
        headerData.put("device_model", CommonUtilsApi.getDeviceModel());

        headerData.put("cpu_model", CpuInfo.readCpuInfo());
        // Of the three header builders here, only this one adds user_token.
        headerData.put("user_token", UploadConfig.getUserToken());

        // Gson comes from GsonBuilderHelper, configured before create; every builder below repeats
        // these three steps.
        GsonBuilderHelper helper = new GsonBuilderHelper();
        helper.configure();
        Gson gson = helper.create();
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("_header", headerData);
        // count is left out entirely when it is zero or negative.
        if (count > 0) {
            dataMap.put("count", count);
        }
        // Files that fail to hash are dropped, so fingerprint_infos can hold fewer entries than
        // filePaths, or none.
        dataMap.put("fingerprint_infos", getFingerPrintInfos(filePaths));
        return gson.toJson(dataMap);
    }

    /**
     * 根据文件获取fingerPrintInfos，每项含md5、fsize 2个字段，其中fsize为文件字节数
     *
     * @param filePaths 文件路径
     */
    @WorkerThread
    @NonNull
    public static List<Map<String, Object>> getFingerPrintInfos(@NonNull String[] filePaths) {
        // Start time for the cost in milliseconds that is logged once the loop ends.
        long lastTime = System.currentTimeMillis();
        List<Map<String, Object>> fingerPrintInfos = new ArrayList<>();
        for (int idx = 0; idx < filePaths.length; idx++) {
            try {
                File file = new File(filePaths[idx]);
                // A null md5 skips the file without a log; an exception is reported and also skips
                // it, so one bad path does not stop the remaining files.
                String md5 = FileUtils2.getMd5(file);
                if (md5 != null) {
                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("md5", md5);
                    dataMap.put("fsize", file.length());
                    fingerPrintInfos.add(dataMap);
                }
            } catch (Exception e) {
                NetworkLog.errorReported(e,TAG+", getFingerPrintInfos");
            }
        }
        NetworkLog.info(TAG, "getFingerPrintInfos, fingerPrintInfos = " + fingerPrintInfos + ", cost = " + (System.currentTimeMillis() - lastTime));
        return fingerPrintInfos;
    }


    /**
     * Hashes the string's bytes, in the platform default charset, with MD5 and returns 32
     * lowercase hex digits. Null or empty input returns "", as does a missing MD5 algorithm.
     */
    public static String md5Hex(String paramString) {
        LogFacade.trace(TAG, "MD5: " + paramString);
        if (TextUtils.isEmpty(paramString)) {
            return "";
        }
        try {
            MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
            byte[] arrayOfByte = localMessageDigest.digest(paramString.getBytes());
            int len = arrayOfByte.length;
            String returnStr = "";
            for (int i = 0; i < len; i++) {
                // Masking turns the signed byte into 0..255; byte -1 becomes 255 and hex ff
                // instead of ffffffff.
                int t = arrayOfByte[i] & 0xFF;
                String str = Integer.toHexString(t);
                // Pads one-digit values so each byte gives exactly two characters; 10 gives a,
                // padded to 0a.
                if (str.length() == 1) {
                    str = "0" + str;
                }
                returnStr = returnStr + str;
            }
            return returnStr.toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns rand-md5-ts; with rand a1b2c3 and ts 1000 the result is a1b2c3-<32 hex digits>-1000.
     * The hash covers rand, requestId, bizLineId, a fixed literal and ts joined by @, so a checker
     * needs all five values to recompute it.
     */
    public static String buildSign(long ts, int bizLineId, String requestId) {
        String rand = randomString(6);
        String raw = rand + "@" + requestId + "@" + bizLineId + "@examplecorp@" + ts;
        String md5 = UploadNetwork.md5Hex(raw);
        return rand + '-' + md5 + '-' + ts;
    }

    /**
     * Returns a JSON object holding only _header, signed like the others. Authorization and
     * Content-Type are put inside that JSON rather than set as HTTP headers, and no user_token is
     * added.
     */
    public static String buildHeaderJson(String requestId, String token, int bizId) {
        Map<String, Object> headerData = new HashMap<>();

        int bizLineId = bizId;

        headerData.put("biz", bizLineId);
        headerData.put("version", 1);
        headerData.put("Authorization", token);
        long ts = System.currentTimeMillis() / 1000;

        headerData.put("request_id", requestId);
        headerData.put("sign", buildSign(ts, bizLineId, requestId));
        headerData.put("sdk_version", "1.0");
        headerData.put("os_type", 0);


        headerData.put("Content-Type", "image/jpeg");
        headerData.put("uid", CommonUtilsApi.getUserId());
        if (TextUtils.isEmpty(CommonUtilsApi.getAppVersion())) {
            headerData.put("app_version", "1");
        } else {
            headerData.put("app_version", CommonUtilsApi.getAppVersion());
        }
        headerData.put("device_id", CommonUtilsApi.getDeviceId());
        headerData.put("os_version", CommonUtilsApi.getOsVersion());
        headerData.put("platform", 1);
        headerData.put("support_sdk", CommonUtilsApi.getSupportSdkVersions());
        headerData.put("device_model", CommonUtilsApi.getDeviceModel());
        headerData.put("cpu_model", CpuInfo.readCpuInfo());

        GsonBuilderHelper helper = new GsonBuilderHelper();
        helper.configure();
        Gson gson = helper.create();
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("_header", headerData);
        return gson.toJson(dataMap);
    }

    /**
     * Builds the notify JSON: the signed _header plus service_id, img_id, url, fsize and
     * finish_time, with md5 added only when the file at filePath hashes. The platform argument
     * fills service_id, while the header's own platform entry is the constant 1. Reading the file
     * for md5 makes this call block.
     */
    public static String buildNotifyBody(int bizLineId, String platform, String requestId, String imgId, String imageUrl, long fileSize, long finishTime, String filePath) {
        Map<String, Object> headerData = new HashMap<>();
        headerData.put("version", 1);
        headerData.put("biz", bizLineId);


        long ts = System.currentTimeMillis() / 1000;
        headerData.put("request_id", requestId);
        headerData.put("sign", buildSign(ts, bizLineId, requestId));
        headerData.put("sdk_version", "1.0");
        headerData.put("os_type", 0);
        headerData.put("cpu_model", CpuInfo.readCpuInfo());
        headerData.put("uid", CommonUtilsApi.getUserId());
        if (TextUtils.isEmpty(CommonUtilsApi.getAppVersion())) {
            headerData.put("app_version", "1");
        } else {
            headerData.put("app_version", CommonUtilsApi.getAppVersion());
        }
        headerData.put("device_id", CommonUtilsApi.getDeviceId());
        headerData.put("os_version", CommonUtilsApi.getOsVersion());
        headerData.put("platform", 1);
        headerData.put("support_sdk", CommonUtilsApi.getSupportSdkVersions());
        headerData.put("device_model", CommonUtilsApi.getDeviceModel());

        GsonBuilderHelper helper = new GsonBuilderHelper();
        helper.configure();
        Gson gson = helper.create();

        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("_header", headerData);
        dataMap.put("service_id", platform);
        dataMap.put("img_id", imgId);
        dataMap.put("url", imageUrl);
        dataMap.put("fsize", fileSize);
        // finishTime is taken as milliseconds and sent as whole seconds by integer division; 12345
        // gives 12.
        dataMap.put("finish_time", finishTime / 1000);
        String md5 = FileUtils2.getMd5FromPath(filePath);
        if (md5 != null) {
            dataMap.put("md5", md5);
        }

        return gson.toJson(dataMap);
    }

    /**
     * Turns a publish result into an object holding code and imgResults, with one imgResults entry
     * for each non-null per-image result; a null array gives an empty list. Any Throwable,
     * including one from a null imagePublishResult, is logged and yields "".
     */
    public static String buildReportUploadBody(UploadModels.ImagePublishResult imagePublishResult) {
        try {
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("code", imagePublishResult.retCode);

            UploadModels.ImageUploadResult[] resultModels = imagePublishResult.resultModels;
            List<Object> dataMapList = new ArrayList<>();
            if (resultModels != null) {
                for (int idx = 0; idx < resultModels.length; idx++) {
                    UploadModels.ImageUploadResult imageResult = resultModels[idx];
                    if (imageResult != null) {
                        Map<String, Object> model = new HashMap<>();
                        model.put("code", imageResult.retCode);
                        model.put("errMsg", imageResult.descMsg);
                        model.put("imageUrl", imageResult.imageUrl);
                        model.put("imageId", imageResult.imageId);
                        model.put("fileSize", imageResult.fileSize);
                        dataMapList.add(model);
                    }
                }
            }
            // toArray hands Gson a plain Object array, which it writes as a JSON array of maps.
            dataMap.put("imgResults", dataMapList.toArray());
            GsonBuilderHelper helper = new GsonBuilderHelper();
            helper.configure();

            Gson gson = helper.create();
            return gson.toJson(dataMap);
        } catch (Throwable e) {
            LogFacade.debug(TAG, "getReportUploadBody, e = " + e.toString());
        }
        return "";
    }

    /**
     * 向服务端发送上传通知
     */
    public static void notifyServer(String paramJsonString, final NotifyCallback notifyCallback, final ImageUploadContext imageContext) {
        // Posts the notify body and reports through notifyCallback, calling recordCode(35, …) on
        // imageContext when one is given. 5001 is the default for a network failure, a missing
        // body and unparsable JSON.
        LogFacade.trace(TAG, "notifyServer requestBody: " + paramJsonString);
        CacheControl cacheControl = new CacheControl.Builder().noCache().build();
        Request.Builder builder = new Request.Builder();
        builder.url(UploadApiUrls.getUploadNotifyUrl()).tag("notifyServer");

        LogFacade.trace(TAG, "notifyServer getUploadNotifySdkUrl " + UploadApiUrls.getUploadNotifyUrl());

        builder.cacheControl(cacheControl);
        builder.post(RequestBody.create(JSON_MEDIA_TYPE, paramJsonString));
        final Request request = builder.build();
        Call call = getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogFacade.trace(TAG, "notifyServer onFailure: " + e.getMessage());
                if (imageContext != null) {
                    imageContext.recordCode(35, 5001);
                }
                // On a network failure the exception message becomes extendInfo.
                notifyCallback.onResult(e.getMessage(), 5001);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject data = null;
                int code = 5001;
                ResponseBody messageBody = response.body();
                String msg = null;
                if (messageBody != null) {
                    String body = readBody(this, call, messageBody);
                    if (body == null) {
                        return;
                    }
                    LogFacade.trace(TAG, "notifyServer body " + body);
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        code = jsonObject.optInt("code", 5001);
                        msg = jsonObject.optString("msg");
                        data = jsonObject.optJSONObject("data");
                        LogFacade.trace(TAG, "code:" + code + "  msg: " + msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (imageContext != null) {
                        imageContext.recordCode(35, 5001);
                    }
                    if (notifyCallback != null) {
                        notifyCallback.onResult("response is null", 5001);
                    }
                    return;
                }

                // Any nonzero code, including the 5001 left by a parse failure, takes this path.
                if (code != 0) {
                    if (imageContext != null) {
                        imageContext.recordCode(35, code);
                        if (code != -1) {
                            imageContext.recordCode(35, code);
                        }
                    }
                    if (notifyCallback != null) {
                        // The detail comes from data.msg, not the top-level msg read above;
                        // missing data gives a fixed text, and data without msg gives an empty
                        // string.
                        String extendInfo = data == null ? "option data is null" : data.optString("msg");
                        notifyCallback.onResult(extendInfo, code);
                    }
                } else {
                    // Success records 0 and passes a null extendInfo.
                    if (imageContext != null) {
                        imageContext.recordCode(35, 0);
                    }
                    if (notifyCallback != null) {
                        notifyCallback.onResult(null, 0);
                    }
                }
            }
        });
    }

    /**
     * Returns the cached client if set; otherwise it takes the one from UploadConfig, or builds a
     * new client with 60-second connect, read and write timeouts. Whichever is picked is stored in
     * httpClient, so UploadConfig is not asked again on later calls.
     */
    public static OkHttpClient getHttpClient() {
        if (httpClient != null) {
            return httpClient;
        }
        httpClient = UploadConfig.getOkHttpClient();
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build();
        }
        return httpClient;
    }

}
