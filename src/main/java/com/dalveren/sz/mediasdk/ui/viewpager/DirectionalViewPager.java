package com.dalveren.sz.mediasdk.ui.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * The media screen's pager between camera and album: paging can be switched off, it pages
 * horizontally (orientation 0) or vertically (1), its page changes run for the given duration,
 * and before a swipe changes the page it tells the DirectionCallback the page it goes to.
 */
public class DirectionalViewPager extends ViewPager {

    public interface DirectionCallback {
        void onDirection(int currentIndex, boolean isScrollNext);
    }

    public boolean canScroll = true;
    public int orientation = 0;
    public float downPos;
    public DirectionCallback directionCallback;

    public DirectionalViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(true, orientation == 1 ? new VerticalTransformer() : null);
    }

    /** The duration, in ms, of each page change the pager animates. */
    public void setAnimationDuration(final int duration) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // The pager keeps its own duration.
        }
    }

    public void setiDirecViewPagerCall(DirectionCallback callback) {
        this.directionCallback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(toPagerAxis(ev));
        toPagerAxis(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return false;
        }
        MotionEvent event = toPagerAxis(ev);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downPos = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && directionCallback != null
                && getAdapter() != null
                && Math.abs(event.getX() - downPos) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            boolean next = event.getX() < downPos;
            int target = Math.max(0, Math.min(getAdapter().getCount() - 1, getCurrentItem() + (next ? 1 : -1)));
            directionCallback.onDirection(target, next);
        }
        return super.onTouchEvent(event);
    }

    /** In vertical mode the pager reads the vertical drag as its horizontal one. */
    public MotionEvent toPagerAxis(MotionEvent ev) {
        if (orientation == 1 && getWidth() > 0 && getHeight() > 0) {
            float width = getWidth();
            float height = getHeight();
            ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        }
        return ev;
    }

    /** Lays each page below the previous one instead of beside it. */
    public static class VerticalTransformer implements PageTransformer {
        @Override
        public void transformPage(@NonNull View page, float position) {
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(position * page.getHeight());
        }
    }
}
