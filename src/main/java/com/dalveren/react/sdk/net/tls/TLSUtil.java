package com.dalveren.react.sdk.net.tls;

import java.util.Arrays;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

/**
 * The TLS set-up of the SDK's own HTTP client: modern TLS for https, plain text for http.
 */
public class TLSUtil {
    public static OkHttpClient.Builder enableTls(OkHttpClient.Builder builder) {
        return builder.connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT));
    }
}
