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
    private boolean userScrolling;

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

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_DRAGGING) {
            userScrolling = true;
        } else if (state == SCROLL_STATE_IDLE) {
            userScrolling = false;
        }
    }

    public boolean canAutoScroll() {
        return !userTouching && !userScrolling && getScrollState() != SCROLL_STATE_DRAGGING;
    }
}
