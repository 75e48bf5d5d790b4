/*
 * RecyclerView that draws a gradient strip over the bottom of its content after the children are
 * drawn. The shadow therefore sits above the items and stays at the bottom edge of the view while
 * they scroll.
 */
package com.pellavio.delivery.presentation.view.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.delivery.core.util.ResourceUtils;

public class FdShadowRecyclerView extends RecyclerView {

    public GradientDrawable shadowDrawable;
    /**
     * Public and non-final, so a caller can change the height, and the next draw uses the new
     * value.
     */
    public int shadowHeight= ResourceUtils.dpToPx(10.0f);

    public FdShadowRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        shadowDrawable = new GradientDrawable();
        shadowDrawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
        shadowDrawable.setColors(new int[]{0x19000000, 0x00000000});
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // With a 400px-tall view and shadowHeight 30 the strip spans y 370 to 400, fading from the
        // non-zero color at the bottom to transparent at the top.
        shadowDrawable.setBounds(0, getHeight() - shadowHeight, getWidth(), getHeight());
        shadowDrawable.draw(canvas);
    }
}
