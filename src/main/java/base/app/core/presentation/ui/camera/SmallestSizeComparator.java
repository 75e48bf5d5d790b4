package base.app.core.presentation.ui.camera;

import android.hardware.Camera;

import java.util.Comparator;

/** Orders camera sizes by area, so Collections.min gives the smallest. */
public final class SmallestSizeComparator implements Comparator<Camera.Size> {

    public static final SmallestSizeComparator INSTANCE = new SmallestSizeComparator();

    @Override
    public int compare(Camera.Size a, Camera.Size b) {
        return Long.compare((long) a.width * a.height, (long) b.width * b.height);
    }
}
