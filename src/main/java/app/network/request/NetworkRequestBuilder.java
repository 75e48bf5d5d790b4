package app.network.request;

import android.content.Context;

import com.dalveren.sz.mediasdk.network.SSZNetWorkResult;

import java.io.File;
import java.io.IOException;

import app.network.NetworkCallback;
import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One HTTP request of the media SDK's downloaders (configs, magic effects, music, templates):
 * runs on OkHttp's threads, retries a failed connection up to the retry count, and with the cache
 * enabled keeps answers in the app's cache folder, so a repeated download may be answered from it.
 */
public class NetworkRequestBuilder {
    private static final long CACHE_SIZE = 10L * 1024 * 1024;
    private static OkHttpClient client;
    private static OkHttpClient cachingClient;

    private final Context context;
    private String url;
    private String method = "GET";
    private boolean cache;
    private int retryCount;
    private NetworkCallback<SSZNetWorkResult> callback;

    public NetworkRequestBuilder(Context context) {
        this.context = context.getApplicationContext();
    }

    public NetworkRequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public NetworkRequestBuilder useGet() {
        method = "GET";
        return this;
    }

    public NetworkRequestBuilder enableCache() {
        cache = true;
        return this;
    }

    public NetworkRequestBuilder setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public NetworkRequestBuilder setCallback(NetworkCallback<SSZNetWorkResult> callback) {
        this.callback = callback;
        return this;
    }

    public NetworkRequest build() {
        return new NetworkRequest(this);
    }

    private static synchronized OkHttpClient client(Context context, boolean cache) {
        if (client == null) {
            client = new OkHttpClient();
        }
        if (!cache) {
            return client;
        }
        if (cachingClient == null) {
            cachingClient = client.newBuilder()
                    .cache(new Cache(new File(context.getCacheDir(), "media_sdk_http"), CACHE_SIZE))
                    .build();
        }
        return cachingClient;
    }

    /** A built request; execute() starts it, and its callback answers on an OkHttp thread. */
    public static class NetworkRequest {
        private final NetworkRequestBuilder builder;
        private int attempts;

        NetworkRequest(NetworkRequestBuilder builder) {
            this.builder = builder;
        }

        public void execute() {
            Request request;
            try {
                request = new Request.Builder().url(builder.url).method(builder.method, null).build();
            } catch (IllegalArgumentException | NullPointerException e) {
                if (builder.callback != null) {
                    builder.callback.onError(-1, "bad url: " + builder.url);
                }
                return;
            }
            client(builder.context, builder.cache).newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (attempts++ < builder.retryCount) {
                        execute();
                    } else if (builder.callback != null) {
                        builder.callback.onError(-1, e.getMessage());
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try (Response answer = response) {
                        if (builder.callback == null) {
                            return;
                        }
                        if (!answer.isSuccessful()) {
                            builder.callback.onError(answer.code(), answer.message());
                            return;
                        }
                        SSZNetWorkResult result = new SSZNetWorkResult();
                        result.setStatus(answer.code());
                        result.setResponseString(answer.body() == null ? null : answer.body().string());
                        builder.callback.onResult(result, answer.networkResponse() == null
                                ? "from_cache" : "from_network");
                    } catch (IOException e) {
                        onFailure(call, e);
                    }
                }
            });
        }
    }
}
