/*
 * A header-capable RecyclerView that decides, for each touch gesture, whether its parent may
 * intercept, based on which axis the drag mostly follows.
 */
package com.dalveren.sz.mediasdk.ui.view.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import recycler.HeaderRecyclerView;

public class MediaPickScrollRecycleView extends HeaderRecyclerView {
    
    /**
     * Holds the ACTION_DOWN position only and is not updated on moves, so each move is measured
     * from where the finger first landed.
     */
    public int lastX;
    public int lastY;
    
    public MediaPickScrollRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    
    // Keeps the touch while this list can still scroll in the drag direction, otherwise lets the parent take it.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) ev.getX();
                lastY = (int) ev.getY();
                // Claims the gesture right away, so the parent cannot take it before the first
                // move is judged.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int ex = (int) ev.getX();
                int ey = (int) ev.getY();
                // Example: down at (100,100) and a move to (60,110) give dx 40 and dy 10, so
                // canScrollHorizontally(40) decides; a tie goes to the vertical check.
                if (Math.abs(ex - lastX) > Math.abs(ey - lastY)) {
                    getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(lastX - ex));
                } else {
                    getParent().requestDisallowInterceptTouchEvent(canScrollVertically(lastY - ey));
                }
                break;
            case MotionEvent.ACTION_UP:
                // On ACTION_UP or ACTION_CANCEL the parent may intercept again, ready for the next
                // gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
