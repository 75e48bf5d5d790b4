/*
 * Compound view that inflates a horizontal line, a vertical line and a layout wrapping the
 * horizontal line. It lets callers show or hide the lines, resize the wrapper and read the
 * wrapper's on-screen centre. The child views are looked up once in the constructor through
 * initViews, and every other method relies on that lookup having found them.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.line;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import res.LayoutIds;
import res.ViewIds;

public class MediaPickEditLineView extends RelativeLayout {

    public View horizontalLine;
    public View verticalLine;
    public RelativeLayout horizontalLineLayout;

    public MediaPickEditLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaPickEditLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflating with attachToRoot true makes the returned view this layout itself, so the lookups
     * search its newly added children; an id missing from the layout leaves its field null.
     */
    public final void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.media_sdk_view_line, this, true);
        horizontalLine = view.findViewById(ViewIds.view_horizontal_line);
        verticalLine = view.findViewById(ViewIds.view_vertical_line);
        horizontalLineLayout = view.findViewById(ViewIds.lyt_horizontal_line);
    }

    public void setHorizontalLineVisible(boolean isShow) {
        // GONE rather than INVISIBLE, so a hidden line also gives up its space in the layout.
        horizontalLine.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setVerticalLineVisible(boolean isShow) {
        verticalLine.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setHorizontalLineSize(int width, int height) {
        // The cast needs the wrapper's parent in the inflated layout to be a RelativeLayout; any
        // other parent type throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) horizontalLineLayout.getLayoutParams();
        params.width = width;
        params.height = height;
        horizontalLineLayout.setLayoutParams(params);
    }

    public int[] getCenterLocation() {
        int[] location = new int[2];
        horizontalLineLayout.getLocationOnScreen(location);
        // This uses measured sizes, so before the first layout pass the result is the wrapper's
        // top-left corner. Example: a wrapper at (100, 200) sized 60x40 gives (130, 220).
        int x = location[0] + horizontalLineLayout.getMeasuredWidth() / 2;
        int y = location[1] + horizontalLineLayout.getMeasuredHeight() / 2;
        return new int[]{x, y};
    }
}
