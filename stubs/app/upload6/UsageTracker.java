package app.upload6;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the txcloud video-publish client (outside code, not served; its cloud can't be had
 * here). A publish stores the video and its cover in the app's files under vod/&lt;customKey&gt;/,
 * each named by its SHA-1, reports byte progress as they are copied, and answers the video's hash
 * as its id with file URLs. Bad input is refused at once: no token 1012, no video path 1013, no
 * video file 1014, a named cover that is missing 1016; a copy error finishes with 1003.
 */
public class UsageTracker {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Context context;
    private final String customKey;
    private UploadCallback callback;
    private volatile boolean paused;

    public UsageTracker(Context context, String customKey) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.customKey = customKey;
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    /** Returns 0 once the publish is queued; the outcome comes through the callback. */
    public int startUpload(final UploadParams params) {
        if (TextUtils.isEmpty(params.token)) {
            return 1012;
        }
        if (TextUtils.isEmpty(params.videoPath)) {
            return 1013;
        }
        final File video = new File(params.videoPath);
        if (!video.isFile()) {
            return 1014;
        }
        final File cover = TextUtils.isEmpty(params.coverPath) ? null : new File(params.coverPath);
        if (cover != null && !cover.isFile()) {
            return 1016;
        }
        paused = false;
        EXECUTOR.execute(() -> publish(video, cover));
        return 0;
    }

    /** Stops the copy in progress; a stopped publish reports nothing more. */
    public void pause() {
        paused = true;
    }

    private void publish(File video, File cover) {
        UploadResult result = new UploadResult();
        long total = video.length() + (cover != null ? cover.length() : 0);
        try {
            File dir = new File(context.getFilesDir(), "vod/" + customKey);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new java.io.IOException("cannot create " + dir);
            }
            File storedVideo = store(video, dir, 0, total);
            if (storedVideo == null) {
                return;
            }
            result.videoId = storedVideo.getName();
            result.videoUrl = storedVideo.toURI().toString();
            if (cover != null) {
                File storedCover = store(cover, dir, video.length(), total);
                if (storedCover == null) {
                    return;
                }
                result.coverUrl = storedCover.toURI().toString();
            }
            result.retCode = 0;
        } catch (Exception e) {
            result.retCode = 1003;
            result.descMsg = e.toString();
        }
        if (callback != null) {
            callback.onFinished(result);
        }
    }

    /** Copies file into dir under its SHA-1; null when paused on the way. */
    private File store(File file, File dir, long sentBefore, long total) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        File temp = File.createTempFile("publish", null, dir);
        byte[] buffer = new byte[8192];
        long sent = sentBefore;
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(temp)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                if (paused) {
                    return null;
                }
                out.write(buffer, 0, n);
                digest.update(buffer, 0, n);
                sent += n;
                if (callback != null) {
                    callback.onProgress(sent, total);
                }
            }
        } finally {
            if (paused) {
                temp.delete();
            }
        }
        File stored = new File(dir, String.format("%040x", new BigInteger(1, digest.digest())));
        if (!stored.exists() && !temp.renameTo(stored)) {
            temp.delete();
            throw new java.io.IOException("cannot store " + file);
        }
        temp.delete();
        return stored;
    }
}
