/*
 * Lazily creates one OkHttpClient, holds it in a static field and returns it on every later call.
 * It first takes the client from SdkAppInfo.getHttpClient(), printing and ignoring any exception.
 * Only if that yields null does it build its own client, with a dispatcher capping concurrent
 * requests.
 */
package app.upload7;

import java.util.concurrent.TimeUnit;

import app.config.ClientConfig;
import app.domain.SdkAppInfo;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * 单例提供HttpClient
 */

public class HttpClientProvider {
    /**
     * Once this is set, clientConfig and the default fields below are no longer read, so changing
     * them later has no effect on the shared client.
     */
    public static OkHttpClient sharedClient;
    public static int maxRequests = 5;
    public static int ioTimeoutMs = 30000; //30s
    public static int connectTimeoutMs = 15000; //15s

    /**
     * HttpClient单例
     */
    public static OkHttpClient getOrCreateClient(ClientConfig clientConfig) {
        if (sharedClient != null) {
            return sharedClient;
        }
        try {
            sharedClient = SdkAppInfo.getHttpClient();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (null == sharedClient) {
            Dispatcher dispatcher = new Dispatcher();
            // Without a config the static defaults apply: at most 5 concurrent requests, a 15 s
            // connect timeout and 30 s read and write timeouts. Config values are likewise taken
            // as milliseconds.
            if (null == clientConfig) {
                dispatcher.setMaxRequests(maxRequests);
                sharedClient = new OkHttpClient()
                        .newBuilder()
                        .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
                        .readTimeout(ioTimeoutMs, TimeUnit.MILLISECONDS)
                        .writeTimeout(ioTimeoutMs, TimeUnit.MILLISECONDS)
                        .dispatcher(dispatcher)
                        .build();
            } else {
                dispatcher.setMaxRequests(clientConfig.getMaxRequests());
                sharedClient = new OkHttpClient()
                        .newBuilder()
                        .connectTimeout(clientConfig.getConnectTimeout(), TimeUnit.MILLISECONDS)
                        .readTimeout(clientConfig.getIoTimeout(), TimeUnit.MILLISECONDS)
                        .writeTimeout(clientConfig.getIoTimeout(), TimeUnit.MILLISECONDS)
                        .dispatcher(dispatcher)
                        .build();
            }
        }

        return sharedClient;
    }
}
