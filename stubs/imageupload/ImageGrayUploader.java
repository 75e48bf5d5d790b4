package imageupload;

import android.content.Context;

import com.dalveren.foody.driver.global.GlobalConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.upload.UploadModels;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import org.json.JSONObject;

/**
 * Stand-in for the MMS image-upload SDK's uploader (not served; its image cloud can't be had here).
 * Publishing sends each image, one after another on a background thread, to the app's file host
 * (GlobalConfig.fHostUrl, which the system property foody.file_url_mock points at this machine):
 * a form post with the file's MD5 and size gives a request id (or the name of a file already
 * kept), then a multipart post under that id sends the file; the host answers the file's name,
 * which is the image id. Progress is reported as the bytes are sent. A missing file fails with
 * ERR_IMAGE_NOT_EXITS (4002), a refused or broken transfer with ERR_UPLOAD_IMAGE_FAILED (4001).
 */
public class ImageGrayUploader {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    /** bizId is the business the uploader is made for; each publish names its own. */
    public ImageGrayUploader(Context context, int bizId) {
    }

    public interface UploadListener {

        default void onPublishFailure(int retCode) {
        }

        void onPublicProgress(int index, int totalIndex, long progress, long totalProgress);

        void onImagePublishResult(UploadModels.ImagePublishResult result);
    }

    /** The listener of publish: progress of the image being sent and of the whole batch, and the end. */
    public interface PublishListener {

        /** See PublishListenerDefaults for what an implementation that adds nothing does. */
        void onUploadStatus(int status);

        void onImageProgress(String currentImagePath, long currentImageUploadedBytes, long currentImageSizeInBytes);

        void onTotalProgress(long uploadedBytes, long totalSizeInBytes);

        void onPublishProgress(int total, int index, long uploadBytes, long totalBytes);

        void onPublishComplete(UploadModels.ImagePublishResult result);

        void onPublishFailure(UploadModels.ImagePublishResult result);
    }

    /** Publishes the images; extra is not used. */
    public void publishImages(int bizId, String[] paths, Object extra, UploadListener listener) {
        // A caller that does not await the result (the video cover's gray upload) passes no listener.
        UploadListener target = listener != null ? listener : new UploadListener() {
            @Override
            public void onPublicProgress(int index, int totalIndex, long progress, long totalProgress) {
            }

            @Override
            public void onImagePublishResult(UploadModels.ImagePublishResult result) {
            }
        };
        EXECUTOR.execute(() -> {
            UploadModels.ImagePublishResult result = send(paths, (path, index, sent, size, sentTotal, total) ->
                    target.onPublicProgress(index, paths.length, sentTotal, total));
            if (result.retCode == 0) {
                target.onImagePublishResult(result);
            } else {
                target.onPublishFailure(result.retCode);
            }
        });
    }

    /** Publishes the images with the newer listener; extra is not used. */
    public void publish(int bizId, String[] paths, Object extra, PublishListener listener) {
        EXECUTOR.execute(() -> {
            UploadModels.ImagePublishResult result = send(paths, (path, index, sent, size, sentTotal, total) -> {
                listener.onImageProgress(path, sent, size);
                listener.onTotalProgress(sentTotal, total);
                listener.onPublishProgress(paths.length, index, sent, size);
            });
            if (result.retCode == 0) {
                listener.onPublishComplete(result);
            } else {
                listener.onPublishFailure(result);
            }
        });
    }

    /** The SDK reports a batch's code to its tracking server, which this stand-in has not: nothing is sent. */
    public void reportResult(int retCode, Object extra) {
    }

    private interface Progress {
        void on(String path, int index, long sent, long size, long sentTotal, long total);
    }

    private static UploadModels.ImagePublishResult send(String[] paths, Progress progress) {
        UploadModels.ImagePublishResult result = new UploadModels.ImagePublishResult(0);
        int count = paths == null ? 0 : paths.length;
        result.resultModels = new UploadModels.ImageUploadResult[count];
        result.imageOriginUrls = paths;
        result.imageUrls = new String[count];
        long total = 0;
        for (int i = 0; i < count; i++) {
            if (paths[i] == null || !new File(paths[i]).isFile()) {
                return failed(result, i, paths[i], 4002);
            }
            total += new File(paths[i]).length();
        }
        if (count == 0) {
            return failed(result, -1, null, 4002);
        }
        long before = 0;
        for (int i = 0; i < count; i++) {
            File file = new File(paths[i]);
            try {
                String name = transfer(file, i, paths[i], before, total, progress);
                UploadModels.ImageUploadResult model = new UploadModels.ImageUploadResult();
                model.imageId = name;
                model.imageUrl = GlobalConfig.INSTANCE.getCfFileUrl() + name;
                model.imageOriginUrl = paths[i];
                model.fileSize = file.length();
                result.resultModels[i] = model;
                result.imageUrls[i] = model.imageUrl;
            } catch (IOException | RuntimeException e) {
                return failed(result, i, paths[i], 4001);
            }
            before += file.length();
        }
        return result;
    }

    private static UploadModels.ImagePublishResult failed(UploadModels.ImagePublishResult result, int index, String path, int code) {
        result.retCode = code;
        result.descMsg = UploadModels.getErrorMessage(code);
        result.imageUrls = null;
        if (index >= 0) {
            UploadModels.ImageUploadResult model = new UploadModels.ImageUploadResult();
            model.retCode = code;
            model.descMsg = result.descMsg;
            model.imageOriginUrl = path;
            result.resultModels[index] = model;
        }
        return result;
    }

    /** Sends one file to the file host and answers the name it is kept under. */
    private static String transfer(File file, int index, String path, long before, long total, Progress progress) throws IOException {
        String url = GlobalConfig.INSTANCE.getFHostUrl() + "upload";
        String md5 = md5(file);
        JSONObject obtained = post(new Request.Builder().url(url).post(new FormBody.Builder()
                .add("md5", md5).add("filesize", String.valueOf(file.length())).build()).build());
        if (obtained.optBoolean("FileExist")) {
            progress.on(path, index, file.length(), file.length(), before + file.length(), total);
            return name(obtained, "FileName");
        }
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                byte[] buffer = new byte[8192];
                long sent = 0;
                try (InputStream in = new FileInputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        sink.write(buffer, 0, n);
                        sent += n;
                        progress.on(path, index, sent, file.length(), before + sent, total);
                    }
                }
            }
        };
        JSONObject stored = post(new Request.Builder().url(url).post(new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("requestID", name(obtained, "RequestID"))
                .addFormDataPart("chunkID", "0")
                .addFormDataPart("file", file.getName(), body).build()).build());
        return name(stored, "FileName");
    }

    private static String name(JSONObject reply, String key) throws IOException {
        String value = reply.optString(key);
        if (value.isEmpty()) {
            throw new IOException("file host gave no " + key);
        }
        return value;
    }

    private static JSONObject post(Request request) throws IOException {
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("file host answered " + response.code());
            }
            return new JSONObject(response.body().string());
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    private static String md5(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
