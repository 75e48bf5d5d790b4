/*
 * Frame layout that paints a drawable from XML attributes over its children, as a strip spanning
 * the view's width. onSizeChanged and setShadowTopOffset both rebuild the strip's bounds through
 * updateShadowBounds. A nine-patch drawable also takes its alpha from shadowAlpha, which
 * SHADOW_ALPHA lets animators change.
 */
package com.dalveren.sdk.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.util.Property;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import app.sdk.UsageTracker;
import shadow.ShadowSize;

public class DrawShadowFrameLayout extends FrameLayout {

    /**
     * Each set schedules a redraw on the next animation frame, so animated alpha changes show up.
     */
    private static final Property<DrawShadowFrameLayout, Float> SHADOW_ALPHA
            = new Property<DrawShadowFrameLayout, Float>(Float.class, "shadowAlpha") {
        @Override
        public Float get(DrawShadowFrameLayout object) {
            return object.shadowAlpha;
        }

        @Override
        public void set(DrawShadowFrameLayout object, Float value) {
            object.shadowAlpha = value;
            ViewCompat.postInvalidateOnAnimation(object);
        }
    };

    public Drawable shadowDrawable;

    /**
     * Non-null only when the drawable is a nine-patch, the only case whose paint alpha is
     * adjusted.
     */
    public NinePatchDrawable maybeShadow;

    public float shadowAlpha = 1.0f;

    public int shadowTopOffset;
    // 当前布局的宽度
    public int width;

    public boolean shadowVisible;

    public DrawShadowFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawShadowFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read before the recycle() at the end of the constructor.
        TypedArray attributes = context.obtainStyledAttributes(attrs, UsageTracker.DrawShadowFrameLayout, 0, 0);
        shadowDrawable = attributes.getDrawable(UsageTracker.DrawShadowFrameLayout_shadowDrawable);
        if (shadowDrawable != null) {
            // Lets the drawable ask this view to invalidate when its state changes.
            shadowDrawable.setCallback(this);
            if (shadowDrawable instanceof NinePatchDrawable) {
                maybeShadow = (NinePatchDrawable) shadowDrawable;
            }
        }
        // Defaults to visible when the attribute is absent.
        shadowVisible = attributes.getBoolean(UsageTracker.DrawShadowFrameLayout_shadowVisible, true);
        // With no drawable or a hidden shadow there is nothing extra to paint, so the view is
        // marked as not drawing.
        setWillNotDraw(!shadowVisible || shadowDrawable == null);
        attributes.recycle();
    }

    public final void updateShadowBounds() {
        if (shadowDrawable != null) {
            // The strip spans x from 0 to width and runs ShadowSize.height pixels down from
            // shadowTopOffset. With offset 20 and a height of 8, the bounds are (0, 20, width,
            // 28).
            shadowDrawable.setBounds(0, shadowTopOffset, width, 0 + ShadowSize.height + shadowTopOffset);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Children draw first, so the shadow lands on top of them.
        super.draw(canvas);
        // 绘制阴影
        if (this.shadowDrawable != null && shadowVisible) {
            if (maybeShadow != null) {
                // Maps 0..1 to 0..255 with truncation, so 0.5 gives 127.
                maybeShadow.getPaint().setAlpha((int) (255.0f * shadowAlpha));
            }
            shadowDrawable.draw(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width is stored before the bounds are rebuilt because updateShadowBounds reads it. Until
        // the first size change it is 0.
        width = w;
        updateShadowBounds();
    }


    public void setShadowTopOffset(int value) {
        shadowTopOffset = value;
        updateShadowBounds();
        // The new bounds only show after a redraw, which is scheduled for the next frame.
        ViewCompat.postInvalidateOnAnimation(this);
    }


}
