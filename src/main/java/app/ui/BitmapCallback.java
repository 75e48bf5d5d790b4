package app.ui;

import android.graphics.Bitmap;

/** Receives a snapshot bitmap, on the main thread. */
public interface BitmapCallback {
    void onBitmap(Bitmap bitmap);
}
