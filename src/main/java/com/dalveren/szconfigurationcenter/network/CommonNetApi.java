/*
 * Posts a JSON description of the device, app and user to a given configuration URL and hands the
 * raw response text to a CommonNetworkCallback. The OkHttp client comes from the SDK registry's
 * network module when a registry is set; otherwise a new client is created. The call is enqueued,
 * so the callback runs on an OkHttp worker thread rather than the caller's thread.
 */
package com.dalveren.szconfigurationcenter.network;

import java.io.IOException;

import app.logging4.LogFacade;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.SdkRegistryHolder;

public class CommonNetApi {

    public static final String TAG = "BlackListManger";
    public static CommonNetApi mInstance;


    /**
     * The literal text "null" is treated like null or "", so such a response body is never
     * delivered. A whitespace-only string counts as non-empty.
     */
    public static boolean isNullOrEmpty(String str) {
        if (null == str || "".equals(str) || "null".equals(str)) {
            return true;
        }
        return false;
    }

    /**
     * Lazily creates one shared instance on first use.
     */
    public static CommonNetApi getInstance() {
        if (mInstance == null) {
            mInstance = new CommonNetApi();
        }
        return mInstance;
    }

    public void requestConfigData(String baseUrl, final CommonNetworkCallback dataCallBack) {

        LogFacade.debug(TAG, "getConfigData: " + baseUrl);

        OkHttpClient client;
        if (SdkRegistryHolder.getSdkRegistry() != null) {
            client = SdkRegistryHolder.getSdkRegistry().getNetworkModule().getOkHttpClient();
        } else {
            client = new OkHttpClient();
        }

        // Field values come from CommonUtilsApi, which yields "" or 0 when the registry or its
        // data is missing, so the body is still sent with those defaults.
        JSONObject jsonObject = new JSONObject();
        try {
            // The id is sent as a whole 64-bit number.
            jsonObject.put("uid", CommonUtilsApi.getUserId());
            jsonObject.put("app_version", CommonUtilsApi.getAppVersion());
            jsonObject.put("device_id", CommonUtilsApi.getDeviceId());
            jsonObject.put("os_version", CommonUtilsApi.getOsVersion());
            // os and platform are the same fixed numbers on every request.
            jsonObject.put("os", 0);
            jsonObject.put("platform", 1);
            jsonObject.put("support_sdk", CommonUtilsApi.getSupportSdkVersions());
            jsonObject.put("device_model", CommonUtilsApi.getDeviceModel());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // noCache makes OkHttp revalidate with the server instead of serving a stored response.
        CacheControl noCache = new CacheControl.Builder().noCache().build();
        if (client != null) {
            client.newCall(new Request.Builder().url(baseUrl).cacheControl(noCache).post(body).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    ResponseBody responseBody = response.body();
                    if (null == responseBody) {
                        return;
                    }
                    // string() reads the whole body and closes it, so the body can be read only
                    // once.
                    String resultStr = responseBody.string();
                    if (null == resultStr) {
                        return;
                    }

                    // Any non-empty body is passed on with true, whatever the HTTP status code.
                    if (!isNullOrEmpty(resultStr)) {
                        dataCallBack.onData(resultStr, true);
                    }
                }
            });
        }

    }
}
