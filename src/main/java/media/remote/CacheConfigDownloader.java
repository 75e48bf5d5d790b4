/*
 * Downloads the media cache configuration with one GET request and passes the parsed config to an
 * ApiCallback. The builder is created from the SDK's stored context and aimed at the region URL
 * from UrlConfig. It is executed only after the callback is attached. The NetworkCallback turns a
 * null result, a null parse or any thrown error into onError with code -1. A transport failure
 * keeps its own code. Unlike the other downloaders in this package, no cache or retry count is
 * set.
 */
package media.remote;

import com.google.gson.Gson;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheConfig;
import com.dalveren.sz.mediasdk.network.SSZNetWorkResult;

import app.delivery.core.util.ResourceUtils;

import app.network.NetworkCallback;
import app.network.request.NetworkRequestBuilder;

import app.res.StringIds;

import app.callback.ApiCallback;

/**
 * Mediasdk public cache configuration download interface
 */

public class CacheConfigDownloader {

    /**
     * Download the cache configuration
     *
     * @param callback Callback
     */

    public static void downloadCacheConfig(ApiCallback callback) {
        NetworkRequestBuilder builder = new NetworkRequestBuilder(MediaSDKSupportLibrary.get().mContext);
        builder.setUrl(UrlConfig.getCacheConfigUrl());
        builder.useGet();
        builder.setCallback(new NetworkCallback<SSZNetWorkResult>() {
            @Override
            public boolean onResult(SSZNetWorkResult result, String sourceType) {
                // Checked first so getResponseString is never called on null.
                if (result == null) {
                    if (callback != null) {
                        callback.onError(-1, "result null");
                    }
                    return false;
                }
                try {
                    Gson gson = new Gson();
                    // Gson yields null for an empty body, which leads to the config error branch
                    // below.
                    SSZMediaCacheConfig configResp = gson.fromJson(result.getResponseString(), SSZMediaCacheConfig.class);
                    if (configResp != null) {
                        // With a null callback a parsed config is not reported, and control falls
                        // through to the final return false.
                        if (callback != null) {
                            callback.onSuccess(configResp, "from_network");
                            return true;
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(-1, "config error");
                        }
                        return false;
                    }
                } catch (Throwable e) {
                    if (callback != null) {
                        callback.onError(-1, "exception message:" + e.getMessage());
                    }
                    return false;
                }
                return false;
            }

            @Override
            public void onError(int i, String errorMessage) {
                // The incoming message is dropped in favour of the shared network error string;
                // only the code is passed on.
                if (callback != null) {
                    // Network exception, consistent exception description, use media_sdk_network_error
                    callback.onError(i, ResourceUtils.getString(StringIds.media_sdk_network_error_toast));
                }
            }
        });
        builder.build().execute();
    }
}
