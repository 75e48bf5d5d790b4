/*
 * Implements HeaderProcessor for an "X-" header scheme whose timestamp is in milliseconds. Unlike
 * the other processors, buildHeaders writes its values into the request's query-parameter map
 * through HeadersUtils and returns an empty map. The numeric response readers parse X-Resp-Code
 * and X-Timestamp-Ms and return 0 when the header is absent, empty or unparsable. The message
 * readers return nothing.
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
import aldebex.util.HeadersUtils;

public class GatewayRnV2HeaderProcessor implements HeaderProcessor {
    @Override
    public int getBizCode(@NonNull HttpResponse response) {
        int code = 0;
        try {
            String responseCode = response.getHeaderIgnoreCase("X-Resp-Code");
            if (!TextUtils.isEmpty(responseCode)) {
                code = Integer.parseInt(responseCode);
            }
        } catch (Exception e) {
            GatewayLog.warn("GatewayRnV2HeaderProcessor", "can't get business code from header");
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
            GatewayLog.warn("GatewayRnV2HeaderProcessor", "can't get server time from header");
        }
        // Converts milliseconds to whole seconds by truncation: 12345 gives 12.
        return serverTimes / 1000L;
    }

    @Override
    public Map<String, String> buildHeaders(@NonNull HttpRequest request) {
        Map<String, String> headers = new HashMap<>();
        // The request's own query-parameter map is changed in place; the local headers map is
        // never filled.
        Map<String, String> queryParams = request.getQueryParams();
        long timeout = request.getTimeoutMillis();
        AppInfo appInfo = request.getCallback();

        // When positive, the timeout in milliseconds is sent unscaled as X-Timestamp-Ms.
        if (timeout > 0) {
            HeadersUtils.addHeaderIfAbsent(
                    queryParams, "X-Timestamp-Ms", String.valueOf(timeout));
        }

        // The token goes through setHeader, while the timestamp and client id go through
        // addHeaderIfAbsent.
        String token = request.getCacheKey();

        if (!TextUtils.isEmpty(token)) {
            HeadersUtils.setHeader(queryParams, "X-Token", token);
        }

        String clientID = appInfo.getClientId();
        if (!TextUtils.isEmpty(clientID)) {
            HeadersUtils.addHeaderIfAbsent(queryParams, "X-Client-Id", clientID);
        }

        // This entry is added on every call, whether or not a token or client id was found.
        queryParams.put("sppsdk-intercept", "true");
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
            GatewayLog.warn("GatewayRnV2HeaderProcessor", "can't get server time from header");
        }
        return serverTimeMillis;
    }

    @Override
    public String getResponseMessage(@NonNull HttpResponse response) {
        // This scheme reads no message headers, so both message readers return null.
        return null;
    }

    @Override
    public String getErrorMessage(@NonNull HttpResponse response) {
        return null;
    }
}
