/*
 * Posts a byte payload to a fixed URL with OkHttp and reports the outcome through a two-method
 * callback. upload runs the call synchronously, so it blocks the calling thread, and the callback
 * fires on that same thread.
 */
package app.tracking7;

import android.text.TextUtils;

import app.logging3.AppLogger;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.ByteString;

public class TrackingUploader {
    public String baseUrl;
    public OkHttpClient client;
    public static final MediaType MULTIPART_FORM_DATA = MediaType.parse("multipart/form-data");

    public interface Callback2 {
        void onSuccess();

        void onFailure();
    }

    public TrackingUploader(String baseUrl, OkHttpClient client) {
        this.baseUrl = baseUrl;
        this.client = client;
    }

    public void upload(ByteString bs, Callback2 callback) {
        // Without a URL or client nothing is sent, and the callback, if any, gets onFailure at
        // once.
        if (TextUtils.isEmpty(baseUrl) || client == null) {
            AppLogger.warn("baseUrl or httpclient is null");
            if (callback != null) {
                callback.onFailure();
            }

            return;
        }

        // The payload is sent as the raw body, labelled with the multipart/form-data media type.
        RequestBody multipartBuilder = RequestBody.create(MULTIPART_FORM_DATA, bs);
        Request request = new Request.Builder().url(baseUrl).post(multipartBuilder).build();
        Response response = null;
        try {
            response = client.newCall(request).execute();
            // isSuccessful covers status codes 200 to 299; any other status is reported as
            // onFailure.
            if (response.isSuccessful()) {
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onFailure();
            }

            AppLogger.error(e, "post sz tracking request failed.");
        } finally {
            // Closing the response releases its connection back to the client.
            if (response != null) {
                response.close();
            }
        }
    }
}
