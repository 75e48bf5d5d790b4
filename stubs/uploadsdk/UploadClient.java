package uploadsdk;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.config2.NetConfig;
import errors.RequestError;
import http.ResponseData;
import http.UploadProgressInfo;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import response.JsonResponseHandler;
import response.ResponseListener;
import video.s3upload.FileRequestBody;

/**
 * Stand-in for the wscloud (Wangsu) upload SDK's client (outside code, not served). It posts each
 * file whole as multipart form data (token, key, mimeType, file) to &lt;upload domain&gt;/file/upload
 * with the net config's timeouts and retries, reports bytes sent, and hands on the server's JSON
 * answer; the SDK's sliced, resumable upload is not rebuilt. prepare() drops the uploads in flight.
 */
public final class UploadClient {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Set<Call> CALLS = ConcurrentHashMap.newKeySet();

    private static volatile String uploadDomain;
    private static volatile NetConfig netConfig = new NetConfig();
    private static volatile UploadParams uploadParams = new UploadParams();

    private UploadClient() {
    }

    /** Thread count and slice size (KB) of sliced uploads; the stand-in sends files whole. */
    public static void setup(int threadCount, int sliceSizeKb) {
    }

    public static void prepare(Context context) {
        for (Call call : CALLS) {
            call.cancel();
        }
        CALLS.clear();
    }

    public static void setUploadDomain(String domain) {
        uploadDomain = domain;
    }

    public static void setNetConfig(NetConfig config) {
        netConfig = config;
    }

    public static void setUploadParams(UploadParams params) {
        uploadParams = params;
    }

    /** Uploads a small file (the cover) under the current upload params. */
    public static void uploadFile(Context context, String token, File file, Map<String, String> extra,
                                  final JsonResponseHandler handler) {
        final UploadParams params = uploadParams;
        final UploadProgressInfo info = new UploadProgressInfo(file, url());
        EXECUTOR.execute(() -> {
            try {
                ResponseData data = post(info, token, params, (sent, total) -> handler.onProgress(info, sent, total));
                if (data.getStatusCode() / 100 == 2) {
                    handler.onResponse(info, data);
                } else {
                    handler.onFailure(info, new RequestError(data.getStatusCode(), data.getStatusDescription()));
                }
            } catch (IOException e) {
                handler.onFailure(info, new RequestError(0, e.toString()));
            }
        });
    }

    /** Uploads a video or audio file under the given params; failures arrive as error texts. */
    public static void uploadVideo(String fileName, Context context, String token, File file, Map<String, String> extra,
                                   final ResponseListener listener, final UploadParams params) {
        final UploadProgressInfo info = new UploadProgressInfo(file, url());
        EXECUTOR.execute(() -> {
            HashSet<String> errors = new HashSet<>();
            try {
                ResponseData data = post(info, token, params, listener::onProgress);
                if (data.getStatusCode() / 100 == 2) {
                    listener.onData(new JSONObject(data.getBody()));
                    return;
                }
                errors.add(String.format("[%s] %s", data.getStatusCode(), data.getStatusDescription()));
            } catch (Exception e) {
                errors.add(String.format("[%s] %s", 0, e));
            }
            listener.onKeys(errors);
        });
    }

    private static String url() {
        String domain = uploadDomain;
        return (domain != null && domain.endsWith("/") ? domain : domain + "/") + "file/upload";
    }

    private static ResponseData post(UploadProgressInfo info, String token, UploadParams params,
                                     FileRequestBody.ProgressListener progress) throws IOException {
        NetConfig config = netConfig;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS)
                .build();
        String type = params.mimeType != null ? params.mimeType : "application/octet-stream";
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("key", params.filePath != null ? params.filePath : info.file.getName())
                .addFormDataPart("mimeType", type)
                .addFormDataPart("file", info.file.getName(), new FileRequestBody(MediaType.parse(type), info.file, progress))
                .build();
        Request request = new Request.Builder().url(info.url).post(body).build();
        IOException failure = null;
        for (int attempt = 0; attempt <= Math.max(0, config.getMaxRetry()); attempt++) {
            Call call = client.newCall(request);
            CALLS.add(call);
            try (Response response = call.execute()) {
                return new ResponseData(response.code(), response.message(),
                        response.body() != null ? response.body().string() : "");
            } catch (IOException e) {
                failure = e;
                if (call.isCanceled()) {
                    break;
                }
            } finally {
                CALLS.remove(call);
            }
        }
        throw failure;
    }
}
