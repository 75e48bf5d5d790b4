/*
 * Clips the layout's own drawing to a rounded rectangle built from the canvas clip bounds on each
 * draw. onDraw reuses the bounds, rect and path fields rather than allocating them, reads the
 * bounds, builds the rounded path, clips the canvas, and then lets LinearLayout draw.
 */
package com.pellavio.delivery.presentation.view.viewgroup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.delivery.core.util.ResourceUtils;

public final class FdRoundedLinearLayout extends LinearLayout {

  public final Rect clipBounds = new Rect();

  public final RectF clipRect = new RectF();

  public final Path clipPath = new Path();

  /**
   * The same radius is used for both the x and y radii of every corner.
   */
  public final float cornerRadius = ResourceUtils.dpToPx(2.0F);

  public FdRoundedLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    // A ViewGroup skips onDraw by default, so without this the clip would never be applied.
    setWillNotDraw(false);
  }

  /** Clips the drawing area to a rectangle with rounded corners. */
  @Override
  public void onDraw(Canvas canvas) {
    if (canvas != null) {
      canvas.getClipBounds(clipBounds);
    }
    // When the canvas is null, the bounds kept from the previous draw are used.
    clipRect.set(clipBounds);
    clipPath.reset();
    clipPath.addRoundRect(clipRect, cornerRadius, cornerRadius, Path.Direction.CW);
    if (canvas != null) {
      canvas.clipPath(clipPath);
    }
    super.onDraw(canvas);
  }
}
