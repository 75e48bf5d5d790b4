/*
 * Draws a progress bar: a full-length track in firstColor, then the filled part in secondColor
 * scaled by the drawable level out of 10000. Horizontal bars lie along the bottom edge inside the
 * padding and fill left to right; vertical bars fill downward from the top-left. One Paint, Path
 * and RectF are reused for every bar, so each draw call overwrites the previous one's geometry and
 * color. The alpha from setAlpha scales each color's own alpha.
 */
package app.progress;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public class RoundBarDrawable extends Drawable {
  public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Path path = new Path();
  public final RectF rect = new RectF();

  public int firstColor = 0x80000000;
  public int secondColor = 0x800080FF;
  public int padding = 10;
  public int barThickness = 20;
  public int level = 0;
  public int cornerRadius = 0;
  public boolean hideWhenEmpty = false;
  public boolean vertical = false;
  private int alpha = 255;

  /**
   * Corner radius is capped at half the thickness so the rounded ends never exceed the bar.
   */
  public final void drawRoundedBar(Canvas canvas, int color) {
    paint.setColor(color);
    // Scales the color's alpha by the drawable alpha: 0x80 (128) with alpha 128 gives 64.
    paint.setAlpha((color >>> 24) * alpha / 255);
    paint.setStyle(Paint.Style.FILL_AND_STROKE);
    path.reset();
    path.setFillType(Path.FillType.EVEN_ODD);
    path.addRoundRect(
        rect,
        Math.min(cornerRadius, barThickness / 2),
        Math.min(cornerRadius, barThickness / 2),
        Path.Direction.CW);
    canvas.drawPath(path, paint);
  }

  public final void drawHorizontal(Canvas canvas, int level, int color) {
    final Rect bounds = getBounds();
    // Usable length times level over 10000: width 220, padding 10 and level 5000 give 200 * 5000 /
    // 10000 = 100.
    final int width = (bounds.width() - padding * 2) * level / 10000;
    final int left = bounds.left + padding;
    // The bar sits barThickness above the bottom padding.
    final int top = bounds.bottom - padding - barThickness;
    rect.set(left, top, left + width, top + barThickness);
    drawRoundedBar(canvas, color);
  }

  public final void drawVertical(Canvas canvas, int level, int color) {
    final Rect bounds = getBounds();
    // Grows downward from the top padding, using the same scaling as drawHorizontal.
    final int height = (bounds.height() - padding * 2) * level / 10000;
    final int left = bounds.left + padding;
    final int top = bounds.top + padding;
    rect.set(left, top, left + barThickness, top + height);
    drawRoundedBar(canvas, color);
  }

  @Override
  public void draw(@NonNull Canvas canvas) {
    // An empty level with hideWhenEmpty skips the track as well as the fill.
    if (hideWhenEmpty && level == 0) return;

    if (vertical) {
      // Track first at full length, then the fill painted over it.
      drawVertical(canvas, 10000, firstColor);
      drawVertical(canvas, level, secondColor);
    } else {
      drawHorizontal(canvas, 10000, firstColor);
      drawHorizontal(canvas, level, secondColor);
    }
  }

  @Override
  public int getOpacity() {
    // Reads the shared paint, which holds the last color drawn, usually secondColor.
    return alphaToOpacity(paint.getColor());
  }

  /**
   * Decides from the top byte of an ARGB color: 0xFF is opaque, 0 transparent, anything else
   * translucent, e.g. 0x80000000.
   */
  public static int alphaToOpacity(int color) {
    final int alpha = color >>> 24;
    switch (alpha) {
      case 0xFF:
        return PixelFormat.OPAQUE;
      case 0:
        return PixelFormat.TRANSPARENT;
      default:
        return PixelFormat.TRANSLUCENT;
    }
  }

  @Override
  public boolean getPadding(@NonNull Rect padding) {
    // The same padding on all four sides; returns true only when it is nonzero.
    padding.set(this.padding, this.padding, this.padding, this.padding);
    return this.padding != 0;
  }

  @Override
  public boolean onLevelChange(int level) {
    this.level = level;
    invalidateSelf();
    return true;
  }

  @Override
  public void setAlpha(int alpha) {
    // drawRoundedBar resets the paint alpha from this stored value on every bar, so the stored
    // field is what takes effect.
    this.alpha = alpha;
    paint.setAlpha(alpha);
    invalidateSelf();
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
  }
}
