package com.dalveren.sz.mediasdk.mediautils;

import android.content.Context;
import com.dalveren.android.foody.kit.ui.DisplayHelper;
import com.dalveren.android.foody.kit.ui.StatusBarHelper;
import video.media.DisplayUtils;

/**
 * Screen sizes and dp conversion for the media SDK's views, handed on to the app's display
 * helpers.
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int dip2px(Context context, float dp) {
        return DisplayUtils.dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return DisplayHelper.INSTANCE.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DisplayUtils.getDisplayMetrics(context).heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarHelper.getStatusBarHeight(context);
    }
}
