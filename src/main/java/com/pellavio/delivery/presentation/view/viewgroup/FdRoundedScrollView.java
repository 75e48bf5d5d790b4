/*
 * Clips the ScrollView's own drawing to a rounded rectangle built from the canvas clip bounds each
 * frame. The bounds, rect and path fields are reused across draws instead of being allocated
 * inside onDraw.
 */
package com.pellavio.delivery.presentation.view.viewgroup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ScrollView;

import app.delivery.core.util.ResourceUtils;

public final class FdRoundedScrollView extends ScrollView {

  public final Rect clipBounds = new Rect();

  public final RectF clipRect = new RectF();

  public final Path clipPath = new Path();

  public final float cornerRadius = ResourceUtils.dpToPx(2.0F);

  public FdRoundedScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Clips the drawing area to a rectangle with rounded corners. */
  @Override
  public void onDraw(Canvas canvas) {
    if (canvas != null) {
      canvas.getClipBounds(clipBounds);
    }

    clipRect.set(clipBounds);
    // Without the reset, each frame would append another rounded rectangle to the same path.
    clipPath.reset();
    clipPath.addRoundRect(clipRect, cornerRadius, cornerRadius, Path.Direction.CW);
    if (canvas != null) {
      // The clip only narrows what this canvas draws from here on in this pass.
      canvas.clipPath(clipPath);
    }
    super.onDraw(canvas);
  }
}
