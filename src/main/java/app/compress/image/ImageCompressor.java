package app.compress.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.compress.CompressCallback;

/**
 * Compresses the edit screen's pictures on one worker thread: the picture is scaled down to at
 * most MAX_SIDE pixels on its longer side and saved as JPEG in the job's folder. The callback gets
 * the saved file's path, or null when the picture can't be read or written.
 */
public class ImageCompressor {

    public static final int MAX_SIDE = 1280;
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
                    path = compressFile(entity.getPath(),
                            new File(folderOf(context, entity.getJobId()), "image_" + index + "_" + System.currentTimeMillis() + ".jpg"));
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

    public static String compressFile(String source, File out) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IllegalArgumentException("not a picture: " + source);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE * 2) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source, options);
        if (bitmap == null) {
            throw new IllegalArgumentException("picture can't be read: " + source);
        }
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        FileOutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } finally {
            stream.close();
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }
}
