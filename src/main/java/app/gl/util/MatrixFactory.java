package app.gl.util;

import app.camera.Camera2;
import app.camera.OrthoCamera;

/**
 * The cameras of the filters: an orthographic view of width x height pixels, mirrored left-right
 * for mode 1 and top-bottom for mode 2. The swapped camera shows a frame turned a quarter, so its
 * width and height change places.
 */
public class MatrixFactory {
    private MatrixFactory() {
    }

    public static Camera2 createCamera(int width, int height, int mode) {
        OrthoCamera camera = new OrthoCamera(width, height);
        if (mode == 1) {
            camera.matrix.scale(-1f, 1f, 1f);
        } else if (mode == 2) {
            camera.matrix.scale(1f, -1f, 1f);
        }
        return camera;
    }

    public static Camera2 createSwappedCamera(int width, int height, int mode) {
        return createCamera(height, width, mode);
    }
}
