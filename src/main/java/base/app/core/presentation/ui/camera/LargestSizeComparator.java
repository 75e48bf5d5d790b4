package base.app.core.presentation.ui.camera;

import android.hardware.Camera;

import java.util.Comparator;

/** Orders camera sizes by area, so Collections.max gives the largest. */
public final class LargestSizeComparator implements Comparator<Camera.Size> {

    public static final LargestSizeComparator INSTANCE = new LargestSizeComparator();

    @Override
    public int compare(Camera.Size a, Camera.Size b) {
        return Long.compare((long) a.width * a.height, (long) b.width * b.height);
    }
}
