/*
 * Paints a text range in the given color int through ForegroundColorSpan, whose drawing update it
 * calls unchanged.
 */
package text;

import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;

public class ColorSpan extends ForegroundColorSpan {
   public ColorSpan(int resId, int color) {
      super(color);
   }

   @Override
   public void updateDrawState(@NonNull TextPaint tp) {
      super.updateDrawState(tp);
   }
}
