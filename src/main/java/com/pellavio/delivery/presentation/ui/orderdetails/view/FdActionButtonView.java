/*
 * Builds a vertical, centred button from the fd_view_action_button layout, with an icon, a title
 * and a red dot marker. XML attributes fill these in at construction, setContent replaces the icon
 * and title later, and setEnabled passes the enabled state down to the three children.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import delivery.app.core.FdInputInfoAttrs;

import vn.foody.delivery.R;

public class FdActionButtonView extends LinearLayout {

    public AppCompatImageView iconView;
    public TextView titleView;
    public AppCompatImageView redDotView;

    public FdActionButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundResource(R.drawable.fd_sel_bg_footer_action);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        // The children must be inflated into this view before the findViewById calls below, or
        // those three fields come back null.
        inflate(context, R.layout.fd_view_action_button, this);

        iconView = findViewById(R.id.iv_action_image);
        titleView = findViewById(R.id.tv_action_title);
        redDotView = findViewById(R.id.iv_red_dot);

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, FdInputInfoAttrs.styleable);
            // Attribute indices map as 2 icon resource, 4 title text, 3 title colour, 1 red dot
            // flag and 0 background resource; missing values give 0, null, null, false and 0.
            int drawableRes = array.getResourceId(2, 0);
            CharSequence title = array.getText(4);
            ColorStateList colorTitle = array.hasValue(3)
                    ? array.getColorStateList(3)
                    : null;
            boolean showRedDot = array.getBoolean(1, false);
            int buttonBg = array.getResourceId(0, 0);
            // If setting the icon throws, the icon becomes INVISIBLE rather than GONE, so it still
            // holds its space and the title keeps its position.
            try {
                iconView.setImageResource(drawableRes);
                iconView.setVisibility(VISIBLE);
            } catch (Exception e) {
                iconView.setVisibility(INVISIBLE);
            }
            titleView.setText(title);
            if (colorTitle != null) {
                titleView.setTextColor(colorTitle);
            }
            redDotView.setVisibility(showRedDot ? VISIBLE : GONE);
            // A zero id means no background attribute was given, so the selector set earlier
            // stays.
            if (buttonBg != 0) {
                setBackgroundResource(buttonBg);
            }
            array.recycle();
        }
    }

    public void setContent(String title, @DrawableRes int iconRes) {
        try {
            iconView.setImageResource(iconRes);
            iconView.setVisibility(VISIBLE);
        } catch (Exception e) {
            iconView.setVisibility(INVISIBLE);
        }
        titleView.setText(title);
    }

    /**
     * View.setEnabled does not cascade to children, so each child is updated here to keep its
     * enabled state in step with the button.
     */
    @Override
    public void setEnabled(boolean enabled) {
        iconView.setEnabled(enabled);
        titleView.setEnabled(enabled);
        redDotView.setEnabled(enabled);
        super.setEnabled(enabled);
    }
}
