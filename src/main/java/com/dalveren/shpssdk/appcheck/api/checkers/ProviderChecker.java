/*
 * Gets the token from a content provider call rather than a bound service, overriding check
 * completely while keeping the base contract. It is available only on Android 10 (API 29) and
 * later. A token counts only when the reply bundle carries status 0 and a non-empty string.
 */
package com.dalveren.shpssdk.appcheck.api.checkers;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalveren.shpssdk.util.StringDecoder;
import com.dalveren.shpssdk.appcheck.api.ResultCallback;
import com.dalveren.shpssdk.device.LogUtils;

/**
 * 内容提供器检查
 */
public class ProviderChecker extends BoundServiceChecker {
    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public ProviderChecker(Context context) {
        super(context);
    }

    @Override
    public boolean isAvailable() {
        // Availability depends only on the API level, not on whether the provider exists; a
        // missing provider surfaces later as a retryable failure.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    @Override
    public void check(ResultCallback resultCallback) {
        // 上下文和回调接口不能为空
        if (resultCallback != null && context != null) {
            // 不可用则直接回调不可用
            if (!isAvailable()) {
                resultCallback.onFailure(false, null);
                return;
            }
            ContentProviderClient client = null;
            try {
                Uri uri = Uri.parse(StringDecoder.decode("161818011019014F595A14185B1B02171C175B1E12101B031C010F5A1E12101B031C010F", "uwvuuwuuv"));
                // Returns null when no provider matches the URI, which falls through to the
                // retryable failure below.
                client = context.getContentResolver().acquireContentProviderClient(uri);
                if (client != null) {
                    Bundle response = client.call(StringDecoder.decode("11100139373C31", "vuuvvuuuv"), null, null);
                    // Default -1 makes a missing status key count as failure, as does any non-zero
                    // status.
                    if (response != null
                        && response.getInt(StringDecoder.decode("14181212", "wwvwvvvwu"), -1) == 0) {
                        String token = response.getString(StringDecoder.decode("1F12", "vvwuuwvuv"));
                        if (!TextUtils.isEmpty(token)) {
                            resultCallback.onSuccess(token);
                            return;
                        }
                    }
                }
                // Reached when the client or response is null, the status is not 0, or the token
                // is empty.
                resultCallback.onFailure(true, StringDecoder.decode("101A07010F", "uwwuvuwvu"));
            } catch (Throwable throwable) {
                LogUtils.warnThrowable(throwable);
                resultCallback.onFailure(true, throwable.toString());
            } finally {
                if (client != null) {
                    try {
                        // close() exists from API 24 (N); older releases use release(). Errors are
                        // swallowed so cleanup cannot raise anything after the callback has been
                        // sent.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            client.close();
                        } else {
                            client.release();
                        }
                    } catch (Throwable ignores) {
                    }
                }
            }
        }
    }
}
