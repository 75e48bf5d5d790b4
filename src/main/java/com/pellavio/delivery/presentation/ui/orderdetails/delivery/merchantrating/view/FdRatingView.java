/*
 * Draws a row of tappable stars: setMaxScore sets how many there are, and score sets how many are
 * filled from the left. setMaxScore precomputes one bounding rectangle per star, which onMeasure,
 * onDraw and onTouchEvent all depend on. A touch maps its x position to a score. When the score
 * changes, the view pushes the new selection straight into the listener, which must be a
 * BaseRatingActivity, updating its selected rating, reasons and visible sections.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.delivery.merchantrating.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.delivery.core.presentation.ui.orderdetails.delivery.merchantrating.BaseRatingActivity;
import app.delivery.core.util.ResourceUtils;

import java.util.ArrayList;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import vn.foody.delivery.R;

public final class FdRatingView extends View {
    public Drawable emptyStar;
    public Drawable fullStar;
    /**
     * Holds one rect per star and is rebuilt by setMaxScore. onDraw and onTouchEvent index it from
     * 0 to maxScore-1, so it must stay in step with maxScore.
     */
    public final ArrayList<Rect> itemBounds;
    public int maxScore;
    public final int starHeight;
    public OnScoreChangedListener scoreListener;
    public final int starSpacing;
    public final int starWidth;
    public int score;
    /**
     * When false, touches are not consumed and the score cannot change; setEnable toggles it.
     */
    public boolean enabled;

    public FdRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.starWidth = ResourceUtils.dpToPx(26.0f);
        this.starHeight = ResourceUtils.dpToPx(24.0f);
        this.starSpacing = ResourceUtils.dpToPx(8.0f);
        this.itemBounds = new ArrayList<>();
        this.enabled = true;
        this.fullStar = ResourceUtils.getDrawable(getContext(), R.drawable.fd_ic_star_full);
        this.emptyStar = ResourceUtils.getDrawable(getContext(), R.drawable.fd_ic_star_empty);
        // The layout preview shows five stars with three filled.
        if (isInEditMode()) {
            setMaxScore(5);
            this.score = 3;
        }
    }

    /**
     * Unlike a touch, this does not notify the listener and does not limit the value to maxScore.
     */
    public final void setScore(int score) {
        this.score = score;
        invalidate();
    }

    public final int getScore() {
        return this.score;
    }

    public final void setMaxScore(int maxScore) {
        // Zero, negative or unchanged values are ignored. Star i starts at
        // i*(starWidth+starSpacing); at 1 px per dp that gives 0–26, 34–60, 68–94.
        if (this.maxScore != maxScore && maxScore > 0) {
            this.maxScore = maxScore;
            this.itemBounds.clear();
            int start = 0;
            while (start < maxScore) {
                int left = (this.starWidth + this.starSpacing) * start;
                this.itemBounds.add(new Rect(left, 0, this.starWidth + left, this.starHeight));
                start++;
            }
            // Width depends on maxScore, so a new layout pass is requested.
            requestLayout();
        }
    }

    public final void setEnable(boolean enable) {
        this.enabled = enable;
    }

    public final void setOnScoreChangedListener(OnScoreChangedListener l) {
        this.scoreListener = l;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the stars plus the gaps between them: five stars give 5*26 + 4*8 = 162 dp. The
        // measure specs are ignored.
        setMeasuredDimension((this.starWidth * this.maxScore) + ((this.maxScore - 1) * this.starSpacing), this.starHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int count = this.maxScore;
        for (int i = 0; i < count; i++) {
            // Star i is full when score ≥ i+1, so a score of 3 fills the first three stars.
            Drawable drawable = this.score >= i + 1 ? this.fullStar : this.emptyStar;
            if (drawable != null) {
                drawable.setBounds(this.itemBounds.get(i));
            }
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent event) {
        int xTouch;
        if (!this.enabled) {
            return false;
        }
        Integer action = event != null ? Integer.valueOf(event.getAction()) : null;
        boolean tracked = true;
        // Only ACTION_DOWN (0), ACTION_MOVE (2) and ACTION_UP (1) update the score; other actions
        // and a null event are still consumed but change nothing.
        if ((action == null || action.intValue() != 0) && ((action == null || action.intValue() != 2) && (action == null || action.intValue() != 1))) {
            tracked = false;
        }
        if (tracked) {
            int previousScore = this.score;
            float x = event.getX();
            // Touches left of the view clear the score to 0; touches right of it select the
            // maximum.
            if (x < 0) {
                xTouch = 0;
            } else if (x > ((float) getWidth())) {
                xTouch = this.maxScore;
            } else {
                int count = this.maxScore;
                xTouch = 0;
                // Pick the last star starting left of the touch, stopping at the one that contains it
                for (int i = 0; i < count; i++) {
                    Rect bound = this.itemBounds.get(i);
                    if (x >= ((float) bound.left)) {
                        // At 1 px per dp, x=30 falls in the first gap and gives 1, because the
                        // second star starts at 34; x=40 gives 2 and stops the loop there.
                        xTouch = i + 1;
                        if (x <= ((float) bound.right)) {
                            break;
                        }
                    }
                }
            }
            this.score = xTouch;
            invalidate();
            int newScore = this.score;
            // The listener is told only when the score actually changes, so dragging within one
            // star does not repeat the updates.
            if (previousScore != newScore) {
                OnScoreChangedListener onScoreChangedListener = this.scoreListener;
                if (onScoreChangedListener != null) {
                    // The listener is the rating screen; update its selection and views
                    BaseRatingActivity activity = (BaseRatingActivity) onScoreChangedListener;
                    boolean animate;
                    if (newScore >= 1) {
                        // Animate only when crossing between no rating and some rating, since only
                        // then do the reason and photo picker sections appear or disappear.
                        animate = activity.selectedRating == null;
                        // Score n picks entry n-1 of the sorted rating levels, and the reasons
                        // come from that level.
                        activity.selectedRating = activity.merchantRatings.get(newScore - 1);
                        activity.reasons = activity.selectedRating.getReasons();
                    } else {
                        animate = activity.selectedRating != null;
                        activity.selectedRating = null;
                        activity.reasons = null;
                    }
                    // Reason choices never carry over from one rating level to another.
                    activity.selectedReasons.clear();
                    if (activity.selectedRating != null) {
                        if (animate) {
                            TransitionManager.beginDelayedTransition(activity.viewContainer, new AutoTransition());
                        }
                        activity.tvRank.setText(activity.selectedRating.getName());
                        activity.rvReason.setVisibility(View.VISIBLE);
                        activity.reasonAdapter.notifyDataSetChanged();
                        activity.viewPhotoPicker.setVisibility(View.VISIBLE);
                    } else {
                        if (animate) {
                            TransitionManager.beginDelayedTransition(activity.viewContainer, new AutoTransition());
                        }
                        activity.tvRank.setText(R.string.fd_label_merchant_rating_default);
                        activity.rvReason.setVisibility(View.GONE);
                        activity.viewPhotoPicker.setVisibility(View.GONE);
                    }
                    activity.updateReasonViews();
                    activity.updateSubmitButton();
                }
            }
        }
        // Returns true even for ignored actions, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }

    /**
     * Has no methods; onTouchEvent casts the listener to BaseRatingActivity instead.
     */
    public interface OnScoreChangedListener {
    }
}
