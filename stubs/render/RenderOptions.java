package render;

import android.graphics.Bitmap;

/**
 * Stand-in for the preview renderer's snapshot request: receives the preview's current picture,
 * or null when there is none.
 */
public interface RenderOptions {
    void onSnapshot(Bitmap bitmap);
}
