package app.compress.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.compress.CompressCallback;
import app.compress.image.ImageCompressor;

/**
 * Prepares the edit screen's videos on one worker thread: the video is copied into the job's
 * folder and its cover (the frame at the trim start) is saved beside it as JPEG. The callback gets
 * both paths; a step that fails leaves its path null.
 */
public class VideoCompressor {

    private static final VideoCompressor INSTANCE = new VideoCompressor();

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static VideoCompressor getInstance() {
        return INSTANCE;
    }

    public void compress(final Context context, final int index, final MediaEditBottomBarEntity entity,
                         final String jobId, final CompressCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File dir = ImageCompressor.folderOf(context, jobId);
                long stamp = System.currentTimeMillis();
                String path = null;
                String coverPath = null;
                try {
                    path = copy(entity.getPath(), new File(dir, "video_" + index + "_" + stamp + ".mp4"));
                } catch (Exception e) {
                    Log.w("VideoCompressor", "copy failed | " + entity.getPath(), e);
                }
                try {
                    coverPath = saveCover(entity.getPath(), entity.getDefaultStartTime(),
                            new File(dir, "cover_" + index + "_" + stamp + ".jpg"));
                } catch (Exception e) {
                    Log.w("VideoCompressor", "cover failed | " + entity.getPath(), e);
                }
                callback.onComplete(index, path, coverPath);
            }
        });
    }

    public static String copy(String source, File out) throws Exception {
        InputStream in = new FileInputStream(source);
        try {
            OutputStream os = new FileOutputStream(out);
            try {
                byte[] buffer = new byte[64 * 1024];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    os.write(buffer, 0, read);
                }
            } finally {
                os.close();
            }
        } finally {
            in.close();
        }
        return out.getAbsolutePath();
    }

    public static String saveCover(String source, long startMs, File out) throws Exception {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap frame;
        try {
            retriever.setDataSource(source);
            frame = retriever.getFrameAtTime(Math.max(0, startMs) * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } finally {
            retriever.release();
        }
        if (frame == null) {
            return null;
        }
        FileOutputStream stream = new FileOutputStream(out);
        try {
            frame.compress(Bitmap.CompressFormat.JPEG, ImageCompressor.QUALITY, stream);
        } finally {
            stream.close();
            frame.recycle();
        }
        return out.getAbsolutePath();
    }
}
