/*
 * Shows three dots that bob up and down in a staggered wave above an optional text tip. The
 * constructor reads a styled attribute for the tip, inflates the child views and starts three
 * infinite ObjectAnimators on the dots' translationY. Attaching to a window restarts the animators
 * and detaching cancels them. The tip text comes from a string resource looked up by name, and the
 * public setters change its visibility, text and color.
 */
package com.dalveren.sz.mediasdk.widget.loading;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalveren.sz.mediasdk.mediautils.R;
import com.dalveren.sz.mediasdk.mediautils.utils.ResourceUtil;

import app.delivery.core.util.ResourceUtils;

public class SSZMediaLoadingView extends LinearLayout {

    public ImageView dotOne;
    public ImageView dotTwo;
    public ImageView dotThree;
    public TextView tipView;
    public ObjectAnimator animatorOne;
    public ObjectAnimator animatorTwo;
    public ObjectAnimator animatorThree;

    public SSZMediaLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public SSZMediaLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    public void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // The tip flag defaults to true when the attribute is absent, and the TypedArray is
        // recycled right after this one read.
        TypedArray styledAttrs = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SSZMediaLoadingView, defStyleAttr, defStyleAttr);
        boolean enableTip = styledAttrs.getBoolean(R.styleable.SSZMediaLoadingView_media_enable_tip, true);
        styledAttrs.recycle();

        // initViews must run before setEnabledLoadingTip because initViews is what assigns
        // tipView.
        initViews();
        setEnabledLoadingTip(enableTip);
        startAnimators();
    }

    public final void initViews() {
        // With attachToRoot set to true, the returned root is this layout itself, so the lookups
        // search the inflated children.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.media_sdk_loading_view, this, true);
        dotOne = root.findViewById(R.id.iv_loading_one);
        dotTwo = root.findViewById(R.id.iv_loading_two);
        dotThree = root.findViewById(R.id.iv_loading_three);
        tipView = root.findViewById(R.id.tv_loading_tip);

        // The string is resolved by its resource name at run time rather than through a generated
        // id.
        int stringResId = ResourceUtil.getStringResId(getContext(), "media_sdk_loading");
        tipView.setText(ResourceUtils.getString(stringResId));
    }

    public final void startAnimators() {
        // Each dot moves from 3 to -3 and back to 3 pixels in 500 ms. Because every cycle starts
        // and ends at the same offset, restarting it shows no jump.
        animatorOne = ObjectAnimator.ofFloat(dotOne, "translationY", TRANSLATION_OFFSETS);
        animatorOne.setDuration(500);
        animatorOne.setRepeatCount(ValueAnimator.INFINITE);
        animatorOne.start();

        animatorTwo = ObjectAnimator.ofFloat(dotTwo, "translationY", TRANSLATION_OFFSETS);
        animatorTwo.setDuration(500);
        animatorTwo.setRepeatCount(ValueAnimator.INFINITE);
        // Start delays of 0, 200 and 400 ms stagger the dots. A start delay applies only before
        // the first cycle, so the phase gap lasts across repeats.
        animatorTwo.setStartDelay(200);
        animatorTwo.start();

        animatorThree = ObjectAnimator.ofFloat(dotThree, "translationY", TRANSLATION_OFFSETS);
        animatorThree.setDuration(500);
        animatorThree.setRepeatCount(ValueAnimator.INFINITE);
        animatorThree.setStartDelay(400);
        animatorThree.start();
    }

    public static final float TRANSLATION_OFFSETS[] = new float[]{3, -3, 3};

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already created the animators, so the usual path restarts the
        // existing ones, which also applies their start delays again.
        if (animatorOne == null) {
            startAnimators();
        } else {
            animatorOne.start();
            animatorTwo.start();
            animatorThree.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only animatorOne is checked because startAnimators creates all three together.
        if (animatorOne == null) {
            return;
        }
        animatorOne.cancel();
        animatorTwo.cancel();
        animatorThree.cancel();
    }

    public void setEnabledLoadingTip(boolean enable) {
        if (enable) {
            tipView.setVisibility(VISIBLE);
        } else {
            // GONE takes the tip out of the layout so it uses no space, unlike INVISIBLE.
            tipView.setVisibility(GONE);
        }
    }

    public void setLoadingTip(String text) {
        // Replaces the text that initViews set by resource name; the visibility set by
        // setEnabledLoadingTip stays as it is.
        tipView.setText(text);
    }

    public void setTvColor(int tvColor) {
        tipView.setTextColor(tvColor);
    }
}
