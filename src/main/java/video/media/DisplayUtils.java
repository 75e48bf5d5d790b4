package video.media;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {
    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.625 gives 26 px.
        return (int) (dp * getDisplayMetrics3(context).density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * getDisplayMetrics3(context).density + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics3(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
