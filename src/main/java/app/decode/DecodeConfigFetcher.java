/*
 * Downloads the media SDK decode configuration as JSON and passes the parsed SSZVideoDecodeData to
 * a DecodeCallback. getConfigUrl picks the address from the static mockFlag and the app
 * environment. fetch then queues an uncached OkHttp request on the shared client from
 * SdkRegistryHolder. DecodeResponseCallback parses the body with Gson and hands delivery to a
 * BackgroundExecutor task, ResultDeliveryRunnable, which calls onResult.
 */
package app.decode;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.sdk.SdkRegistryHolder;

import com.google.gson.Gson;
import com.dalveren.sz.mediasdk.trim.data.SSZVideoDecodeData;

import app.resources.BackgroundExecutor;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.CacheControl;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import video.media.MediaInfoUtils;

public class DecodeConfigFetcher {
    /**
     * Static switch shared by all instances: 0 selects the mock endpoint, and any other value (the
     * default is 1) selects the CDN configuration.
     */
    public static int mockFlag = 1;

    public DecodeConfigFetcher(Context context) {
    }

    public static String getConfigUrl() {

        if (mockFlag == 0) {
            return "http://mock-admin.example/mock/5f97e3a2d8dcfd0f9fc8995d/mediasdk/ffmpeg/blacklist";
        }

        // The environments "test" and "uat" each get their own file. Any other value, including
        // null, falls through to the production file. The region prefix is part of every CDN path.
        String env = SdkRegistryHolder.getSdkRegistry().getApplicationModule().getApplicationData().getEnvironment();
        String region = MediaInfoUtils.getRegionPrefix();
        if ("test".equals(env)) {
            return "https://cdn.example/feed/feed-live-" + region + "/biz/config/native_mediasdk_decode_config_test.json";
        }

        if ("uat".equals(env)) {
            return "https://cdn.example/feed/feed-live-" + region + "/biz/config/native_mediasdk_decode_config_uat.json";
        }

        return "https://cdn.example/feed/feed-live-" + region + "/biz/config/native_mediasdk_decode_config.json";
    }

    public void fetch(DecodeCallback callback) {
        OkHttpClient client = SdkRegistryHolder.getSdkRegistry().getNetworkModule().getOkHttpClient();
        // noCache makes the request revalidate with the server instead of accepting a cached
        // answer.
        CacheControl cacheControl = new CacheControl.Builder().noCache().build();

        // With no client registered, no request is made and the callback is never called.
        if (client != null) {
            Request.Builder builder = new Request.Builder();
            String url = getConfigUrl();
            builder.url(url);

            Log.i("SSZVideoDecodeMgr","SSZVideoDecodeWhiteModule url:" + url);

            builder.cacheControl(cacheControl);
            final Call call = client.newCall(builder.build());
            call.enqueue(new DecodeResponseCallback(this, callback));
        }
    }

    public static class DecodeResponseCallback implements Callback {
        public final DecodeCallback callback;
        public DecodeResponseCallback(DecodeConfigFetcher fetcher, DecodeCallback callback) {
            super();
            this.callback = callback;
        }

        @Override
        public void onFailure(Call call, IOException e) {
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            ResponseBody body = response.body();
            // A result reaches the callback only when the body is present, is non-empty and parses
            // to a non-null object. Parse exceptions are caught and logged.
            if (body == null) {
                return;
            }
            String result = body.string();
            if (result == null) {
                return;
            }

            if (!TextUtils.isEmpty(result) && result.length() > 0) {
                try {
                    Gson gson = new Gson();
                    SSZVideoDecodeData response1 = gson.fromJson(result, SSZVideoDecodeData.class);
                    if (response1 != null && callback != null) {
                        // The parsed data is handed to a background task instead of being called
                        // back directly on the OkHttp response thread.
                        BackgroundExecutor.getInstance()
                                .execute(new ResultDeliveryRunnable(this, response1));
                    }
                } catch (Exception e) {
                    Log.i("SSZVideoDecodeMgr","SSZVideoDecodeWhiteModule error:" + e.getMessage());
                }
            } else {
                Log.i("SSZVideoDecodeMgr","SSZVideoDecodeWhiteModule result null");
            }
        }

        /**
         * Inner, non-static class, so run reads the enclosing DecodeResponseCallback's callback
         * field. The message passed along is always empty.
         */
        public class ResultDeliveryRunnable implements Runnable {
            public final SSZVideoDecodeData data;

            public ResultDeliveryRunnable(DecodeResponseCallback owner, SSZVideoDecodeData data) {
                super();
                this.data = data;
            }

            @Override
            public void run() {

                callback.onResult(data, "");

            }
        }
    }
}
