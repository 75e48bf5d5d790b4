package base.app.core.presentation.ui.camera;

import android.hardware.Camera;

import java.util.Comparator;

/** Orders preview sizes by how far their area is from the picture's, so Collections.min gives the closest. */
public final class PreviewSizeComparator implements Comparator<Camera.Size> {

    private final long pictureArea;

    public PreviewSizeComparator(int pictureWidth, int pictureHeight) {
        this.pictureArea = (long) pictureWidth * pictureHeight;
    }

    @Override
    public int compare(Camera.Size a, Camera.Size b) {
        return Long.compare(Math.abs((long) a.width * a.height - pictureArea), Math.abs((long) b.width * b.height - pictureArea));
    }
}
