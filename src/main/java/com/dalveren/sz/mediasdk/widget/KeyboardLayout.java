package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Layout that tells its listener when the soft keyboard shows or hides, seen as this layout
 * shrinking or growing back in height.
 */
public class KeyboardLayout extends RelativeLayout {

    public static final int KEYBOARD_STATE_HIDE = 2;
    public static final int KEYBOARD_STATE_SHOW = 3;

    public interface OnKeyBoardStateListener {
        void onKeyBoardStateChanged(int keyBoardState);
    }

    public OnKeyBoardStateListener listener;

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyBoardStateListener(OnKeyBoardStateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout (old height 0) is no keyboard change.
        if (listener == null || oldh == 0 || h == oldh) {
            return;
        }
        listener.onKeyBoardStateChanged(h < oldh ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
    }
}
