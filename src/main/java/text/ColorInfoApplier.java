/*
 * Turns a semicolon-separated list of color ranges into ColorSpan objects on a Spannable, taking
 * ids for the spans from a parallel list when its count matches.
 */
package text;

import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import parsing.ColorParser;
import parsing.IntParser;
import res.ColorResources;

public class ColorInfoApplier {
   public static void applyColorInfo(@NonNull Spannable spannable, @NonNull String colorInfo, @Nullable String colorInfoIds) {
      String[] items = colorInfo.split(";");
      String[] ids = null;
      if (!TextUtils.isEmpty(colorInfoIds)) {
         String[] array = colorInfoIds.split(";");
         // A count mismatch drops every id, not just the extra ones; split also discards trailing
         // empty strings, so "a;b;" counts as two items.
         if (array.length == items.length) {
            ids = array;
         }
      }

      for(int i = 0; i < items.length; ++i) {
         String item = items[i];
         if (!TextUtils.isEmpty(item)) {
            // Each item is "color,start,length".
            String[] parts = item.split(",");
            if (parts.length == 3 && !TextUtils.isEmpty(parts[0]) && !TextUtils.isEmpty(parts[1]) && !TextUtils.isEmpty(parts[2])) {
               int color = ColorParser.parse(parts[0]);
               int start = IntParser.parse(parts[1]);
               int end = start + IntParser.parse(parts[2]);
               int length = spannable.length();
               // For text of length 10, an item with start 2 and length 3 gives [2, 5) and passes;
               // a length of 0, a negative start or a range past the end skips the item.
               if (start >= 0 && start < end && end <= length) {
                  int colorId = 0;
                  if (ids != null) {
                     colorId = IntParser.parse(ids[i]);
                  }

                  // A missing or zero id falls back to the first color picker resource.
                  if (colorId == 0) {
                     colorId = ColorResources.media_sdk_photo_edit_color_picker_1;
                  }

                  // The span grows with text inserted at neither its start nor its end.
                  spannable.setSpan(new ColorSpan(colorId, color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               }
            }
         }
      }
   }
}
