/*
 * ExpandableListView that paints a fixed-height vertical gradient across its bottom edge. The
 * gradient is drawn after super.dispatchDraw, so it lies on top of the list rows.
 */
package com.pellavio.delivery.presentation.view.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import app.delivery.core.util.ResourceUtils;

public final class FdShadowExpandableListView extends ExpandableListView {
    public final int shadowHeight;
    public final GradientDrawable shadowDrawable;

    public FdShadowExpandableListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.shadowHeight = ResourceUtils.dpToPx(10.0f);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
        // The gradient runs from the first color at the bottom to 0, which is fully transparent in
        // ARGB, at the top.
        gradientDrawable.setColors(new int[]{419430400, 0});
        this.shadowDrawable = gradientDrawable;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Bounds are recomputed on every draw, so the strip tracks size changes and always covers
        // the bottom 10dp of the view.
        this.shadowDrawable.setBounds(0, getHeight() - this.shadowHeight, getWidth(), getHeight());
        this.shadowDrawable.draw(canvas);
    }
}
