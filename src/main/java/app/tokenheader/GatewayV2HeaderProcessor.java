/*
 * Implements HeaderProcessor for the "X-" header scheme with millisecond timestamps and puts the
 * request headers into a new map instead of the request. buildHeaders adds the timestamp, token
 * and client id, each only when present. The numeric readers return 0 for a missing, empty or
 * unparsable header, and the message readers always return null.
 */
package app.tokenheader;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import appinfo.AppInfo;

import net.jalvovia.HttpRequest;
import net.jalvovia.HttpResponse;

import java.util.HashMap;
import java.util.Map;

import aldebex.util.GatewayLog;

public class GatewayV2HeaderProcessor implements HeaderProcessor {

    @Override
    public int getBizCode(@NonNull HttpResponse response) {
        int code = 0;
        try {
            String responseCode = response.getHeaderIgnoreCase("X-Resp-Code");
            if (!TextUtils.isEmpty(responseCode)) {
                code = Integer.parseInt(responseCode);
            }
        } catch (Exception e) {
            GatewayLog.warn("GatewayV2HeaderProcessor", "can't get business code from header");
        }
        return code;
    }

    @Override
    public long getServerTimeSeconds(@NonNull HttpResponse response) {
        long serverTimes = 0;
        try {
            String timestamp = response.getHeaderIgnoreCase("X-Timestamp-Ms");
            if (!TextUtils.isEmpty(timestamp)) {
                serverTimes = Long.parseLong(timestamp);
            }
        } catch (Exception e) {
            GatewayLog.warn("GatewayV2HeaderProcessor", "can't get server time from header");
        }
        // Converts milliseconds to seconds by truncation: "12345" gives 12, and 0 stays 0.
        return serverTimes / 1000L;
    }

    @Override
    public Map<String, String> buildHeaders(@NonNull HttpRequest request) {
        Map<String, String> headers = new HashMap<>();
        long timeOut = request.getTimeoutMillis();
        AppInfo callback = request.getCallback();

        // The request timeout in milliseconds is sent unscaled; zero or negative leaves the header
        // out.
        if (timeOut > 0) {
            headers.put("X-Timestamp-Ms", String.valueOf(timeOut));
        }

        // Unlike GatewayHeaderProcessor, this uses the cache key as the token without checking the
        // request name.
        String token = request.getCacheKey();
        if (!TextUtils.isEmpty(token)) {
            headers.put("X-Token", token);
        }

        String clientID = callback.getClientId();
        if (!TextUtils.isEmpty(clientID)) {
            headers.put("X-Client-Id", clientID);
        }

        return headers;
    }

    @Override
    public long getServerTimeMillis(@NonNull HttpResponse response) {
        long serverTimeMillis = 0;
        try {
            String timestamp = response.getHeaderIgnoreCase("X-Timestamp-Ms");
            if (!TextUtils.isEmpty(timestamp)) {
                serverTimeMillis = Long.parseLong(timestamp);
            }
        } catch (Exception e) {
            GatewayLog.warn("GatewayV2HeaderProcessor", "can't get server time from header");
        }
        // Returned unscaled, because the header already holds milliseconds.
        return serverTimeMillis;
    }

    @Override
    public String getResponseMessage(@NonNull HttpResponse response) {
        return null;
    }

    @Override
    public String getErrorMessage(@NonNull HttpResponse response) {
        return null;
    }
}
