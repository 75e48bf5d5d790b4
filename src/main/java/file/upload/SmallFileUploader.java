/*
 * Sends a whole file as one POST body with OkHttp and reports its progress and result to an
 * UploadCallback. uploadSmallFile queues the call asynchronously. A network failure, an unreadable
 * body, or a reply without code 0 and a data object leads to a fresh call with retry + 1, until
 * maxRetryCount is reached. After that, error 2003 goes to the callback. A successful reply
 * becomes an UploadError object carrying fid, etag and protocol, and buildHeaders prepares the
 * header map these calls send.
 */
package file.upload;

import androidx.annotation.RestrictTo;

import app.logging.TraceLogger;
import app.upload.UploadApiUrls;
import app.upload.UploadNetwork;

import com.facebook.react.modules.network.ProgressRequestBody;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import app.result.UploadError;

/**
 * 小文件直传逻辑
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class SmallFileUploader {
    /**
     * Holds the URL of the most recent call; it is static, so every upload shares it.
     */
    public static String uploadUrl;
    /**
     * Content-Length is taken from dataLength as given, and the content type is always image/jpeg.
     */
    public static HashMap<String, String> buildHeaders(String requestId, String etag, String authorization,  long dataLength) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Etag", etag);
        headers.put("Authorization", authorization);
        headers.put("Content-Length", "" + dataLength);
        headers.put("X-Request-Id", requestId);
        headers.put("Content-Type", "image/jpeg");
        return headers;
    }

    /**
     * Starting with retry 0 and maxRetryCount 2 allows up to three attempts, each sending the same
     * bytes and headers.
     */
    public static void uploadSmallFile(int retry, int maxRetryCount, File file, byte[] headerData, HashMap<String, String> headers,
                                       String host, String authorization, String requestId, UploadCallback callback) {
        // only header names are logged, the values carry the authorization token
        TraceLogger.trace("SmallFileUpload", "getPreuploadapiToken headers: " + headers.keySet());
        if (callback != null) {
            // headerData.length is read here before any request exists, so headerData must be
            // non-null.
            callback.onProgress(0, headerData.length);
        }
        // noCache asks that no cached response be used without revalidating it with the server.
        CacheControl mCacheControl =  new CacheControl.Builder().noCache().build();
        MediaType type = MediaType.parse("image/jpeg");
        Request.Builder builder = new Request.Builder();
        String url = UploadApiUrls.getSmallFileUploadUrl(host, authorization, requestId);
        uploadUrl = url;
        builder.url(url)
                .tag("UPLOAD_SMALL_FILE_UPLOAD");
        builder.cacheControl(mCacheControl);
        builder.headers(Headers.of(headers));
        RequestBody requestBody = RequestBody.create(type, headerData);
        // Wraps the body so that each write reports the bytes sent so far; the done flag is
        // ignored.
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody,(currentSize,totalSize,done)->{
            if (callback != null){
                callback.onProgress(currentSize,totalSize);
            }
        });
        builder.post(progressRequestBody);
        Request httpRequest = builder.build();
        // enqueue runs the call on OkHttp's dispatcher threads, so the callbacks below arrive on a
        // thread other than the caller's.
        Call mCall = UploadNetwork.getHttpClient().newCall(httpRequest);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                TraceLogger.trace("SmallFileUpload", "onFailure:"+" "+e.getMessage());
                // A retry starts a new call through recursion and does not re-run this one.
                if (retry < maxRetryCount) {
                    TraceLogger.trace("SmallFileUpload", "onFailure retry:"+" ");
                    uploadSmallFile(retry + 1, maxRetryCount, file, headerData, headers, host, authorization, requestId, callback);
                } else if (callback != null) {
                    UploadError error = new UploadError(2003, "IOException: " + e.getMessage());
                    callback.onError(error);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody responseBody = response.body();
                if (responseBody != null){
                    String body;
                    try {
                        body = responseBody.string();
                    } catch (IOException e) {
                        // A failed body read goes through the same retry path as a network
                        // failure.
                        onFailure(call, e);
                        return;
                    }
                    TraceLogger.trace("SmallFileUpload", "body " + body);
                    JSONObject error =null;
                    // These defaults stay if the body is not JSON: code 2003, data null and error
                    // null, which lead to a retry or the "upload file failed" message.
                    int code =2003;
                    JSONObject data;
                    try {
                        error = new JSONObject(body);
                        // A missing "code" field also counts as a failure.
                        code = error.optInt("code", 2003);
                        data = error.optJSONObject("data");
                        TraceLogger.trace("SmallFileUpload", "code:"+code+"  msg: "+error.optString("msg"));
                    }catch (Exception e) {
                        data = null;
                        e.printStackTrace();

                    }
                    // Success needs both code 0 and a "data" object.
                    if (code == 0 && data != null) {
                        if (callback != null) {
                            // Progress is set to complete before onSuccess is called.
                            callback.onProgress(headerData.length, headerData.length);
                            UploadError uploadError = new UploadError();
                            if (data != null) {
                                // optString returns an empty string for a missing key, so fid and
                                // etag are never null here.
                                uploadError.fid = data.optString("fid");
                                uploadError.etag = data.optString("etag");
                                data.optString("bucketName");
                            }
                            uploadError.setProtocol(response.protocol());
                            callback.onSuccess(uploadError);
                            // Success
                        }
                    } else if (retry < maxRetryCount) {
                        TraceLogger.trace("SmallFileUpload", "response null retry:"+" ");
                        uploadSmallFile(retry + 1, maxRetryCount, file, headerData, headers, host, authorization, requestId, callback);
                    } else if (callback != null) {
                        // The server's "msg" is used whenever the body parsed as JSON.
                        if (error != null) {
                            UploadError error1 = new UploadError(2003, error.optString("msg"), response.protocol());
                            callback.onError(error1);
                        } else {
                            UploadError error1 = new UploadError(2003, "upload file failed", response.protocol());
                            callback.onError(error1);
                        }
                    }
                }else {
                    // A response with no body at all is retried the same way, and the final error
                    // carries the response protocol.
                    if (retry < maxRetryCount) {
                        TraceLogger.trace("SmallFileUpload", "response null retry:"+" ");
                        uploadSmallFile(retry + 1, maxRetryCount, file, headerData, headers, host, authorization, requestId, callback);
                    } else if (callback != null) {
                        UploadError error1 = new UploadError(2003, "上传失败", response.protocol());
                        callback.onError(error1);
                    }
                }
            }
        });
    }

}
