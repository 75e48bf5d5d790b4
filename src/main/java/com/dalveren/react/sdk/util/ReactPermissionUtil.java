package com.dalveren.react.sdk.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Views of the RN container's dev mode.
 */
public class ReactPermissionUtil {
    /** The button that opens the RN dev menu, at the container's bottom end. */
    public static View initDebugView(Context context) {
        TextView view = new TextView(context);
        view.setText("RN");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        return view;
    }
}
