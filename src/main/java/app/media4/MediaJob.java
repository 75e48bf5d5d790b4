package app.media4;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

import app.resources.BackgroundExecutor;

/**
 * Writes the camera's still frame: scaled to the preview's size, saved as JPEG off the main
 * thread, with the file's path handed back on the main thread.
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
                try (FileOutputStream out = new FileOutputStream(outPath)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 95, out);
                } catch (IOException e) {
                    Log.e(TAG, "saveBitmap failed: " + outPath, e);
                    return;
                }
                BackgroundExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onResult(outPath);
                        }
                    }
                });
            }
        });
    }
}
