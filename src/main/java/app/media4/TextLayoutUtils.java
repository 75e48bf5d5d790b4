package app.media4;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

/** Fits the media pages' short labels into their space. */
public class TextLayoutUtils {
    private TextLayoutUtils() {
    }

    /** Shrinks the text, one pixel at a time down to half its size, until it fits maxLines lines of width. */
    public static void adjustTextSize(TextView textView, int width, int maxLines) {
        CharSequence text = textView.getText();
        if (TextUtils.isEmpty(text) || width <= 0) {
            return;
        }
        TextPaint paint = new TextPaint(textView.getPaint());
        float size = textView.getTextSize();
        float minSize = size / 2;
        while (size > minSize) {
            paint.setTextSize(size);
            StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
            if (layout.getLineCount() <= maxLines) {
                break;
            }
            size -= 1;
        }
        textView.setMaxLines(maxLines);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /** Scrolls a one-line label that is too long for its view. */
    public static void startMarquee(TextView textView) {
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setMarqueeRepeatLimit(-1);
        textView.setSelected(true);
    }

    /** Restarts a marquee label's scrolling, which runs only while the view is selected. */
    public static void refresh(TextView textView) {
        textView.setSelected(true);
    }
}
