package com.dalveren.sz.mediasdk.ui.view.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that the code may scroll on its own (canAutoScroll) only while the user is not touching
 * or flinging it.
 */
public class UserInterferingAutoScrollRecyclerView extends RecyclerView {

    private boolean userTouching;

    public UserInterferingAutoScrollRecyclerView(@NonNull Context context) {
        super(context);
    }

    public UserInterferingAutoScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            userTouching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            userTouching = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean canAutoScroll() {
        return !userTouching && getScrollState() != SCROLL_STATE_DRAGGING;
    }
}
