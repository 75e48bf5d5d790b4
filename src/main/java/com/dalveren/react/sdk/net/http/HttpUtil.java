/*
 * Fetches a URL with a shared OkHttp client and gives the body text to a ContentLisener. The map
 * overload turns its entries into a JSON object string. The string overload sends that string as a
 * JSON POST body, or makes a GET when it is empty or null. The client is built once, with TLSUtil
 * applied to its builder, and each request runs asynchronously.
 */
package com.dalveren.react.sdk.net.http;

import android.text.TextUtils;

import com.dalveren.react.sdk.net.tls.TLSUtil;
import com.dalveren.react.sdk.util.task.TaskManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class HttpUtil {

    /**
     * Shared by all calls; it stays null until initOkHttp runs, and getContentByUrl runs it before
     * each request.
     */
    public static OkHttpClient okHttpClient;

    public static void getContentByUrl(String url, ContentLisener contentLisener) {
        getContentByUrl(url, (String) null, contentLisener);
    }

    public static void initOkHttp() {
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            TLSUtil.enableTls(builder);
            okHttpClient = builder.build();
        }
    }

    /**
     * A null or empty map leaves jsonObject null, so the request becomes a GET; a map {"id": 5}
     * becomes the POST body {"id":5}.
     */
    public static void getContentByUrl(String url, HashMap<String, Object> map, ContentLisener contentLisener) {
        Set<Map.Entry<String, Object>> entrySet = null;
        JSONObject jsonObject = null;
        if (map != null && map.size() > 0) {
            entrySet = map.entrySet();
            jsonObject = new JSONObject();
        }

        if (entrySet != null) {
            Iterator<Map.Entry<String, Object>> iterator = entrySet.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> next = iterator.next();
                // Any entry that JSONObject refuses is logged and left out, and the other entries
                // are still sent.
                try {
                    jsonObject.put(next.getKey(), next.getValue());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }

        getContentByUrl(url, jsonObject != null ? jsonObject.toString() : null, contentLisener);
    }

    public static void getContentByUrl(String url, String jsonParam, ContentLisener contentLisener) {
        // Without a URL or a listener nothing happens, not even onStart.
        if (TextUtils.isEmpty(url) || contentLisener == null) {
            return;
        }
        HttpUtil.initOkHttp();
        contentLisener.onStart();
        Request request;
        if (!TextUtils.isEmpty(jsonParam)) {
            MediaType mediaType = MediaType.parse("application/json");
            RequestBody requestBody = RequestBody.create(mediaType, jsonParam);
            request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();
        } else {
            request = new Request.Builder()
                    .get()
                    .url(url)
                    .build();
        }
        // enqueue returns at once; the outcome arrives later through one of the two callbacks
        // below.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Listener calls go through TaskManager.postOnUIThread instead of running on
                // OkHttp's callback thread, and onFinish always comes after onFail or onSuccess.
                TaskManager.postOnUIThread(() -> {
                    contentLisener.onFail(e.getMessage());
                    contentLisener.onFinish();
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // string() reads the whole body; a null body or a read error falls into the
                    // catch and is reported as onFail.
                    String content = response.body().string();
                    TaskManager.postOnUIThread(() -> {
                        contentLisener.onSuccess(content);
                        contentLisener.onFinish();
                    });
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    TaskManager.postOnUIThread(() -> {
                        contentLisener.onFail(throwable.getMessage());
                        contentLisener.onFinish();
                    });
                }
            }
        });
    }
}
