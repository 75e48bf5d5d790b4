package imageupload;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.upload.UploadModels;

/**
 * Stand-in for the MMS image-upload SDK's uploader (not served; its image cloud can't be had here).
 * Publishing stores each image in the app's files under mms/&lt;bizId&gt;/, named by its SHA-1, and
 * answers that hash as the image id, reporting progress as the bytes are copied. A missing file
 * fails with ERR_IMAGE_NOT_EXITS (4002), a copy error with ERR_UPLOAD_IMAGE_FAILED (4001).
 */
public class ImageGrayUploader {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Context context;

    /** bizId is the business the uploader is made for; each publish names its own. */
    public ImageGrayUploader(Context context, int bizId) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public interface UploadListener {

        default void onPublishFailure(int retCode) {
        }

        void onPublicProgress(int index, int totalIndex, long progress, long totalProgress);

        void onImagePublishResult(UploadModels.ImagePublishResult result);
    }

    /** Publishes the images one after another on a background thread; extra is not used. */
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
        EXECUTOR.execute(() -> publish(bizId, paths, target));
    }

    private void publish(int bizId, String[] paths, UploadListener listener) {
        long totalBytes = 0;
        for (String path : paths) {
            File file = new File(path);
            if (!file.isFile()) {
                listener.onPublishFailure(4002);
                return;
            }
            totalBytes += file.length();
        }
        File dir = new File(context.getFilesDir(), "mms/" + bizId);
        UploadModels.ImagePublishResult result = new UploadModels.ImagePublishResult(0);
        result.resultModels = new UploadModels.ImageUploadResult[paths.length];
        long sent = 0;
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                listener.onPublishFailure(4001);
                return;
            }
            byte[] buffer = new byte[8192];
            for (int i = 0; i < paths.length; i++) {
                MessageDigest digest = MessageDigest.getInstance("SHA-1");
                File temp = File.createTempFile("upload", null, dir);
                try (InputStream in = new FileInputStream(paths[i]); OutputStream out = new FileOutputStream(temp)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        digest.update(buffer, 0, n);
                        sent += n;
                        listener.onPublicProgress(i, paths.length, sent, totalBytes);
                    }
                }
                String imageId = String.format("%040x", new BigInteger(1, digest.digest()));
                File stored = new File(dir, imageId);
                if (!stored.exists() && !temp.renameTo(stored)) {
                    temp.delete();
                    listener.onPublishFailure(4001);
                    return;
                }
                temp.delete();
                UploadModels.ImageUploadResult model = new UploadModels.ImageUploadResult();
                model.imageId = imageId;
                model.imageUrl = stored.toURI().toString();
                model.fileSize = stored.length();
                result.resultModels[i] = model;
            }
        } catch (Exception e) {
            listener.onPublishFailure(4001);
            return;
        }
        listener.onImagePublishResult(result);
    }
}
