/*
 * Draws a 2dp brand-colored bar under the selected item and slides it between items over 200 ms.
 * selectPosition records the new index and, when both the old and new items are laid out, animates
 * the bar's left edge. The animator's update listener stores that edge and invalidates the view,
 * and dispatchDraw paints the bar over the children on every draw.
 */
package app.list2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.android.foody.kit.ui.DisplayHelper;

import vn.foody.delivery.R;

public class TabIndicatorView extends RecyclerView {

    /**
     * Layout position of the item under the bar; starts at the first item.
     */
    public int selectedPosition = 0;
    public Paint indicatorPaint;
    public ValueAnimator positionAnimator;
    public int indicatorHeight;
    public int indicatorColor;
    public int animatedLeft;

    public TabIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        indicatorColor = getResources().getColor(R.color.fd_primary_brand);
        indicatorHeight = DisplayHelper.INSTANCE.dpToPx(getContext(), 2);

        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setColor(indicatorColor);

        positionAnimator = new ValueAnimator();
        positionAnimator.setInterpolator(new FastOutSlowInInterpolator());
        positionAnimator.setDuration(200);
        positionAnimator.addUpdateListener(animation -> {
            animatedLeft = (int) animation.getAnimatedValue();
            invalidate();
        });
    }

    public void selectPosition(int position, boolean animated) {
        if (selectedPosition == position) {
            return;
        }

        if (animated) {
            // Both holders must be laid out for their left edges to be read; if either is off
            // screen, the bar jumps with no animation.
            ViewHolder oldViewHolder = findViewHolderForLayoutPosition(selectedPosition);
            ViewHolder newViewHolder = findViewHolderForLayoutPosition(position);

            if (oldViewHolder != null && newViewHolder != null) {
                int oldLeft = oldViewHolder.itemView.getLeft();
                int newLeft = newViewHolder.itemView.getLeft();

                // Cancelling makes the new slide start from the old item's left edge, for example
                // running 0 to 300 px, instead of continuing a slide already in progress.
                if (positionAnimator.isRunning()) {
                    positionAnimator.cancel();
                }

                positionAnimator.setIntValues(oldLeft, newLeft);
                positionAnimator.start();
            }
        }
        selectedPosition = position;
        scrollToPosition(selectedPosition);

        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        ViewHolder viewHolder = findViewHolderForLayoutPosition(selectedPosition);
        if (viewHolder != null) {
            // While sliding, the bar uses the animated left edge but the new item's width; if the
            // selected item is not laid out, nothing is drawn.
            int left = positionAnimator.isRunning() ? animatedLeft : viewHolder.itemView.getLeft();

            canvas.drawRect(left, getHeight() - indicatorHeight, left + viewHolder.itemView.getWidth(), getHeight(), indicatorPaint);
        }
    }
}
