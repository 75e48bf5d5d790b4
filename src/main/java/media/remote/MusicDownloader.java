/*
 * Requests one page of background music for a tab and passes the parsed response to an
 * ApiCallback. The GET request uses the API URL that UrlConfig builds from tabId and pageInfo,
 * with caching and three retries. The NetworkCallback reports null results, null parses and thrown
 * errors as onError code -1. Transport failures keep their own code and get a localized message.
 */
package media.remote;

import com.google.gson.Gson;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.data.SSZMusicResponse;
import com.dalveren.sz.mediasdk.network.SSZNetWorkResult;

import app.logging3.AppLogger;

import app.delivery.core.util.ResourceUtils;

import app.network.NetworkCallback;
import app.network.request.NetworkRequestBuilder;

import app.res.StringIds;

import app.callback.ApiCallback;

/**
 * Background music download management
 */

public class MusicDownloader {

    public static void downloadMusic(String tabId, String pageInfo, ApiCallback callback) {
        NetworkRequestBuilder builder = new NetworkRequestBuilder(MediaSDKSupportLibrary.get().mContext);
        // tabId and pageInfo are URL encoded inside getMusicTabUrl, so callers pass raw values.
        builder.setUrl(UrlConfig.getMusicTabUrl(tabId, pageInfo));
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
                    SSZMusicResponse musicResponse = gson.fromJson(result.getResponseString(), SSZMusicResponse.class);
                    // Only a null parse is rejected; the whole response is delivered without
                    // checking its contents, unlike the list checks in the magic and template
                    // downloaders.
                    if (musicResponse != null) {
                        if (callback != null) {
                            callback.onSuccess(musicResponse, "from_network");
                            return true;
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(-1, "music empty");
                        }
                        return false;
                    }

                } catch (Throwable e) {
                    // Logged first so the failure is recorded even with a null callback.
                    AppLogger.warn("SSZMusicNetWorker", "Internal error" + e.getMessage());
                    if (callback != null) {
                        callback.onError(-1, "exception message:" + e.getMessage());
                    }
                    return false;
                }
                return false;
            }

            @Override
            public void onError(int i, String errorMessage) {
                // Replaces the incoming message with the shared network error text and keeps the
                // code.
                if (callback != null) {
                    // Network exception, consistent exception description, use media_sdk_network_error
                    callback.onError(i, ResourceUtils.getString(StringIds.media_sdk_network_error_toast));
                }
            }
        });
        builder.build().execute();
    }

}
