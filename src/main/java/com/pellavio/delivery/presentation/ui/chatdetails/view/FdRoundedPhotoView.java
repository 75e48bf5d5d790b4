/*
 * Image view that sizes itself to the ratio aspectWidth:aspectHeight and rounds its corners by
 * painting a mask over them. onMeasure fixes the final size and rebuilds a rounded-rectangle path
 * whose fill type was made inverse in the constructor. onDraw draws the image first and then fills
 * that path, which covers only the area outside the rounded rectangle, with the fd_bg_default
 * color.
 */
package com.pellavio.delivery.presentation.ui.chatdetails.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.delivery.core.util.ResourceUtils;

import vn.foody.delivery.R;

import kotlin.jvm.internal.Intrinsics;

public final class FdRoundedPhotoView extends AppCompatImageView {
    public int aspectWidth;
    public int aspectHeight;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path clipPath = new Path();
    public final RectF bounds = new RectF();
    public final float cornerRadius = ResourceUtils.dpToPx(8.0F);

    public FdRoundedPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        this.paint.setColor(ResourceUtils.getColor(R.color.fd_bg_default));
        // Inverse fill paints everything outside the rounded rect, masking the corners
        this.clipPath.toggleInverseFillType();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        // The mask must come after super.onDraw so that it covers the image's corners instead of
        // being painted over by the image.
        canvas.drawPath(this.clipPath, this.paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        // Both aspect values must be nonzero before the first measure, because each branch divides
        // by one of them. For 4:3 at width 400, the height is 300. For 3:4 at width 400, the
        // height becomes 400 and the width 300.
        if (this.aspectWidth >= this.aspectHeight) {
            height = this.aspectHeight * width / this.aspectWidth;
        } else {
            height = width;
            width = this.aspectWidth * width / this.aspectHeight;
        }

        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // Uses the measured size from super.onMeasure, so the path matches the size the view
        // actually got.
        this.bounds.set(0.0F, 0.0F, (float) this.getMeasuredWidth(), (float) this.getMeasuredHeight());
        // Without the reset, each measure pass would add another rounded rectangle. Path.reset
        // keeps the fill type, so the inverse fill set in the constructor survives.
        this.clipPath.reset();
        this.clipPath.addRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, Path.Direction.CW);
    }
}
