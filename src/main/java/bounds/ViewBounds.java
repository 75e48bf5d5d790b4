package bounds;

import android.graphics.Rect;
import android.view.View;

/**
 * Screen-bounds checks between a view and the container it is dragged in.
 */
public class ViewBounds {

    /** Whether the target's visible area on screen lies wholly inside the container's. */
    public static boolean isInside(View container, View target) {
        if (container == null || target == null) {
            return false;
        }
        Rect containerRect = new Rect();
        Rect targetRect = new Rect();
        container.getGlobalVisibleRect(containerRect);
        target.getGlobalVisibleRect(targetRect);
        return containerRect.contains(targetRect);
    }
}
