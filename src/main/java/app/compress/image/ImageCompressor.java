package app.compress.image;

import android.content.Context;
import android.util.Log;

import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.compress.CompressCallback;
import compress.CompressTask;

/**
 * Compresses the edit screen's pictures on one worker thread, as the job's compress task does
 * (scaled down and saved as JPEG in the job's folder). The callback gets the saved file's path, or
 * null when the picture can't be read or written.
 */
public class ImageCompressor {

    public static final int QUALITY = 85;

    private static final ImageCompressor INSTANCE = new ImageCompressor();

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ImageCompressor getInstance() {
        return INSTANCE;
    }

    public void compress(final Context context, final int index, final MediaEditBottomBarEntity entity,
                         final CompressCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String path = null;
                try {
                    folderOf(context, entity.getJobId());
                    path = new CompressTask(entity.getJobId(), Collections.<MediaEditBottomBarEntity>emptyList())
                            .compressImage(entity.getPath(), index).getAbsolutePath();
                } catch (Exception e) {
                    Log.w("ImageCompressor", "compress failed | " + entity.getPath(), e);
                }
                callback.onComplete(index, path, null);
            }
        });
    }

    public static File folderOf(Context context, String jobId) {
        File dir = jobId == null ? new File(context.getCacheDir(), "media_compress")
                : new File(SSZMediaManager.getInstance().getBusinessPathByFolderName(jobId));
        dir.mkdirs();
        return dir;
    }
}
