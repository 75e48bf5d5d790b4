/*
 * A slide control built from a SeekBar over a background view and a label. Touch and seek events
 * are handled by SliderTouchListener and SliderSeekBarListener, each given this view. The
 * constructor reads the label, thumb and background from styled attributes, using a default thumb
 * when none is set. setEnabled hides an overlay and tints the background with a hex colour.
 * showDisabled shows the overlay and tints it grey. reset returns the slider to progress 0 and
 * sets ready; the listeners are cleared on detach.
 */
package com.pellavio.delivery.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;

import delivery.app.common.Styleables;
import delivery.app.common.presentation.slider.NoOpListeners;
import delivery.app.common.presentation.slider.SliderSeekBarListener;
import delivery.app.common.presentation.slider.SliderTouchListener;
import app.delivery.core.util.ResourceUtils;

import java.util.regex.Pattern;

import vn.foody.delivery.R;

public class FdSlideToUnlockView extends FrameLayout {
    public UnlockListener unlockListener;
    public SlideListener slideListener;
    public static final int DEFAULT_PROGRESS = 0;
    public SeekBar slider;
    public View sliderBackground;
    public View disabledBackground;
    public TextView labelView;
    public TextView subLabelView;
    public AppCompatImageView subLabelImage;
    public LinearLayout subLabelLayout;
    public String labelText;
    public int thumbWidth;
    /**
     * Starts true and is set back to true by reset.
     */
    public boolean ready = true;

    public FdSlideToUnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.fd_view_slide_to_unlock, this, true);

        sliderBackground = findViewById(R.id.slider_bg);
        disabledBackground = findViewById(R.id.slider_bg_disabled);
        labelView = findViewById(R.id.slider_label);
        subLabelLayout = findViewById(R.id.layout_sub_label);
        subLabelView = findViewById(R.id.slider_sub_label);
        subLabelImage = findViewById(R.id.iv_sub_label_image);
        slider = findViewById(R.id.slider_seekbar);

        // By how they are read, attribute index 0 is the label, 1 is the thumb drawable and 2 is
        // the background resource.
        TypedArray array = context.obtainStyledAttributes(attrs, Styleables.slideToUnlockAttrs);
        labelText = array.getString(0);

        Drawable drawable = array.getDrawable(1);
        if (drawable == null)
            drawable = ResourceUtils.getDrawable(R.drawable.fd_ic_slide_to_unlock_thumb);

        // -1 marks an absent attribute, which leaves the layout's own background in place.
        int bgDrawableId = array.getResourceId(2, -1);
        Drawable bgDrawable = bgDrawableId != -1 ? AppCompatResources.getDrawable(getContext(), bgDrawableId) : null;

        // Recycled only after all three values have been read.
        array.recycle();

        // getIntrinsicWidth returns -1 for a drawable with no intrinsic size.
        thumbWidth = drawable.getIntrinsicWidth();

        // apply properties to the views
        if (bgDrawable != null)
            sliderBackground.setBackground(bgDrawable.mutate());

        if (!TextUtils.isEmpty(labelText))
            labelView.setText(labelText);

        // setThumb recalculates the thumb offset from the new drawable, so the previous offset is
        // saved and restored.
        final int pad = slider.getThumbOffset();
        slider.setThumb(drawable);
        slider.setThumbOffset(pad);

        slider.setOnTouchListener(new SliderTouchListener(this));
        slider.setOnSeekBarChangeListener(new SliderSeekBarListener(this));

        // A clickable overlay consumes taps, so the slider beneath cannot be used while the
        // overlay is visible.
        disabledBackground.setOnClickListener(NoOpListeners.NO_OP);
    }

    public void reset() {
        slider.setProgress(DEFAULT_PROGRESS);
        ready = true;
        if (!TextUtils.isEmpty(labelText) && null != labelView) {
            labelView.setText(labelText);
        }
    }

    public void showDisabled() {
        disabledBackground.setVisibility(VISIBLE);
        // The cast requires the background to be a GradientDrawable; any other type throws
        // ClassCastException.
        GradientDrawable drawable = (GradientDrawable) sliderBackground.getBackground();
        drawable.setColor(ResourceUtils.getColor(R.color.fd_gray));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // References are dropped on detach, so callers must set the listeners again after
        // reattaching.
        setOnUnlockListener(null);
        setOnSlideListener(null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Skipped in the layout editor preview.
        if (isInEditMode())
            return;

        // Only for wrap_content height: the background takes the slider's current height, which is
        // 0 before the first layout, plus a small margin. The params object is edited without
        // requesting a new layout.
        if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
            ViewGroup.LayoutParams layoutParams = sliderBackground.getLayoutParams();
            layoutParams.height = slider.getHeight() + ResourceUtils.getDimensionPixelSize(R.dimen.fd_margin_common_small);
        }
    }

    public void setEnabled(String color) {
        disabledBackground.setVisibility(GONE);

        int parsedColor;

        // Accepts #RRGGBB or #RGB only; null, empty or any other string falls back to the brand
        // colour.
        Pattern colorPattern = Pattern.compile("^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$");

        if (TextUtils.isEmpty(color) || !colorPattern.matcher(color).matches())
            parsedColor = ResourceUtils.getColor(R.color.fd_primary_brand);
        else if (color.length() == 4)
            parsedColor = Color.rgb(Integer.parseInt(color.substring(1, 2), 16) * 17,
                    Integer.parseInt(color.substring(2, 3), 16) * 17,
                    Integer.parseInt(color.substring(3, 4), 16) * 17);
        else
            parsedColor = Color.parseColor(color);

        GradientDrawable drawable = (GradientDrawable) sliderBackground.getBackground();
        drawable.setColor(parsedColor);
    }

    /**
     * The field always updates, but empty text leaves the shown label unchanged, here and in
     * reset.
     */
    public void setLabelText(String labelText) {
        this.labelText = labelText;
        if (!TextUtils.isEmpty(labelText) && null != labelView) {
            labelView.setText(labelText);
        }
    }

    public void setOnUnlockListener(UnlockListener unlockListener) {
        this.unlockListener = unlockListener;
    }

    public void setOnSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    public interface UnlockListener {
        void onUnlocked(FdSlideToUnlockView view);
    }

    public interface SlideListener {
        void onSlideStart(SeekBar seekBar);

        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onStopTrackingTouch(SeekBar seekBar);
    }
}
