/*
 * Inflates a loading panel with a tip text and three dot images into this layout, then bounces
 * each dot up and down forever with staggered starts. The constructor inflates the views before
 * starting the animators, because the animators target the dot views found during inflation.
 * Attaching to a window restarts the three animators and detaching cancels them, so they run only
 * while the view is on screen.
 */
package com.dalveren.sz.mediasdk.trim.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.trim.thumb.LayoutIds;
import app.trim.thumb.StringIds;
import app.trim.thumb.ViewIds;

import app.delivery.core.util.ResourceUtils;

public class LoadingView extends LinearLayout {
    /**
     * These are translationY keyframes in pixels: down 3, up to -3, then back to 3. Each 500 ms
     * cycle ends where it began, so it repeats without a jump.
     */
    public static final float[] bounceOffsets = {3f, -3f, 3f};

    public ImageView dotOne;

    public ImageView dotTwo;

    public ImageView dotThree;

    public TextView tipText;


    public ObjectAnimator animatorOne;
    public ObjectAnimator animatorTwo;
    public ObjectAnimator animatorThree;


    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
        startAnimations();
    }

    public final void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot set to true, the returned view is this layout itself, so the lookups
        // below search its inflated children.
        View view = inflater.inflate(LayoutIds.media_sdk_loading_view, this, true);

        tipText = view.findViewById(ViewIds.tv_loading_tip);
        dotOne = view.findViewById(ViewIds.iv_loading_one);
        dotTwo = view.findViewById(ViewIds.iv_loading_two);
        dotThree = view.findViewById(ViewIds.iv_loading_three);

        tipText.setText(ResourceUtils.getString(StringIds.media_sdk_loading));
    }

    // Three dots bounce vertically, each one delayed after the previous
    public final void startAnimations() {
        animatorOne = ObjectAnimator.ofFloat(dotOne, "translationY", bounceOffsets);
        animatorOne.setDuration(500);
        animatorOne.setRepeatCount(ValueAnimator.INFINITE);
        animatorOne.start();

        animatorTwo = ObjectAnimator.ofFloat(dotTwo, "translationY", bounceOffsets);
        animatorTwo.setDuration(500);
        animatorTwo.setRepeatCount(ValueAnimator.INFINITE);
        // 200 ms is 0.4 of the 500 ms cycle, and the third dot waits 400 ms. The start delay
        // applies only before the first run, so the phase offset carries through every repeat and
        // the dots peak one after another.
        animatorTwo.setStartDelay(200);
        animatorTwo.start();

        animatorThree = ObjectAnimator.ofFloat(dotThree, "translationY", bounceOffsets);
        animatorThree.setDuration(500);
        animatorThree.setRepeatCount(ValueAnimator.INFINITE);
        animatorThree.setStartDelay(400);
        animatorThree.start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (animatorOne == null) {
            startAnimations();
        } else {
            // start() replays each animator from its beginning, with its delay, so the stagger
            // comes back after a detach.
            animatorOne.start();
            animatorTwo.start();
            animatorThree.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (animatorOne == null) {
            return;
        }
        // Cancelling stops the infinite repeats. Checking only animatorOne is enough because
        // startAnimations creates all three together.
        animatorOne.cancel();
        animatorTwo.cancel();
        animatorThree.cancel();
    }
}
