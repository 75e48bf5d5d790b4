/*
 * Sends a JSON request body by POST to the endpoint URL and turns a successful reply into an
 * MMSImgData that is handed to a caller-supplied callback. requestEndPoints sets the requesting
 * flag in the shared EndRetriverCache and enqueues the call on a client from createHttpClient.
 * Both onFailure and onResponse clear that flag as their first step. A reply with code 0 and a
 * data object goes through ConfigSdk and MmsConfigManager, and the config they return is parsed
 * and persisted with a derived strategy through EndPointStorage. Every outcome writes timing and
 * status entries to the report map before the callback fires.
 */
package endpoint;

import android.text.TextUtils;

import app.domain.SdkAppInfo;
import app.endpoint.EndpointModelParser;
import app.endpoint.MmsConfigManager;
import com.google.gson.Gson;
import com.dalveren.sz.endpoint.endpointservice.model.EndRetriverCache;
import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData;
import com.dalveren.sz.endpoint.endpointservice.report.SSZVideoUploadReport;
import app.debug.AppContextHolder;
import app.logging5.Logger2;
import utils.UrlConfig;
import storage.EndPointStorage;
import sdk.ConfigSdk;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class EndPointNetClient {
    public static String TAG = "GetEndPointNet";
    /**
     * Content type used for every request body built here.
     */
    public static MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
    /**
     * One report object per client instance, shared by every request this client issues; each
     * outcome fills its map before deciding whether to send the event.
     */
    public SSZVideoUploadReport veUploadLogEventClient = new SSZVideoUploadReport();

    /**
     * Returns at once; the outcome arrives later on OkHttp's callback thread. state is compared
     * against the configured retry count to decide whether a failure is reported, and fromType is
     * only recorded in the report.
     */
    public void requestEndPoints(String reqParams, final EndPointCallback getCallback, final int state, final int fromType) {
        Logger2.info(TAG, "getEndPointData in retryCount: " + state);
        // Set before the call is enqueued and cleared at the start of both callbacks, so the flag
        // spans the whole network round trip.
        EndRetriverCache.getInstance().setInRequestingEndPointData(true);
        // Final so the callback can capture it; every costTime below is measured from this moment.
        final long request_start = System.currentTimeMillis();
        Logger2.info(TAG, "getStrategy requestBody: " + reqParams);

        OkHttpClient httpClient = createHttpClient();
        RequestBody requestBody = RequestBody.create(mediaType, reqParams);
        // noCache forces a network round trip instead of a cached response.
        CacheControl cacheControl = new CacheControl.Builder().noCache().build();
        Request request = new Request.Builder()
                .url(UrlConfig.getEndPointUrl())
                .cacheControl(cacheControl)
                .post(requestBody)
                .build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EndRetriverCache.getInstance().setInRequestingEndPointData(false);
                long costTime = System.currentTimeMillis() - request_start;
                // Key 28 takes the elapsed milliseconds, 26 the result code, 43 the state and 46
                // fromType; every branch below fills the same keys.
                veUploadLogEventClient.getReportMap().putLong(28, costTime);
                veUploadLogEventClient.getReportMap().putLong(26, 1001);
                veUploadLogEventClient.getReportMap().putInteger(43, state);
                veUploadLogEventClient.getReportMap().putInteger(46, fromType);
                // Failures are reported only once state reaches the retry count. With a count of
                // 3, a call with state 1 stays silent and a call with state 3 or 4 reports.
                if (state >= EndRetriverCache.getInstance().getNetworkFailRetryCount()) {
                    veUploadLogEventClient.reportMMSImgGetStrategyEvent();
                }
                Logger2.info(getLogTag(), "onFailure: " + e.getMessage());

                if (getCallback != null) {
                    // The callback always receives 1001 on failure, whatever the cause.
                    getCallback.onFailure(1001);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                EndRetriverCache.getInstance().setInRequestingEndPointData(false);
                long costTime = System.currentTimeMillis() - request_start;
                ResponseBody responseBody = response.body();
                MMSImgData imgData = null;
                if (responseBody != null) {
                    String responseStr;
                    try {
                        responseStr = responseBody.string();
                    } catch (IOException e) {
                        // A read error is routed through onFailure, so it is reported and called
                        // back exactly like a network failure.
                        onFailure(call, e);
                        return;
                    }
                    Logger2.info(getLogTag(), "getStrategy body " + responseStr);

                    // Defaulting to 1001 means a reply with no "code" field, or with a body that
                    // is not JSON, falls into the failure branch.
                    int code = 1001;
                    JSONObject jsonData = null;
                    try {
                        JSONObject jsonResponse = new JSONObject(responseStr);
                        code = jsonResponse.optInt("code", 1001);
                        jsonData = jsonResponse.optJSONObject("data");
                        Logger2.info(getLogTag(), "code:" + code + "  msg: " + jsonResponse.optString("msg"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        code = 1001;
                    }
                    // Success needs both a code of exactly 0 and a non-null "data" object.
                    if (code == 0 && jsonData != null) {
                        Gson gson = new Gson();
                        try {
                            Logger2.info(getLogTag(), "set config to sdk: " + responseStr);
                            // The raw body goes to the SDK and the config manager first; what is
                            // parsed next is the config data the manager hands back, not the body
                            // itself.
                            ConfigSdk.getInstance().saveConfig(responseStr);
                            MmsConfigManager.getInstance().setConfigContent(responseStr);
                            String configData = MmsConfigManager.getInstance().getConfigData();
                            // An empty result leaves imgData null, which sends the request down
                            // the failure branch below.
                            if (!TextUtils.isEmpty(configData)) {
                                Logger2.info(getLogTag(), "featch result from sdk: " + configData);

                                JSONObject dataObject = new JSONObject(configData).optJSONObject("data");
                                Logger2.info(getLogTag(), "dataStr: " + dataObject.toString());
                                // The "data" object is re-serialized to a string so that Gson can
                                // map it onto MMSImgData.
                                imgData = gson.fromJson(dataObject.toString(), MMSImgData.class);

                                // Storage is written only after fromJson succeeds, so data that
                                // fails to parse is never persisted.
                                EndPointStorage.saveCacheData(AppContextHolder.getContext(), configData);
                                String strategy =
                                        EndpointModelParser.getInstance().parseEndpointModels(responseStr, true);
                                EndPointStorage.saveStrategy(AppContextHolder.getContext(), strategy);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                            imgData = null;
                        }

                        // A successful fetch is always reported, whatever the state value.
                        if (imgData != null) {
                            veUploadLogEventClient.getReportMap().putLong(28, costTime);
                            veUploadLogEventClient.getReportMap().putLong(26, 0);
                            // Key 27 is written only when the nested mmsImg.data is present.
                            if (imgData != null
                                    && imgData.mmsImg != null
                                    && imgData.mmsImg.data != null) {
                                veUploadLogEventClient.getReportMap().putLong(27, imgData.ver);
                            }
                            veUploadLogEventClient.getReportMap().putInteger(43, state);
                            veUploadLogEventClient.getReportMap().putInteger(46, fromType);
                            veUploadLogEventClient.reportMMSImgGetStrategyEvent();
                            if (getCallback != null) {
                                // Success is signalled with code 1.
                                getCallback.onSuccess(1, imgData);
                            }
                        } else {
                            veUploadLogEventClient.getReportMap().putLong(28, costTime);
                            veUploadLogEventClient.getReportMap().putLong(26, 1001);
                            veUploadLogEventClient.getReportMap().putInteger(43, state);
                            veUploadLogEventClient.getReportMap().putInteger(46, fromType);
                            if (state >= EndRetriverCache.getInstance().getNetworkFailRetryCount()) {
                                veUploadLogEventClient.reportMMSImgGetStrategyEvent();
                            }
                            if (getCallback != null) {
                                getCallback.onFailure(1001);
                            }
                        }
                    } else {
                        veUploadLogEventClient.getReportMap().putLong(28, costTime);
                        // The server's own code is recorded here, but the callback below still
                        // receives 1001.
                        veUploadLogEventClient.getReportMap().putLong(26, code);
                        veUploadLogEventClient.getReportMap().putInteger(43, state);
                        veUploadLogEventClient.getReportMap().putInteger(46, fromType);
                        if (state >= EndRetriverCache.getInstance().getNetworkFailRetryCount()) {
                            veUploadLogEventClient.reportMMSImgGetStrategyEvent();
                        }
                        if (getCallback != null) {
                            getCallback.onFailure(1001);
                        }
                    }
                } else {
                    veUploadLogEventClient.getReportMap().putLong(28, costTime);
                    veUploadLogEventClient.getReportMap().putLong(26, 1001);
                    veUploadLogEventClient.getReportMap().putInteger(43, state);
                    veUploadLogEventClient.getReportMap().putInteger(46, fromType);
                    if (state >= EndRetriverCache.getInstance().getNetworkFailRetryCount()) {
                        veUploadLogEventClient.reportMMSImgGetStrategyEvent();
                    }
                    if (getCallback != null) {
                        getCallback.onFailure(1001);
                    }
                }
            }
        });
    }

    private static String getLogTag() {
        return TAG;
    }

    public interface EndPointCallback {
        void onSuccess(int code, MMSImgData imgData);

        void onFailure(int code);
    }

    /**
     * Uses the client from SdkAppInfo when it is non-null. Otherwise it builds a new client on
     * each call, with 60-second connect, read and write timeouts.
     */
    public static OkHttpClient createHttpClient() {
        OkHttpClient httpClient = SdkAppInfo.getHttpClient();
        if (httpClient == null) {
            return new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return httpClient;
    }

}
