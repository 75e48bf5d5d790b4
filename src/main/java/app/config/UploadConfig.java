package app.config;

import okhttp3.OkHttpClient;

/**
 * The upload SDK's host settings: the user token its request headers carry and the HTTP client
 * its calls go through. The app hands the SDK neither, so headers carry no token and the SDK
 * builds its own client (UploadNetwork.getHttpClient).
 */
public final class UploadConfig {

    private UploadConfig() {
    }

    public static String getUserToken() {
        return null;
    }

    public static OkHttpClient getOkHttpClient() {
        return null;
    }
}
