/*
 * Lays out every adapter item in one horizontal row with the selected item centred in the
 * RecyclerView, and treats horizontal scrolling as a single offset from that layout. Layout
 * records each item's start and end relative to the centre in a TabItemInfo, and scrollOffset
 * holds how far the row has moved. Drags are damped and clamped between the centres of the first
 * and last items. When scrolling goes idle, or when selectPosition is called, scrollToItem
 * animates the row so the chosen item's centre sits in the middle. The end of that animation
 * reports the selection through the TabSelectListener and updates selectedPosition, which the next
 * layout centres on.
 */
package com.dalveren.sz.mediasdk.widget.tab;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.tabs.TabSelectListener;

import java.util.ArrayList;
import java.util.Collections;

public class CenterTabLayoutManager extends RecyclerView.LayoutManager {

    public ValueAnimator scrollAnimator;
    public int selectedPosition = 0;
    public int maxOffset = 0;
    public int minOffset = 0;
    public int scrollOffset = 0;
    public int lastAnimatedValue = 0;
    public final ArrayList<TabItemInfo> items = new ArrayList<>();
    public TabSelectListener selectListener;
    /**
     * Stays true until the first selection has been reported from layout, and remains true while
     * no listener is set.
     */
    public boolean pendingInitialSelect = true;
    
    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        detachAndScrapAttachedViews(recycler);
        layoutItems(recycler);
    }

    public final void layoutItems(RecyclerView.Recycler recycler) {
        // An out-of-range selection falls back to the first item. Each layout restarts scrolling
        // from a zero offset because the row is rebuilt around the selected item.
        if (selectedPosition < 0 || selectedPosition >= getItemCount()) {
            selectedPosition = 0;
        }
        scrollOffset = 0;
        maxOffset = minOffset = 0;
        items.clear();
        View firstView = recycler.getViewForPosition(selectedPosition);
        measureChildWithMargins(firstView, 0, 0);
        int center = getWidth() / 2;
        // Example: a width of 1000 and a selected item 200 wide give leftOffset 400. The item then
        // spans 400 to 600 and is recorded as start -100, end 100.
        int leftOffset = getWidth() / 2 - getItemWidth(firstView) / 2;
        int topOffset = getPaddingTop();
        int offset = leftOffset;
        // Items from the selection rightward are placed edge to edge. In the example, a next item
        // 150 wide spans 600 to 750 and is recorded as 100 to 250.
        for (int position = selectedPosition; position < getItemCount(); position++) {
            View view = recycler.getViewForPosition(position);
            addView(view, position);
            measureChildWithMargins(view, 0, 0);
            int itemEndOffset = offset + getItemWidth(view);
            layoutDecoratedWithMargins(view, offset, topOffset, itemEndOffset, topOffset + getItemHeight(view));
            addItem(position, itemEndOffset - center, offset - center);
            offset += getItemWidth(view);
        }

        offset = leftOffset;
        // Items left of the selection are placed edge to edge moving left. In the example, an item
        // 120 wide before the one at 400 spans 280 to 400 and is recorded as -220 to -100.
        for (int position = selectedPosition - 1; position >= 0; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view, position);
            measureChildWithMargins(view, 0, 0);
            int itemEndOffset = leftOffset;
            leftOffset -= getItemWidth(view);
            addItem(position, offset - center, leftOffset - center);
            layoutDecoratedWithMargins(view, leftOffset, topOffset, itemEndOffset, topOffset + getItemHeight(view));
            offset -= getItemWidth(view);
        }

        if (items.size() > 0) {
            // After sorting by position, the first and last items bound scrolling. With the
            // examples above, minOffset is -160 and maxOffset is 175.
            Collections.sort(items);
            maxOffset = items.get(items.size() - 1).getCenter();
            minOffset = items.get(0).getCenter();
        }

        // The initial selection is reported once, with smooth false and the third flag true, and
        // only after a listener is present.
        if (pendingInitialSelect && items.size() > 0) {
            if (selectListener != null) {
                pendingInitialSelect = false;
                selectListener.onTabSelected(selectedPosition, false, true);
            }
        }
    }

    public final void addItem(int position, int rightOffsetFromCenter, int leftOffsetFromCenter) {
        TabItemInfo itemInfo = new TabItemInfo();
        itemInfo.position = position;
        itemInfo.end = rightOffsetFromCenter;
        itemInfo.start = leftOffsetFromCenter;
        items.add(itemInfo);
    }

    public int getItemWidth(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
    }

    public int getItemHeight(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
    }

    public static class TabItemInfo implements Comparable<TabItemInfo> {
        public int position;
        public int end;
        public int start;

        @Override
        public int compareTo(TabItemInfo o) {
            // Positions are small non-negative adapter indices, so the subtraction cannot
            // overflow.
            return position - o.position;
        }

        public final int getCenter() {
            // Integer division truncates toward zero, so start -100 and end 101 give 0.
            return (start + end) / 2;
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            for (TabItemInfo item : items) {
                // Neighbouring items share a boundary value. Because the list is sorted, the lower
                // position wins at a boundary.
                if (scrollOffset <= item.end && scrollOffset >= item.start) {
                    scrollToItem(item, true);
                    break;
                }
            }
        } else if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            // A new drag ends any running snap. cancelScroll uses end, which jumps to the final
            // value and still fires onAnimationEnd.
            cancelScroll();
        }
    }

    public final void scrollToItem(TabItemInfo item, boolean isUser) {
        // Ending the old animation first applies its remaining distance to scrollOffset, so dx is
        // measured from the true offset. lastAnimatedValue is reset only afterwards because the
        // ended animation's last update still reads the old value.
        cancelScroll();
        // Example: a scrollOffset of 30 and an item centre of 175 give dx 145.
        int dx = item.getCenter() - scrollOffset;
        lastAnimatedValue = 0;
        animateScroll(dx, item.position, isUser);
    }

    public void setOnSelectListener(TabSelectListener listener) {
        selectListener = listener;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public void selectPosition(int position) {
        // Out-of-range positions are ignored, and nothing happens until a layout has filled items.
        if (position > -1 && position < getItemCount()) {
            for (TabItemInfo item : items) {
                if (item.position == position) {
                    scrollToItem(item, false);
                    break;
                }
            }
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Finger movement is damped to 60 percent and truncated, so dx 100 gives 60, dx -5 gives
        // -3 and dx 1 gives 0.
        int speed = (int) (dx * 0.6);
        int consumed;
        // Example: with scrollOffset 150, maxOffset 175 and speed 60, consumed is clamped to 25.
        if (scrollOffset + speed < minOffset) {
            consumed = minOffset - scrollOffset;
        } else if (scrollOffset + speed > maxOffset) {
            consumed = maxOffset - scrollOffset;
        } else {
            consumed = speed;
        }

        scrollOffset += consumed;
        offsetChildrenHorizontal(-consumed);
        // When nothing was clamped, reporting the full dx makes RecyclerView treat the damped move
        // as fully consumed. Returning the clamped value instead lets it detect the edge.
        return consumed == speed ? dx : consumed;
    }

    public final void animateScroll(int value, final int targetPosition, final boolean isUserScroll) {
        cancelScroll();
        scrollAnimator = ValueAnimator.ofInt(0, value);
        scrollAnimator.setDuration(200L);
        scrollAnimator.setInterpolator(new LinearInterpolator());
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int tempOffset = (int) animation.getAnimatedValue();
                // Only the change since the previous frame is applied: values 0, 40, 100 and 145
                // move the row by 40, 60 and 45. Children shift opposite to scrollOffset.
                scrollOffset += (tempOffset - lastAnimatedValue);
                offsetChildrenHorizontal(-(tempOffset - lastAnimatedValue));
                lastAnimatedValue = tempOffset;
            }
        });

        scrollAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is told only when the target differs from the current selection. It
                // receives the user flag as the second argument and false as the third, and it is
                // called before selectedPosition changes.
                if (selectListener != null && selectedPosition != targetPosition) {
                    selectListener.onTabSelected(targetPosition, isUserScroll, false);
                }
                selectedPosition = targetPosition;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        scrollAnimator.start();
    }

    public void cancelScroll() {
        if (scrollAnimator != null) {
            if (scrollAnimator.isStarted() || scrollAnimator.isRunning()) {
                scrollAnimator.end();
            }
        }
    }
}
