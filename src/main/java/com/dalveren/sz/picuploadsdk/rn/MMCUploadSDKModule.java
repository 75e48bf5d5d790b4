/*
 * Bridges image uploads from React Native JavaScript to ImageGrayUploader and reports back through
 * a promise and device events. upload parses a JSON string, builds an uploader for the biz value
 * and registers one listener whose callbacks share a per-call map of progress fields. Per-image
 * and total byte counts build up in that map, and the V2 progress event is sent only once every
 * key it needs is present; a plain percentage event is sent separately. Completion and failure
 * both resolve the same promise with a body built by UploadNetwork.
 */
package com.dalveren.sz.picuploadsdk.rn;

import android.util.Log;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import app.upload.UploadModels;
import app.upload.UploadNetwork;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import app.logging4.LogFacade;

import org.json.JSONArray;
import org.json.JSONObject;

import imageupload.ImageGrayUploader;
import imageupload.PublishListenerDefaults;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class MMCUploadSDKModule extends ReactContextBaseJavaModule {

    /**
     * Serves both as the module name seen from JavaScript and as the log tag.
     */
    public static final String TAG = "MMCUploadSDKModule";

    @NonNull
    @Override
    public String getName() {
        return TAG;
    }

    /**
     * Each entry becomes a numeric constant on the JavaScript module object, so scripts can
     * compare result codes by name.
     */
    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> result = new HashMap<>();
        result.put("ERR_UGC_INVALID_SIGNATURE", 1012);
        result.put("ERR_UGC_INVALID_VIDOPATH", 1013);
        result.put("ERR_DUPLICATE_IMAGE_PATH", 1018);
        result.put("ERR_UPLOAD_IMAGE_FAILED", 4001);
        result.put("ERR_IMAGE_NOT_EXITS", 4002);
        result.put("ERR_IMAGE_USER_CANCEL", 4003);
        result.put("ERR_GET_PROLOAD_ID", 4004);

        return result;
    }

    public MMCUploadSDKModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Callable from JavaScript with a JSON string holding biz, uploadId, imgsPath and userToken.
     * The promise is resolved either at once with code 2007 when no image path is given, or later
     * by the listener's completion or failure callback.
     */
    @ReactMethod
    public void upload(String params, final Promise promise) {
        // These defaults stay in force if parsing throws, so the upload is still attempted with
        // biz -1, an empty uploadId and no image paths.
        int biz = -1;
        String uploadId = "";
        String[] imgsArray = null;
        try {
            JSONObject paramsJson = new JSONObject(params);
            // userToken is kept out of the log
            JSONObject loggedParams = new JSONObject(params);
            // A second parse gives a separate object, so removing the key here leaves paramsJson
            // intact for the reads below.
            loggedParams.remove("userToken");
            LogFacade.trace(TAG, "upload, params = " + loggedParams);
            biz = paramsJson.optInt("biz", -1);
            uploadId = paramsJson.optString("uploadId", "");
            JSONArray imgs = paramsJson.optJSONArray("imgsPath");
            String userToken = paramsJson.optString("userToken", "");
            // An absent or empty imgsPath array leaves imgsArray null, which the check below
            // treats the same as zero paths.
            if (imgs != null && imgs.length() > 0) {
                imgsArray = new String[imgs.length()];
                for (int i = 0; i < imgs.length(); i++) {
                    imgsArray[i] = imgs.optString(i);
                }
            }
            if (imgsArray == null || imgsArray.length < 1) {
                // Without a promise the upload still goes on
                if (promise != null) {
                    JSONObject resultJson = new JSONObject();
                    // The early result is a JSON string with only a code field, the same string
                    // form the listener resolves with.
                    resultJson.put("code", 2007);
                    promise.resolve(resultJson.toString());
                    return;
                }
            }
        } catch (Exception e) {
            LogFacade.debug(TAG, "upload, e:\n" + Log.getStackTraceString(e));
        }
        // A new uploader is made per call; imgsArray can still be null here when no promise was
        // given or parsing failed.
        final ImageGrayUploader imageGrayUploader = new ImageGrayUploader(getReactApplicationContext(), biz);
        // Shared by both byte-count callbacks and starting with only uploadId, so the V2 key check
        // fails until onImageProgress and onTotalProgress have each run at least once.
        final Map<String, Object> progressParams = new HashMap<>();
        final AtomicLong lastEmitTimeStamp = new AtomicLong(System.currentTimeMillis());
        progressParams.put("uploadId", uploadId);
        imageGrayUploader.publish(biz, imgsArray, null, new ImageGrayUploader.PublishListener() {
            @Override
            public void onUploadStatus(int result) {
                // Status codes get the default handling from PublishListenerDefaults.
                PublishListenerDefaults.onUploadStatus(this, result);
            }

            @Override
            public void onImageProgress(@NonNull String currentImagePath, @IntRange(from = 0) long currentImageUploadedBytes, @IntRange(from = 0) long currentImageSizeInBytes) {
                LogFacade.warn(TAG, "upload, onPublishProgress, currentImagePath: " + currentImagePath +
                    ", currentImageUploadedBytes: " + currentImageUploadedBytes + ", currentImageSizeInBytes: " + currentImageSizeInBytes);
                // Throwables are caught so a failure while emitting does not propagate back into
                // the uploader's callback.
                try {
                    progressParams.put(KEY_CURRENT_IMAGE_PATH, currentImagePath);
                    // Byte counts are narrowed to int before going into the map that is turned
                    // into a native map.
                    progressParams.put(KEY_CURRENT_IMAGE_UPLOADED_BYTES, (int) currentImageUploadedBytes);
                    progressParams.put(KEY_CURRENT_IMAGE_SIZE_IN_BYTES, (int) currentImageSizeInBytes);
                    // A null timestamp skips the time throttle, so each call that passes the key
                    // check is emitted; the tail flag is true once this image's bytes are all
                    // sent.
                    emitSZUploadSDKImageProgressV2Event(progressParams, null, currentImageUploadedBytes == currentImageSizeInBytes);
                } catch (Throwable throwable) {
                    LogFacade.debug(TAG, "onPublishProgress, throwable:\n" + Log.getStackTraceString(throwable));
                }
            }

            @Override
            public void onTotalProgress(@IntRange(from = 0) long uploadedBytes, @IntRange(from = 0) long totalSizeInBytes) {
                LogFacade.warn(TAG, "upload, onPublishProgress, uploadedBytes: " + uploadedBytes + ", totalSizeInBytes: " + totalSizeInBytes);
                try {
                    progressParams.put(KEY_UPLOADED_BYTES, (int) uploadedBytes);
                    progressParams.put(KEY_TOTAL_SIZE_IN_BYTES, (int) totalSizeInBytes);
                    // Same emit path; the tail flag is true once uploadedBytes reaches
                    // totalSizeInBytes.
                    emitSZUploadSDKImageProgressV2Event(progressParams, null, uploadedBytes == totalSizeInBytes);
                } catch (Throwable throwable) {
                    LogFacade.debug(TAG, "onPublishProgress, throwable:\n" + Log.getStackTraceString(throwable));
                }
            }

            @Override
            public void onPublishProgress(int total, int index, long uploadBytes, long totalBytes) {
                // Guards the division by total, so no percentage is sent when total is zero.
                if (total > 0) {
                    // Percent counts index whole images plus the fraction of the current one:
                    // total 4, index 1, 50 of 100 bytes gives (1 + 0.5) / 4 * 100 = 37.5,
                    // truncated to 37.
                    float p = (index + (uploadBytes * 1.0f) / totalBytes) / total * 100.0f;
                    int progress = (int) p;
                    try {
                        sendJSEvent(progress);
                    } catch (Throwable throwable) {
                        LogFacade.debug(TAG, "onPublishProgress, throwable:\n" + Log.getStackTraceString(throwable));
                    }
                }
            }

            @Override
            public void onPublishComplete(final UploadModels.ImagePublishResult result) {
                if (promise != null) {
                    // The failure path uses the same body builder, so JavaScript tells success
                    // from failure by the content of the string, not by a rejection.
                    String resultStr = UploadNetwork.buildReportUploadBody(result);
                    LogFacade.error(TAG, " PublishComplete resultStr " + resultStr);
                    try {
                        promise.resolve(resultStr);
                    } catch (Throwable throwable) {
                        LogFacade.debug(TAG, "onImagePublishResult, throwable:\n" + Log.getStackTraceString(throwable));
                    }
                }
            }

            @Override
            public void onPublishFailure(UploadModels.ImagePublishResult result) {
                // The failure is reported through the uploader with its retCode before the promise
                // is handled, and this happens even when no promise was given.
                imageGrayUploader.reportResult(result.retCode, null);
                if (promise != null) {
                    String resultStr = UploadNetwork.buildReportUploadBody(result);
                    LogFacade.error(TAG, " onPublishFailure resultStr " + resultStr);
                    try {
                        promise.resolve(resultStr);
                    } catch (Throwable throwable) {
                        LogFacade.debug(TAG, "onPublishFailure, throwable:\n" + Log.getStackTraceString(throwable));
                    }
                }
            }
        });
    }

    /**
     * Minimum gap in milliseconds between throttled V2 events; a tail event is sent regardless.
     */
    public static final int TIME_THROTTLER_LIMIT = 32;

    /**
     * Keys of the V2 event map; all six must be present before an event is emitted.
     */
    public static final String KEY_UPLOAD_ID = "uploadId";
    public static final String KEY_UPLOADED_BYTES = "uploadedBytes";
    public static final String KEY_TOTAL_SIZE_IN_BYTES = "totalSizeInBytes";
    public static final String KEY_CURRENT_IMAGE_PATH = "currentImagePath";
    public static final String KEY_CURRENT_IMAGE_UPLOADED_BYTES = "currentImageUploadedBytes";
    public static final String KEY_CURRENT_IMAGE_SIZE_IN_BYTES = "currentImageSizeInBytes";

    /**
     * Older progress event carrying only the integer percent; skipped without a log when the
     * context is null.
     */
    private void sendJSEvent(int progress) {
        ReactApplicationContext context = getReactApplicationContext();
        if (context != null) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("SZUploadSDKImageProgress", progress);
        }
    }

    /**
     * True only for a non-null map holding all six KEY_ entries; values are not checked, so a key
     * mapped to null still passes.
     */
    private boolean checkSZUploadSDKImageProgressV2Params(@Nullable final Map<String ,Object> originParams) {
        if (originParams == null) {
            return false;
        }
        if (!originParams.containsKey(KEY_UPLOAD_ID)) {
            return false;
        }
        if (!originParams.containsKey(KEY_UPLOADED_BYTES)) {
            return false;
        }
        if (!originParams.containsKey(KEY_TOTAL_SIZE_IN_BYTES)) {
            return false;
        }
        if (!originParams.containsKey(KEY_CURRENT_IMAGE_PATH)) {
            return false;
        }
        if (!originParams.containsKey(KEY_CURRENT_IMAGE_UPLOADED_BYTES)) {
            return false;
        }
        if (!originParams.containsKey(KEY_CURRENT_IMAGE_SIZE_IN_BYTES)) {
            return false;
        }
        return true;
    }

    /**
     * Guards run in order: key check, context, emitter, then the optional throttle; each failing
     * guard logs and drops the event.
     */
    private void emitSZUploadSDKImageProgressV2Event(@Nullable final Map<String ,Object> originParams, @Nullable final AtomicLong timeStamp, final boolean isTail) {
        if (!checkSZUploadSDKImageProgressV2Params(originParams)) {
            LogFacade.trace(TAG, "checkSZUploadSDKImageProgressV2Params, but check failed.");
            return;
        }
        final ReactContext reactContext = getReactApplicationContext();
        if (reactContext == null) {
            LogFacade.trace(TAG, "emitSZUploadSDKImageProgressV2Event, but context null.");
            return;
        }
        final DeviceEventManagerModule.RCTDeviceEventEmitter rctDeviceEventEmitter = reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
        if (rctDeviceEventEmitter == null) {
            LogFacade.trace(TAG, "emitSZUploadSDKImageProgressV2Event, but emitter null.");
            return;
        }
        // With a timestamp, an event within TIME_THROTTLER_LIMIT of the last sent one is dropped
        // unless isTail: last 1000, now 1020 drops it (20 < 32), now 1040 sends it and stores
        // 1040. The stamp moves only on a send, so dropped events do not extend the window.
        if (timeStamp != null) {
            final long curTimeStamp = System.currentTimeMillis();
            if (curTimeStamp - timeStamp.get() < TIME_THROTTLER_LIMIT && !isTail) {
                LogFacade.trace(TAG, "emitSZUploadSDKImageProgressV2Event, but filtered.");
                return;
            }
            timeStamp.set(curTimeStamp);
        }
        LogFacade.trace(TAG, "emitSZUploadSDKImageProgressV2Event success.");
        rctDeviceEventEmitter.emit("SZUploadSDKImageProgressV2", Arguments.makeNativeMap(originParams));
    }
}
