package com.pellavio.delivery.presentation.view.imageview;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

import app.delivery.core.util.ResourceUtils;

/**
 * Image view clipped to rounded corners.
 */
public class FdRoundedImageView extends AppCompatImageView {

    public FdRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final int radius = ResourceUtils.dpToPx(8.0F);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
