package app.driver.common.presentation.ui.home.income.daily.medal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.delivery.core.util.ResourceUtils;

/**
 * A level's medal (placeholder art): a solid disc with the level's number, gold once the level is
 * reached and grey before, 56 by 40 dp.
 */
public final class MedalIcon extends Drawable {

    private final Paint disc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String number;

    public MedalIcon(Context context, int level, boolean reached) {
        number = String.valueOf(level);
        disc.setColor(reached ? 0xFFFFB300 : 0xFFBDBDBD);
        label.setColor(0xFF212121);
        label.setTextAlign(Paint.Align.CENTER);
        label.setTextSize(ResourceUtils.dpToPx(16f));
    }

    @Override
    public int getIntrinsicWidth() {
        return ResourceUtils.dpToPx(56f);
    }

    @Override
    public int getIntrinsicHeight() {
        return ResourceUtils.dpToPx(40f);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, disc);
        canvas.drawText(number, bounds.exactCenterX(), bounds.exactCenterY() - (label.ascent() + label.descent()) / 2, label);
    }

    @Override
    public void setAlpha(int alpha) {
        disc.setAlpha(alpha);
        label.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        disc.setColorFilter(colorFilter);
        label.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
