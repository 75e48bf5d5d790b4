package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A label whose marquee runs without the view holding focus, so several labels of a bar can
 * scroll at once.
 */
public class SSZMarqueeTextView extends AppCompatTextView {
    public SSZMarqueeTextView(Context context) {
        super(context);
    }

    public SSZMarqueeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
