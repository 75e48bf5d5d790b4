package app.http;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The log uploader's HTTP calls, made on the OkHttpClient the app hands in (a plain one until
 * then). Replies come on OkHttp's threads.
 */
public class HttpRequester {
    private OkHttpClient client = new OkHttpClient();

    public void setClient(OkHttpClient client) {
        if (client != null) this.client = client;
    }

    public void get(String url, Map<String, String> headers, RequestCallback callback) {
        Request.Builder builder = new Request.Builder().url(url).get();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        send(builder.build(), callback);
    }

    /**
     * Posts the file as the multipart part "file", beside the given form fields.
     */
    public void upload(String url, Map<String, String> fields, File file, RequestCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> field : fields.entrySet()) {
            body.addFormDataPart(field.getKey(), field.getValue());
        }
        body.addFormDataPart("file", file.getName(),
                RequestBody.create(MediaType.parse("application/zip"), file));
        send(new Request.Builder().url(url).post(body.build()).build(), callback);
    }

    private void send(Request request, RequestCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFail(e.toString());
                callback.onFinish();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    String text = body == null ? "" : body.string();
                    if (response.isSuccessful()) {
                        callback.onSuccess(text);
                    } else {
                        callback.onFail(response.code() + " " + text);
                    }
                } catch (IOException e) {
                    callback.onFail(e.toString());
                }
                callback.onFinish();
            }
        });
    }
}
