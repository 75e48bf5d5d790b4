package render;

import android.graphics.Bitmap;

/**
 * Stand-in for the camera SDK's preview renderer type (the renderer itself, a GL engine, is not
 * rebuilt): what the camera view hands the publisher as the surface frames are drawn on.
 */
public interface Renderer {
    /** Shows a camera picture. */
    void drawFrame(Bitmap picture);
}
