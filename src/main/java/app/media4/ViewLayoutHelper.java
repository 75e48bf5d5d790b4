package app.media4;

import android.view.View;
import android.view.ViewGroup;

/**
 * Moves the media pages' bars below the area the business keeps for itself (AdaptRegion's top
 * margin): sets a view's top margin, in pixels.
 */
public class ViewLayoutHelper {
    private ViewLayoutHelper() {
    }

    public static void setTopMargin(int margin, View view) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.topMargin = margin;
            view.setLayoutParams(params);
        }
    }

    /** The same, for the child of root with the given id. */
    public static void setTopMargin(View root, int margin, int viewId) {
        if (root != null) {
            setTopMargin(margin, root.findViewById(viewId));
        }
    }

    public static void setMarginTop(int margin, View view) {
        setTopMargin(margin, view);
    }

    public static void applyOffset(int offset, View view) {
        setTopMargin(offset, view);
    }

    /** Sets a view's bottom margin, in pixels. */
    public static void setBottomMargin(int margin, View view) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.bottomMargin = margin;
            view.setLayoutParams(params);
        }
    }

    /** Sets a view's left and right margins, in pixels. */
    public static void setMargin(int margin, View view) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.leftMargin = margin;
            params.rightMargin = margin;
            view.setLayoutParams(params);
        }
    }

    /** Sets a view's height, in pixels. */
    public static void setHeight(int height, View view) {
        if (view != null && view.getLayoutParams() != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = height;
            view.setLayoutParams(params);
        }
    }
}
