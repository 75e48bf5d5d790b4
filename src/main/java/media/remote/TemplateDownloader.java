/*
 * Downloads the template list JSON for the current region and passes its non-empty template list
 * to an ApiCallback. The request is a cached GET with three retries, aimed at the templates.json
 * URL from UrlConfig. It is executed only after the callback is set. Null results, null or empty
 * lists and thrown errors reach onError with code -1. Transport failures keep their code and get a
 * localized message.
 */
package media.remote;

import com.google.gson.Gson;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.data.TemplateResponse;
import com.dalveren.sz.mediasdk.network.SSZNetWorkResult;

import app.logging3.AppLogger;

import app.delivery.core.util.ResourceUtils;

import app.network.NetworkCallback;
import app.network.request.NetworkRequestBuilder;

import app.res.StringIds;

import app.callback.ApiCallback;

/**
 * Template download manager
 */

public class TemplateDownloader {

    public static void downloadTemplates(ApiCallback callback) {
        NetworkRequestBuilder builder = new NetworkRequestBuilder(MediaSDKSupportLibrary.get().mContext);
        builder.setUrl(UrlConfig.getTemplatesJsonUrl());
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
                    TemplateResponse resp = gson.fromJson(result.getResponseString(), TemplateResponse.class);
                    // An empty template list is treated as an error, so onSuccess only ever
                    // receives a non-empty list.
                    if (resp != null && resp.getTemplates() != null && resp.getTemplates().size() > 0) {
                        if (callback != null) {
                            // The list is passed rather than the response; with a null callback
                            // nothing is reported and the method reaches the final return false.
                            callback.onSuccess(resp.getTemplates(), "from_network");
                            return true;
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(-1, "templates empty");
                        }
                        return false;
                    }
                } catch (Throwable e) {
                    // The warning is written before the callback check, so errors are logged even
                    // without a listener.
                    AppLogger.warn("SSZTemplatesDownloaderManager", "Internal error" + e.getMessage());
                    if (callback != null) {
                        callback.onError(-1, "exception message:" + e.getMessage());
                    }
                    return false;
                }
                return false;
            }

            @Override
            public void onError(int i, String errorMessage) {
                // Only the error code survives; the text becomes the shared network error string.
                if (callback != null) {
                    // Network exception, consistent exception description, use media_sdk_network_error
                    callback.onError(i, ResourceUtils.getString(StringIds.media_sdk_network_error_toast));
                }
            }
        });
        builder.build().execute();
    }

}
