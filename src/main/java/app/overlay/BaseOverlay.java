/*
 * Shared state for overlays: the overlay's view and the pixel bounds that subclasses clamp
 * positions to. These bounds are recomputed from the activity's window each time updateBounds
 * runs.
 */
package app.overlay;

import vn.foody.delivery.R;

import android.app.Activity;
import android.view.View;

import com.dalveren.sz.mediasdk.mediautils.ScreenUtils;

public abstract class BaseOverlay implements Overlay {

    public int minY = 0;
    public int maxY = 0;
    public int minX = 0;
    public int maxX = 0;
    public View view;

    /**
     * Offset is the decor height minus the content height, which is the space above the content.
     * For example, decor 2000 and content 1900 give an offset of 100, so if dip2px(77) returns
     * 231, minY is 131, floored at 0.
     */
    public void updateBounds(Activity activity) {
        final int height = activity.getWindow().getDecorView().getHeight();
        final int width = activity.getWindow().getDecorView().getWidth();
        int offset = height - activity.findViewById(android.R.id.content).getHeight();

        minY = Math.max(ScreenUtils.dip2px(activity, 77) - offset, 0);
        minX = ScreenUtils.dip2px(activity, 12);

        maxY = height - offset - ScreenUtils.dip2px(activity, 130);
        maxX = width - minX - ScreenUtils.dip2px(activity, 100);
    }

    public boolean isVisible() {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public void setView(View view) {
        this.view = view;
    }

    public abstract void attach(Activity activity);

}
