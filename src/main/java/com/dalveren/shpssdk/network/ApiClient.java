package com.dalveren.shpssdk.network;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.shpssdk.device.DeviceInfo;
import com.dalveren.shpssdk.device.RiskTokenManager2;
import com.dalveren.shpssdk.bundle.HttpRequest;
import com.dalveren.shpssdk.bundle.ParamMap;
import com.dalveren.shpssdk.net.util.HttpResponse;
import com.dalveren.shpssdk.net.util.TaskExecutor2;
import com.dalveren.shpssdk.body.RequestBody2;
import com.dalveren.shpssdk.network.call.LoadCallback;
import com.dalveren.shpssdk.network.transport.HttpConnection;
import com.dalveren.shpssdk.util.StringDecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManager;

/**
 * A single shared instance holds one parameter map and one HttpClientBuilder that every post goes
 * through.
 */
public class ApiClient {
    public static final String TAG = "vvvvwwvwu";
    /**
     * This is volatile so that double-checked locking never hands another thread a
     * half-constructed instance.
     */
    public static volatile ApiClient instance;
    public final HashMap<String, String> params = new HashMap<>();
    public final HttpClientBuilder httpBuilder = new HttpClientBuilder();

    public String baseUrl;
    public String resolvedUrl;

    public static final class Endpoints {
        public static final String endpointPrimary = StringDecoder.decode("5A01445A051F0704121658041006180503", "uwvuvwwww");
        public static final String endpointSecondary = StringDecoder.decode("5A034659061F050512165A071305180702", "uuuvuwuvw");
        public static final String endpointTertiary = StringDecoder.decode("5A034759051D050412165A1000131B01", "uuuvvuuww");
        public static final String endpointQuaternary = StringDecoder.decode("59004458051F07051015591201131903", "vvwwvwwvu");
        public static final String endpointQuinary = StringDecoder.decode("59004459161918111F11", "vvwvuvvwv");
    }

    public static final class NetworkStatus2 {
        public static final int STATE_ONE = 1;
        public static final int STATE_TWO = 2;
        public static final int STATE_THREE = 3;
        public static final int STATE_FOUR = 4;
        public static final int STATE_ZERO = 0;
    }

    /**
     * The second null check, made under the lock, stops two racing threads from each creating an
     * instance.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {}

    /**
     * Each call rebuilds the map from scratch and generates a new random UUID value. Custom
     * entries are put last, so a custom key overrides a default key with the same name. A null or
     * empty map leaves only the defaults.
     */
    public void resetParams(HashMap<String, String> customParams) {
        params.clear();

        params.put(StringDecoder.decode("351919011018035A220F0612", "vvwuuvwwv"), StringDecoder.decode("02100F0259071B171E18", "vuwvvwwvw"));
        params.put(StringDecoder.decode("041D1A0713125B01041616101E12", "wuuwvwvuv"), UUID.randomUUID().toString());
        params.put(StringDecoder.decode("1705053C12", "vuuuvuvvu"), "" + RiskTokenManager2.getInstance().getStatus());
        params.put(StringDecoder.decode("06131C231305041F191B", "uwwuvwwvv"), StringDecoder.decode("46444747", "uvwwvuvvu"));
        params.put(StringDecoder.decode("1A04", "uwvvuwuww"), StringDecoder.decode("17191307181C11", "vwwuwuuvu"));
        params.put(StringDecoder.decode("1806001207", "wuvwuuvvu"), "" + DeviceInfo.getSdkVersion());
        params.put(StringDecoder.decode("1A1A11101B", "wuuuwvvvw"), DeviceInfo.getDeviceModel());
        params.put(StringDecoder.decode("1707141813", "uuuvwuvvw"), DeviceInfo.getBrand());

        if (customParams != null && !customParams.isEmpty()) {
            params.putAll(customParams);
        }
    }

    /**
     * Key managers are passed as null, and a null or empty map changes nothing.
     */
    public void applyParams(HashMap<String, String> params) {
        this.configureSsl(params, null);
    }

    /**
     * A null or empty url is ignored and the previous values are kept. baseUrl keeps the original
     * casing while resolvedUrl is lowercased. When neither prefix matches, the prepended prefix is
     * joined to the original-case url.
     */
    public void setBaseUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            baseUrl = url;
            String cleaned = url.toLowerCase();
            resolvedUrl = cleaned;
            if (!cleaned.startsWith(StringDecoder.decode("1F030207044F5959", "wwvwwuvvu")) && !cleaned.startsWith(StringDecoder.decode("1E0302054F5959", "vwvuuvvww"))) {
                resolvedUrl = StringDecoder.decode("1D030306064D5858", "uwwvuwwww") + url;
            }
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Each call copies the shared params into a fresh builder, so per-request additions never
     * reach the shared map.
     */
    private ParamMap.ParamMapBuilder buildParams() {
        ParamMap.ParamMapBuilder builder = new ParamMap.ParamMapBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder;
    }

    public void postUrl(String url, RequestBody2 body, RequestCallback callback) {
        ParamMap.ParamMapBuilder builder = buildParams();
        doPost(url, builder, body, callback);
    }

    /**
     * When resolvedUrl is null the url is just the path, and doPost then rejects the request.
     */
    public void postDefault(RequestBody2 body, RequestCallback callback) {
        StringBuilder url = new StringBuilder();
        if (resolvedUrl != null) {
            url.append(resolvedUrl);
        } else {
            url.append("");
        }
        url.append(StringDecoder.decode("58034458161818101F10", "wuwwuwvvv"));
        postUrl(url.toString(), body, callback);
    }

    public void postEndpoint(String endpointType, RequestBody2 body, RequestCallback callback) {
        StringBuilder url = new StringBuilder();
        if (resolvedUrl != null) {
            url.append(resolvedUrl);
        } else {
            url.append("");
        }
        String endpoint;
        // Any other value, including null, selects the second path.
        if (TextUtils.equals(endpointType, StringDecoder.decode("0145", "wvwwuuuuv"))) {
            endpoint = StringDecoder.decode("5900445A051F06041215591203131902", "vvwuvwvww");
        } else {
            endpoint = StringDecoder.decode("5903475A051F070413155A1003131903", "vuuuvwwwv");
        }
        url.append(endpoint);
        postUrl(url.toString(), body, callback);
    }

    /**
     * The event code and the current time in milliseconds are added to this request only.
     */
    public void reportEvent(int eventCode, String eventType, RequestBody2 body, RequestCallback callback) {
        ParamMap.ParamMapBuilder builder = buildParams();
        builder.add(StringDecoder.decode("07180602220F0612", "wwuvvvvwv"), String.valueOf(eventCode));
        builder.add(StringDecoder.decode("060C131203", "uvwwwvwuw"), String.valueOf(System.currentTimeMillis()));

        StringBuilder url = new StringBuilder();
        if (resolvedUrl != null) {
            url.append(resolvedUrl);
        } else {
            url.append("");
        }
        String endpoint;
        // Any other value, including null, selects the second path.
        if (TextUtils.equals(eventType, StringDecoder.decode("0045", "vvvvwuuvv"))) {
            endpoint = StringDecoder.decode("5A034558051F070412165A041206180503", "uuvwvwwww");
        } else {
            endpoint = StringDecoder.decode("59004759051D06061015590713061A0401", "vvuvvuvuu");
        }
        url.append(endpoint);
        doPost(url.toString(), builder, body, callback);
    }

    /**
     * The guard checks resolvedUrl, not the url argument, so nothing is sent until setBaseUrl has
     * stored a non-empty url. Error codes are -1 for a missing base url, -919 for a transport
     * exception, and the HTTP status otherwise. A null callback silently drops all results.
     */
    public void doPost(String url, ParamMap.ParamMapBuilder params, RequestBody2 body, final RequestCallback callback) {
        if (TextUtils.isEmpty(resolvedUrl)) {
            if (callback != null) {
                callback.onError(-1, StringDecoder.decode("3F19040356301807030E", "wvwwvuuww"));
            }
            return;
        }
        HttpRequest request = new HttpRequest.HttpRequestBuilder()
                .setUrl(url)
                .setMethod(HttpConnection.HttpMethod.POST)
                .setParams(params)
                .setBodyType(body)
                .build();
        // The request is enqueued, so this method returns before any response arrives.
        httpBuilder.newCall(request).enqueue(new LoadCallback() {
            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onError(-919, e.toString());
                }
            }

            @Override
            public void onSuccess(HttpResponse response) {
                if (callback == null) {
                    return;
                }
                int statusCode = response.getStatusCode();
                // Only exactly 200 counts as success; other 2xx codes such as 204 are reported
                // through onError with their status.
                if (statusCode == 200) {
                    callback.onResponse(response);
                } else {
                    callback.onError(statusCode, response.toString());
                }
            }
        });
    }

    /**
     * A null or empty cert map leaves the SSL configuration unchanged.
     */
    public void configureSsl(HashMap<String, String> cert, KeyManager[] keyManagers) {
        if (cert != null && cert.size() > 0) {
            httpBuilder.setKeyManagers(cert, keyManagers);
        }
    }

    /**
     * A null task, or a null dispatcher, means the task is silently dropped.
     */
    public void executeAsync(Runnable task) {
        if (task != null) {
            TaskExecutor2 executor = httpBuilder.getDispatcher();
            if (executor != null) {
                executor.post(task);
            }
        }
    }
}
