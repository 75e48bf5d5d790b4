/*
 * A panel with a level slider for one beauty setting, which slides vertically into and out of
 * place. applyBeauty picks which setting the slider edits and loads its saved level, while user
 * drags save the new level to BeautyPrefs. Levels are passed to the BeautyAnimCallback as a
 * fraction of the slider's max. show and hide animate translationY and report the start and end of
 * each animation through the same callback, which must be set before applyBeauty changes anything.
 */
package com.dalveren.sz.mediasdk.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.sz.mediasdk.mediautils.ScreenUtils;

import app.delivery.core.util.ResourceUtils;

import resource.DrawableIds;
import resource.LayoutIds;
import resource.StringIds;
import resource.ViewIds;

import app.media4.BeautyPrefs;

public class SSZBeautyView extends FrameLayout {

    /**
     * onLevelChanged gets the level as progress over max, from 0 to 1; the other four methods mark
     * the show and hide animations.
     */
    public interface BeautyAnimCallback {
        void onShowStart();
        void onShowEnd();
        void onHideStart();
        void onHideEnd();
        void onLevelChanged(float level);
    }

    public BeautyAnimCallback animCallback;

    public IndicatorSeekBar seekBar;
    /**
     * 1 selects the primary level and 2 the secondary one; other values neither save nor load a
     * level.
     */
    public int beautyType;

    public SSZBeautyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SSZBeautyView(@NonNull Context context, @Nullable AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        inflate(context, LayoutIds.media_sdk_beauty_view, this);
        RobotoTextView beautyTextView = findViewById(ViewIds.tv_beauty);
        beautyTextView.setText(ResourceUtils.getString(StringIds.media_sdk_btn_name_beautify));
        seekBar = findViewById(ViewIds.seek_bar);
        // The percent sign is off, so the slider shows a bare number.
        seekBar.setShowPercent(false);
        seekBar.setThumb(getContext().getResources().getDrawable(DrawableIds.media_sdk_seek_bar_thumb));
        seekBar.setProgressDrawable(getContext().getResources().getDrawable(DrawableIds.media_sdk_bg_seek_bar_progress));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are saved. This way the setProgress calls in applyBeauty,
                // including setProgress(0) when disabling, leave the stored level untouched.
                if (fromUser) {
                    if (beautyType == 1) {
                        BeautyPrefs.savePrimaryLevel(getContext(), progress);
                    } else if (beautyType == 2) {
                        BeautyPrefs.saveSecondaryLevel(getContext(), progress);
                    }
                    if (animCallback != null) {
                        // This is the normalised level, e.g. 40 on a max of 100 gives 0.4.
                        animCallback.onLevelChanged(progress * 1.0f / seekBar.getMax());
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        // Consume clicks so they do not reach the views below
        seekBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {}
        });
        // The panel starts pushed 86dp down, and show moves it to 0.
        setTranslationY(ScreenUtils.dip2px(context, 86));
    }

    public void show() {
        // Animates from the view's height to 0 over 300 ms, starting from the full height whatever
        // the current offset is. Cancel and repeat are not reported.
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(this, "translationY", getHeight(), 0);
        translationAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (animCallback != null) {
                    animCallback.onShowStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animCallback != null) {
                    animCallback.onShowEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        translationAnimator.setDuration(300);
        translationAnimator.start();
    }

    public void hide() {
        // The reverse of show: it moves from 0 down by the view's height and ends with onHideEnd.
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(this, "translationY", 0, getHeight());
        translationAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (animCallback != null) {
                    animCallback.onHideStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animCallback != null) {
                    animCallback.onHideEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        translationAnimator.setDuration(300);
        translationAnimator.start();
    }

    private float getBeautyLevel() {
        return seekBar.getProgress() * 1.0f / seekBar.getMax();
    }

    /**
     * The type is stored even when no callback is set, so later drags still save to the right
     * setting, but the slider is then left unchanged.
     */
    public void applyBeauty(int beautyType, boolean enable) {
        this.beautyType = beautyType;
        if (animCallback == null) {
            return;
        }
        if (beautyType == 1) {
            if (enable) {
                // Negative saved levels are raised to 0 before being set.
                seekBar.setProgress(Math.max(BeautyPrefs.getPrimaryLevel(getContext()), 0));
            } else {
                seekBar.setProgress(0);
            }
            // Reports the level read back from the slider, so the value passed on is the one left
            // after the SeekBar's own clamping to its range.
            animCallback.onLevelChanged(getBeautyLevel());
        } else  if (beautyType == 2) {
            if (enable) {
                seekBar.setProgress(Math.max(BeautyPrefs.getSecondaryLevel(getContext()), 0));
            } else {
                seekBar.setProgress(0);
            }
           animCallback.onLevelChanged(getBeautyLevel());
        }
    }

    public void setOnBeautyAnimCallback(BeautyAnimCallback animCallback) {
        this.animCallback = animCallback;
    }
}
