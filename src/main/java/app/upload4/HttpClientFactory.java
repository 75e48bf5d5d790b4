/*
 * Lazily creates one shared OkHttpClient and caches it in a static field. The registry's provider
 * is asked first; only if that yields null or throws (the exception is printed) does the factory
 * build its own client with a fresh Dispatcher. Once a client is cached, every later call returns
 * it and ignores the config argument.
 */
package app.upload4;

import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import app.sdk.SdkRegistryHolder;
import app.config.RequestConfig;

public class HttpClientFactory {
    public static int maxRequests = 5;
    public static int ioTimeout = 30000;
    public static int connectTimeout = 15000;
    public static OkHttpClient client;

    
    public static OkHttpClient createClient(RequestConfig config) {
        if (client != null)
            return client; 
        try {
            client = SdkRegistryHolder.getSdkRegistry().getHttpClientProvider().getClient();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (client == null) {
            Dispatcher dispatcher = new Dispatcher();
            // A null config falls back to the static defaults: 5 concurrent requests, 15000 ms to
            // connect, 30000 ms for reads and writes. Changing those fields after the client
            // exists has no effect.
            if (config == null) {
                dispatcher.setMaxRequests(maxRequests);
                client = (new OkHttpClient()).newBuilder().connectTimeout(connectTimeout, TimeUnit.MILLISECONDS).readTimeout(ioTimeout, TimeUnit.MILLISECONDS).writeTimeout(ioTimeout, TimeUnit.MILLISECONDS).dispatcher(dispatcher).build();
            } else {
                dispatcher.setMaxRequests(config.getMaxRequests());
                client = (new OkHttpClient()).newBuilder().connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS).readTimeout(config.getIoTimeout(), TimeUnit.MILLISECONDS).writeTimeout(config.getIoTimeout(), TimeUnit.MILLISECONDS).dispatcher(dispatcher).build();
            }
        }
        return client;
    }
}
