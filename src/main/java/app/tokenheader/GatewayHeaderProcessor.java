/*
 * Implements HeaderProcessor for a gateway that uses "A-*" request headers and "a-rsp-*" response
 * headers. buildHeaders fills a new map from the request and its AppInfo, using the helper methods
 * for the timestamp, app version, signature and channel check. Each response reader looks up one
 * header case-insensitively. The numeric readers fall back to 0 when the header is absent, empty
 * or not a number, and log a warning only in the last case.
 */
package app.tokenheader;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import appinfo.AppInfo;

import net.jalvovia.HttpRequest;
import net.jalvovia.HttpResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import aldebex.util.GatewayLog;

public class GatewayHeaderProcessor implements HeaderProcessor {

    /**
     * Returns an empty string for every call, so buildHeaders leaves out A-Sign.
     */
    public final String getSignature() {
        return "";
    }

    /**
     * Truncates toward zero: 15999 ms gives "15".
     */
    public final String formatSeconds(long millis) {
        return String.valueOf(
                TimeUnit.MILLISECONDS.toSeconds(millis));
    }

    /**
     * Keeps the text before the first hyphen: "1.2.3-beta" gives "1.2.3" and "-1.2" gives "". A
     * string made only of hyphens splits to an empty array and is returned unchanged.
     */
    public final String extractAppVersion(String appVersion) {
        if (TextUtils.isEmpty(appVersion)) {
            return "";
        }
        String[] parts = appVersion.split("-");
        return parts.length > 0 ? parts[0] : appVersion;
    }

    public final boolean isNativeChannel(String from) {
        return "APA-NATIVE".equals(from);
    }

    @Override
    public int getBizCode(@NonNull HttpResponse response) {
        // 0 is returned when the header is absent, empty or unparsable; "abc" throws
        // NumberFormatException, which is logged before 0 is returned.
        int code = 0;
        try {
            String responseCode = response.getHeaderIgnoreCase("a-rsp-code");
            if (!TextUtils.isEmpty(responseCode)) {
                code = Integer.parseInt(responseCode);
            }
        } catch (Exception e) {
            GatewayLog.warn("GatewayHeaderProcessorFactory", "can't get business code from header");
        }
        return code;
    }

    @Override
    public long getServerTimeSeconds(@NonNull HttpResponse response) {
        long serverTimes = 0;
        try {
            // Returned unscaled, while getServerTimeMillis reads the same header and multiplies it
            // by 1000.
            String timestamp = response.getHeaderIgnoreCase("a-rsp-timestamp");
            if (!TextUtils.isEmpty(timestamp)) {
                serverTimes = Long.parseLong(timestamp);
            }
        } catch (Exception e) {
            GatewayLog.warn("GatewayHeaderProcessorFactory", "can't get server time from header");
        }
        return serverTimes;
    }

    @Override
    public Map<String, String> buildHeaders(@NonNull HttpRequest request) {
        Map<String, String> headers = new HashMap<>();

        // The AppInfo is used without a null check below, so the request must carry one.
        AppInfo callback = request.getCallback();
        long timeOut = request.getTimeoutMillis();
        // The request timeout, not a clock, feeds A-TimeStamp: a 30000 ms timeout becomes "30",
        // and zero or negative leaves the header out.
        if (timeOut > 0) {
            headers.put("A-TimeStamp", formatSeconds(timeOut));
        }

        String token = null;
        String name = request.getName();

        // The cache key is used as the token only when the request has a non-empty name; otherwise
        // A-Token is omitted.
        if (!TextUtils.isEmpty(name)) {
            token = request.getCacheKey();
        }

        if (!TextUtils.isEmpty(token)) {
            headers.put("A-Token", token);
        }

        headers.put("A-OS", "2");
        headers.put("A-RENREREN-DEVICE-TYPE", "2");
        headers.put("A-OSVer", String.valueOf(Build.VERSION.SDK_INT));
        headers.put("A-AppVer", extractAppVersion(callback.getAppVersion()));
        headers.put("A-AppVerCode", String.valueOf(callback.getAppVersionCode()));

        String sign = getSignature();
        if (!TextUtils.isEmpty(sign)) {
            headers.put("A-Sign", sign);
        }

        String language = callback.getLanguage();
        // A-Lang and A-From are always present and are sent as an empty string when AppInfo
        // returns null.
        headers.put("A-Lang", language != null ? language : "");

        String from = callback.getFrom();
        String channel = callback.getChannel();
        // A-Channel is added only when the source is "APA-NATIVE" and the channel is non-empty.
        if (!TextUtils.isEmpty(channel) && isNativeChannel(from)) {
            headers.put("A-Channel", channel);
        }

        headers.put("A-From", from != null ? from : "");

        String sdkVer = callback.getSdkVersion();
        if (!TextUtils.isEmpty(sdkVer)) {
            headers.put("A-Sdk-Ver", sdkVer);
        }

        String deviceKey = callback.getDeviceKey();
        if (!TextUtils.isEmpty(deviceKey)) {
            headers.put("A-RENREREN-DEVICE-KEY", deviceKey);
        }

        return headers;
    }

    @Override
    public String getResponseMessage(@NonNull HttpResponse response) {
        return response.getHeaderIgnoreCase("a-rsp-msg");
    }

    @Override
    public long getServerTimeMillis(@NonNull HttpResponse response) {
        // the header carries seconds
        long serverTimes = 0;
        try {
            String timestamp = response.getHeaderIgnoreCase("a-rsp-timestamp");
            if (!TextUtils.isEmpty(timestamp)) {
                serverTimes = Long.parseLong(timestamp);
            }
        } catch (Exception e) {
            GatewayLog.warn("GatewayHeaderProcessorFactory", "can't get server time from header");
        }
        // A timestamp of "12" yields 12000; an absent or bad header still yields 0.
        return serverTimes * 1000;
    }

    @Override
    public String getErrorMessage(@NonNull HttpResponse response) {
        return response.getHeaderIgnoreCase("a-rsp-err-msg");
    }
}
