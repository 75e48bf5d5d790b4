/*
 * Fetches magic effect lists and magic tab lists as JSON from a region-specific directory, and
 * passes their non-empty lists to an ApiCallback. Both download methods build a cached GET request
 * with three retries, and take the path from getMagicPathPrefix. They share one result policy. A
 * null result, a null or empty list, and any thrown error go to onError with code -1. Transport
 * failures keep their code and get a localized message.
 */
package media.remote;

import com.google.gson.Gson;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.data.MagicResponse;
import com.dalveren.sz.mediasdk.data.MagicTabResponse;
import com.dalveren.sz.mediasdk.network.SSZNetWorkResult;

import app.logging3.AppLogger;

import app.delivery.core.util.ResourceUtils;

import app.network.NetworkCallback;
import app.network.request.NetworkRequestBuilder;

import app.res.StringIds;

import app.callback.ApiCallback;

import java.io.File;

/**
 * Magic download manager
 */

public class MagicDownloader {

    public static void downloadMagic(String uniqueId, int editOrCamera, int mediaType, ApiCallback callback) {
        NetworkRequestBuilder builder = new NetworkRequestBuilder(MediaSDKSupportLibrary.get().mContext);
        // Example: uniqueId "abc", editOrCamera 2 and mediaType 1 give getMagicUrl() +
        // "camera/photo/abc/magic.json" where File.separator is a slash.
        builder.setUrl(UrlConfig.getMagicUrl() + getMagicPathPrefix(editOrCamera, mediaType) + uniqueId + File.separator + "magic.json");
        builder.enableCache();
        builder.setRetryCount(3);
        builder.useGet();
        builder.setCallback(new NetworkCallback<SSZNetWorkResult>() {
            @Override
            public boolean onResult(SSZNetWorkResult result, String sourceType) {
                if (result == null) {
                    if (callback != null) {
                        callback.onError(-1, "result null");
                    }
                    return false;
                }
                try {
                    Gson gson = new Gson();
                    MagicResponse magicResponse = gson.fromJson(result.getResponseString(), MagicResponse.class);
                    // A response with a missing or empty magic list counts as a failure, not as an
                    // empty success.
                    if (magicResponse != null && magicResponse.getMagic() != null && magicResponse.getMagic().size() > 0) {
                        if (callback != null) {
                            // Only the list is delivered, not the wrapping response; a null
                            // callback skips this and ends at return false.
                            callback.onSuccess(magicResponse.getMagic(), "from_network");
                            return true;
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(-1, "magic empty");
                        }
                        return false;
                    }

                } catch (Throwable e) {
                    // The exception is logged before the callback check, so it is recorded even
                    // when callback is null.
                    AppLogger.warn("SSZMagicEffectDownloaderManager", "Internal error" + e.getMessage());
                    if (callback != null) {
                        callback.onError(-1, "exception message:" + e.getMessage());
                    }
                    return false;
                }
                return false;
            }

            @Override
            public void onError(int i, String errorMessage) {
                // The framework's message is replaced by the shared network error string, while
                // the code i is kept.
                if (callback != null) {
                    // Network exception, consistent exception description, use media_sdk_network_error
                    callback.onError(i, ResourceUtils.getString(StringIds.media_sdk_network_error_toast));
                }
            }
        });
        builder.build().execute();
    }

    public static void downloadMagicTabs(int editOrCamera, int mediaType, ApiCallback callback) {
        NetworkRequestBuilder builder = new NetworkRequestBuilder(MediaSDKSupportLibrary.get().mContext);
        // The tab file sits directly under the prefix, e.g. getMagicUrl() + "edit/magic_tab.json"
        // for editOrCamera 1.
        builder.setUrl(UrlConfig.getMagicUrl() + getMagicPathPrefix(editOrCamera, mediaType) + "magic_tab.json");
        builder.enableCache();
        builder.setRetryCount(3);
        builder.useGet();
        builder.setCallback(new NetworkCallback<SSZNetWorkResult>() {
            @Override
            public boolean onResult(SSZNetWorkResult result, String sourceType) {
                if (result == null) {
                    if (callback != null) {
                        callback.onError(-1, "result null");
                    }
                    return false;
                }
                try {
                    Gson gson = new Gson();
                    MagicTabResponse magicTabResponse = gson.fromJson(result.getResponseString(), MagicTabResponse.class);
                    // Tabs follow the same non-empty rule as effects and reuse the "magic empty"
                    // error text.
                    if (magicTabResponse != null && magicTabResponse.getMagicTabs() != null && magicTabResponse.getMagicTabs().size() > 0) {
                        if (callback != null) {
                            callback.onSuccess(magicTabResponse.getMagicTabs(), "from_network");
                            return true;
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(-1, "magic empty");
                        }
                        return false;
                    }
                } catch (Throwable e) {
                    // Logged under the same tag as downloadMagic, so both kinds of failure share
                    // one log tag.
                    AppLogger.warn("SSZMagicEffectDownloaderManager", "Internal error" + e.getMessage());
                    if (callback != null) {
                        callback.onError(-1, "exception message:" + e.getMessage());
                    }
                    return false;
                }
                return false;
            }

            @Override
            public void onError(int i, String errorMessage) {
                if (callback != null) {
                    // Network exception, consistent exception description, use media_sdk_network_error
                    callback.onError(i, ResourceUtils.getString(StringIds.media_sdk_network_error_toast));
                }
            }
        });
        builder.build().execute();
    }

    /**
     * Get Magic file path prefix
     *
     * @param scene 1: edit, otherwise camera
     * @param mediaType 1: photo, otherwise video (only used for camera)
     * @return relative directory of the magic files
     */

    public static String getMagicPathPrefix(int scene, int mediaType) {
        // Only scene 1 selects edit; any other value is treated as camera, and mediaType is
        // ignored for edit.
        String subPrefix;
        if (scene == 1) {
            subPrefix = "edit" + File.separator;
        } else {
            if (mediaType == 1) {
                // The photo and video segments use a literal slash, while the outer segments use
                // File.separator.
                subPrefix = "photo/";
            } else {
                subPrefix = "video/";
            }
            // Camera prefixes nest the media segment, giving camera/photo/ for mediaType 1 and
            // camera/video/ otherwise.
            subPrefix = "camera" + File.separator + subPrefix;
        }
        return subPrefix;
    }
}
