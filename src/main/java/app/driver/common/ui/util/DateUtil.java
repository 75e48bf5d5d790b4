package app.driver.common.ui.util;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.ImageView;

import app.driver.common.presentation.ui.home.income.daily.medal.MedalIcon;

/** The daily bonus views' helpers: a medal into an image, a label laid out to a width. */
public final class DateUtil {

    private DateUtil() {
    }

    public static void loadImage(ImageView image, int medal) {
        image.setImageDrawable(new MedalIcon(image.getContext(), medal, true));
    }

    public static StaticLayout createSizedLayout(CharSequence text, TextPaint paint, int width, Layout.Alignment alignment) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(width, 0)).setAlignment(alignment).build();
    }
}
