/*
 * Holds one marker view per gesture code inside a frame layout: showMarker swaps in a view built
 * by a factory, and positionMarker moves that view to touch points.
 */
package app.camera.focus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

public class FocusMarkerLayout extends FrameLayout {

    @SuppressLint("UseSparseArrays")
    public final HashMap<Integer, View> markerViews;

    public FocusMarkerLayout(@NonNull Context context) {
        super(context);
        markerViews = new HashMap<>();
    }

    /**
     * Does nothing for a gesture with no stored view; for gesture 1 the points array needs at
     * least one element.
     */
    public void positionMarker(int gesture, @NonNull PointF[] points) {
        View markerView = markerViews.get(gesture);
        if (markerView == null) return;
        markerView.clearAnimation();
        switch (gesture) {
            case 1:
                PointF source = points[0];
                // Offsets by half the view's size, using integer division, so its center lands on
                // the point: point (200, 300) with a 100x60 view gives translation (150, 270).
                float x = (int) (source.x - (markerView.getWidth() / 2));
                float y = (int) (source.y - (markerView.getHeight() / 2));
                markerView.setTranslationX(x);
                markerView.setTranslationY(y);
                break;
        }
    }

    public void showMarker(int gesture, @Nullable MarkerViewFactory factory) {
        View previous = markerViews.get(gesture);
        if (previous != null) {
            removeView(previous);
        }
        if (factory == null) return;
        Context context = getContext();
        View view = factory.createView(context, this);
        if (view != null) {
            markerViews.put(gesture, view);
            addView(view);
        }
    }
}
