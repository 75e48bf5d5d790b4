package compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.dalveren.sz.mediasdk.SSZMediaCallBack;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Compresses a job's picked media one after the other on its own thread and tells the job's
 * callback of each result (mediaDidCompleteCompress: 0 done, 1 failed). A picture is scaled down
 * to at most MAX_SIDE pixels on its longer side and saved as JPEG in the job's folder; a video is
 * handed on as it is.
 */
public class CompressTask {

    public static final int MAX_SIDE = 1280;
    public static final int RESULT_OK = 0;
    public static final int RESULT_FAILED = 1;

    public final String jobId;
    public final List<MediaEditBottomBarEntity> entities;
    public volatile boolean cancelled;

    public CompressTask(String jobId, List<MediaEditBottomBarEntity> entities) {
        this.jobId = jobId;
        this.entities = new ArrayList<>(entities);
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < entities.size() && !cancelled; i++) {
                    compressOne(i, entities.get(i));
                }
            }
        }, "media-compress-" + jobId).start();
    }

    public void cancel() {
        cancelled = true;
    }

    public final void compressOne(int index, MediaEditBottomBarEntity entity) {
        SSZMediaResultFile result = new SSZMediaResultFile();
        result.sourceIndex = index;
        result.isVideo = entity.getPictureType() != null && entity.getPictureType().startsWith("video");
        result.originalUri = Uri.fromFile(new File(entity.getPath())).toString();
        result.videoDuration = entity.getDuration();
        long start = System.currentTimeMillis();
        int code = RESULT_OK;
        try {
            if (result.isVideo) {
                result.compressedUri = result.originalUri;
            } else {
                result.compressedUri = Uri.fromFile(compressImage(entity.getPath(), index)).toString();
            }
        } catch (Exception e) {
            Log.w("CompressTask", "compress failed | " + entity.getPath(), e);
            code = RESULT_FAILED;
        }
        result.compressConsuming = System.currentTimeMillis() - start;
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        SSZMediaCallBack callBack = job == null ? null : job.getMediaCallBack();
        if (callBack != null) {
            callBack.mediaDidCompleteCompress(jobId, result, code);
        }
    }

    public final File compressImage(String path, int index) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IllegalArgumentException("not a picture: " + path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        while (longer / sample > MAX_SIDE * 2) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IllegalArgumentException("picture can't be read: " + path);
        }
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        File dir = new File(SSZMediaManager.getInstance().getBusinessPathByFolderName(jobId));
        File out = new File(dir, "compressed_" + index + ".jpg");
        FileOutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
        } finally {
            stream.close();
            bitmap.recycle();
        }
        return out;
    }
}
