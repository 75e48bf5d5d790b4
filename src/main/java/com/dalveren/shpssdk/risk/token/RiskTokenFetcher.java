/*
 * Obtains a risk token for one business id by asking the native layer for an encrypted token and a
 * request descriptor, then posting the token through the shared API client. fetchRiskToken()
 * returns before the network reply arrives; the anonymous callback later reaches handleResponse()
 * or notifyFail() through the static dispatch helpers. requestStartTime is written just before the
 * request is sent and read in both callbacks to store the elapsed milliseconds in ProviderStorage.
 * The failure paths here go through notifyFail(), which informs the token manager, logs the error
 * and calls the listener.
 */
package com.dalveren.shpssdk.risk.token;

import android.text.TextUtils;

import com.dalveren.shpssdk.body.StringBody;
import com.dalveren.shpssdk.device.LogUtils;
import com.dalveren.shpssdk.device.ProviderStorage;
import com.dalveren.shpssdk.device.RiskTokenManager2;
import com.dalveren.shpssdk.net.util.HttpResponse;
import com.dalveren.shpssdk.network.config.RemoteConfig;
import com.dalveren.shpssdk.timesync.TimeSyncManager;
import com.dalveren.shpssdk.util.StringDecoder;
import com.dalveren.shpssdk.network.ApiClient;
import com.dalveren.shpssdk.network.RequestCallback;
import com.dalveren.shpssdk.callback.DetectionListener;
import com.dalveren.shpssdk.NativeBridge;
import com.dalveren.shpssdk.ParcelData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RiskTokenFetcher {

    public final DetectionListener listener;
    public int bizId;
    /**
     * Each callback subtracts this from the current time, so it must be set before reportEvent is
     * called.
     */
    public long requestStartTime;//请求开始的时间

    public RiskTokenFetcher(int bizId, DetectionListener listener) {
        this.listener = listener;
        this.bizId = bizId;
    }

    /**
     * Always returns null; the real outcome reaches the listener later through onMessage or
     * onError.
     */
    public Object run() {
        return fetchRiskToken();
    }

    public void cancel() {

    }

    public void setParams(HashMap params) {

    }

    public String getName() {
        return StringDecoder.decode("2731", "uuvwvvwvv");
    }

    public Void fetchRiskToken() {
        try {
            // onSuccess is invoked before any token work, so it fires even when a later step fails
            // and onError follows.
            if (listener != null) {
                listener.onSuccess();
            }
            // A null or empty native token stops here with code -424, before any request
            // descriptor is built.
            String encToken = NativeBridge.fetchToken(false);
            if (TextUtils.isEmpty(encToken)) {
                notifyFail(-424, StringDecoder.decode("185A130505", "vwvwwwuvv"));
                return null;
            }
            ParcelData data = NativeBridge.createRequest(0xFFFB);
            // The descriptor must report flags equal to 1 and a non-empty packageName; otherwise
            // the failure uses -424 and appends the flags value, so flags 0 ends the message with
            // 0.
            if (data.flags != 1 || TextUtils.isEmpty(data.packageName)) {
                notifyFail(-424, StringDecoder.decode("40424244444A", "vwwwuwvvv") + data.flags);
                return null;
            }
            requestStartTime = System.currentTimeMillis();
            ApiClient.getInstance().reportEvent(bizId, data.packageName, new StringBody(encToken), new RequestCallback() {
                @Override
                public void onError(int code, String msg) {
                    // Elapsed time goes under a different key on error than on response, while the
                    // last-fetch time uses the synced clock rather than System time.
                    ProviderStorage.putLong(StringDecoder.decode("0144", "uwuvvuwvv"),
                            System.currentTimeMillis() - RiskTokenFetcher.getRequestStartTime(RiskTokenFetcher.this));
                    RemoteConfig.getInstance().setLastFetchTime(TimeSyncManager.getCurrentTimeMillis());
                    RiskTokenFetcher.dispatchFail(RiskTokenFetcher.this, code, msg);
                }

                @Override
                public void onResponse(HttpResponse response) {
                    ProviderStorage.putLong(StringDecoder.decode("0146", "uuvvuwwwu"),
                            System.currentTimeMillis() - RiskTokenFetcher.getRequestStartTime(RiskTokenFetcher.this));
                    RemoteConfig.getInstance().setLastFetchTime(TimeSyncManager.getCurrentTimeMillis());
                    RiskTokenFetcher.dispatchResponse(RiskTokenFetcher.this, response);
                }

                @Override
                public void onCancel() {

                }
            });
        } catch (Throwable e) {
            // Any throwable from the native calls or request setup becomes error -425 carrying the
            // exception text.
            LogUtils.errorThrowable(e);
            e.printStackTrace();
            notifyFail(-425, e.toString());
        }
        return null;
    }

    private void handleResponse(HttpResponse response) {
        // Success needs a non-empty body that parses as JSON with a nested object holding a
        // non-empty session id; the token field is stored even when the session id then turns out
        // empty.
        String res = response.readBody();
        if (!TextUtils.isEmpty(res)) {
            String sessionId = null;
            try {
                JSONObject json = new JSONObject(res);
                JSONObject resultObj = json.optJSONObject(StringDecoder.decode("11140117", "uuuvuuwvu"));
                if (resultObj != null) {
                    RemoteConfig.getInstance().setToken(resultObj.optString(StringDecoder.decode("1411123F18101A", "wwuvvvuvv")));
                    sessionId = resultObj.optString(StringDecoder.decode("051F041C211A1C1219", "wvwwuuwww"));
                }
                if (!TextUtils.isEmpty(sessionId)) {
                    // The session id goes to RemoteConfig, then the token manager, then the
                    // listener, and the return skips notifyFail.
                    RemoteConfig.getInstance().setSessionIdAndReport(false, sessionId);
                    RiskTokenManager2.getInstance().onGetRiskTokenSuccess(sessionId);
                    if (listener != null) {
                        listener.onMessage(sessionId);
                    }
                    return;
                }
            } catch (JSONException e) {
                LogUtils.errorThrowable(e);
                e.printStackTrace();
            }
        }
        // Reached for an empty body, malformed JSON, a missing nested object or an empty session
        // id; the HTTP status becomes the error code, and the raw body the message, or fixed text
        // when the body is empty.
        notifyFail(response.getStatusCode(), TextUtils.isEmpty(res) ? StringDecoder.decode("10171E1B", "vvwwuwvvv") : res);
    }

    /**
     * Lets the anonymous callback read instance state through an explicit fetcher reference.
     */
    public static long getRequestStartTime(RiskTokenFetcher fetcher) {
        return fetcher.requestStartTime;
    }

    private void notifyFail(int errorCode, String errorMsg) {
        RiskTokenManager2.getInstance().onGetRiskTokenFail(errorCode, errorMsg);
        // The manager's generic failure call always comes first; only messages containing a
        // specific marker also trigger the certification-failure notice.
        if (!TextUtils.isEmpty(errorMsg)
                && errorMsg.contains(StringDecoder.decode("243E3A263230283F222326262925303D323523", "wvuvwuwwv"))) {
            RiskTokenManager2.getInstance().onVerifyCertificationFail(errorMsg);
        }
        LogUtils.logError(StringDecoder.decode("0512064C", "wwwvwwwuu") + errorCode + StringDecoder.decode("5957", "uwwvvwuuv") + errorMsg);
        if (listener != null) {
            listener.onError(errorCode, errorMsg);
        }
    }

    public static void dispatchResponse(RiskTokenFetcher fetcher, HttpResponse response) {
        fetcher.handleResponse(response);
    }

    public static void dispatchFail(RiskTokenFetcher fetcher, int statusCode, String message) {
        fetcher.notifyFail(statusCode, message);
    }
}
