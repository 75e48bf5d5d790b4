/*
 * Draws a row of page dots for a horizontal pager, with a moving marker. The layout itself paints
 * itemCount faint circles in onDraw, and a single Dot child paints the white circle that marks the
 * current page. setScrollPosition stores the page and its fractional offset and requests layout;
 * onLayout then places the Dot by hand between the circles. onMeasure sizes the layout from
 * radius, padding and itemCount and ignores the parent's measure specs. All sizes are in pixels.
 */
package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import resources.ColorResources;

/**
 * Only support horizontal style
 */
public class ViewPagerIndicator extends LinearLayout {

    public Paint paint;
    public Context context;
    public View dot;
    public float offset;
    public int position = 0;
    public int itemCount = 5; //number of item

    public int padding = 8;

    public int radius = 6;
    /**
     * The step from one circle to the next. It is first set from the declared radius and padding
     * (6 and 8, giving 20), and setPadding and setRadius recompute it so it stays in step.
     */
    public int itemSize = radius * 2 + padding;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Initialize view
     */
    public final void initView() {
        setOrientation(HORIZONTAL);
        // LinearLayout skips its own onDraw unless this is turned off, and the faint circles are
        // drawn there; the Dot is drawn afterwards as a child, so it sits on top.
        setWillNotDraw(false);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getContext().getResources().getColor(ColorResources.media_sdk_33FFFFFF));
        dot = new Dot(context);
        addView(dot);
    }

    /**
     * Recalculate the position of the current progress bar according to the given location
     *
     * @param position       current position
     * @param positionOffset positionOffset
     */
    public void setScrollPosition(int position, float positionOffset) {
        this.position = position;
        offset = positionOffset;
        requestLayout();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < itemCount; i ++){
            // Circle i is centred at radius + padding + i * itemSize across and padding + radius
            // down; with the defaults, the centres fall at 14, 34, 54 and so on, each 14 px from
            // the top.
            canvas.drawCircle((radius + padding) + radius * i *2 + padding * i, padding + radius, radius, paint);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The Dot spans from padding + itemSize * (position + offset) to itemSize * (position + 1
        // + offset), so it is always 2 * radius wide. With the defaults, position 1 and offset 0.5
        // give 38 to 50, centred on 44, halfway between the second and third circles at 34 and 54.
        dot.layout((int) (padding + (itemSize) * (position + offset)), padding, (int) (itemSize * (position + 1 + offset)), padding + radius * 2);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With the defaults, this is 20 * 5 + 8 = 108 px wide and 12 + 16 = 28 px tall, which
        // leaves one padding on every side of the row.
        setMeasuredDimension((radius * 2 + padding) * itemCount + padding, radius * 2 + padding * 2);
    }

    /**
     * The progress bar view
     */
    public class Dot extends View {
        public Paint paint;

        public Dot(Context context) {
            super(context);
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(getContext().getResources().getColor(ColorResources.white));
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Uses the outer radius field, so the Dot matches the background circles and changes
            // size with setRadius.
            canvas.drawCircle(radius, radius, radius, paint);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(radius * 2, radius * 2);
        }
    }

    /**
     * Set the number of items in Indicator
     *
     * @param count number of item
     */
    public void setItemCount(int count) {
        itemCount = count;
        requestLayout();
    }

    /**
     * Set padding of Dot and Dot or Dot and edge
     *
     * @param padding length(px)
     */
    public void setPadding(int padding) {
        this.padding = padding;
        itemSize = radius * 2 + padding;
        requestLayout();
    }

    /**
     * Set Dot size in Indicator
     *
     * @param radius the radius of circle
     */
    public void setRadius(int radius) {
        this.radius = radius;
        itemSize = radius * 2 + padding;
        requestLayout();
    }
}
