package app.media4;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.resources.BackgroundExecutor;

/**
 * Writes the camera's still frame: scaled to the preview's size, saved as JPEG off the main
 * thread, with the file's path handed back on the main thread. Given a folder (the camera page
 * hands its job folder), the frame is saved in it under the time it was taken.
 */
public class MediaJob {
    private static final String TAG = "MediaJob";

    public interface OnResultListener {
        void onResult(String path);
    }

    private MediaJob() {
    }

    public static void saveBitmap(final Bitmap bitmap, final String outPath, final int width, final int height,
                                  final OnResultListener listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap frame = bitmap;
                if (width > 0 && height > 0 && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
                    frame = Bitmap.createScaledBitmap(bitmap, width, height, true);
                }
                File target = new File(outPath);
                if (target.isDirectory() || outPath.endsWith(File.separator)) {
                    target.mkdirs();
                    target = new File(target, "IMG_" + System.currentTimeMillis() + ".jpg");
                }
                final String savedPath = target.getPath();
                try (FileOutputStream out = new FileOutputStream(target)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 95, out);
                } catch (IOException e) {
                    Log.e(TAG, "saveBitmap failed: " + outPath, e);
                    BackgroundExecutor.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onResult(null);
                            }
                        }
                    });
                    return;
                }
                BackgroundExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onResult(savedPath);
                        }
                    }
                });
            }
        });
    }
}
