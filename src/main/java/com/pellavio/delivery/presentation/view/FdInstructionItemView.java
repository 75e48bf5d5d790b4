/*
 * An instruction row showing an optional number, a text and an icon, drawn on a rounded background
 * with 16dp padding. The constructor inflates the layout and caches the three child views.
 * bindResourceContent resolves a string resource id and then delegates to bindContent.
 */
package com.pellavio.delivery.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.delivery.core.util.ResourceUtils;

import vn.foody.delivery.R;

public class FdInstructionItemView extends ConstraintLayout {

    public TextView numberView;
    public TextView contentView;
    public ImageView iconView;

    public FdInstructionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setBackgroundResource(R.drawable.fd_bg_instruction_item);
        // Converting dp to pixels makes the padding scale with screen density.
        final int padding = ResourceUtils.dpToPx(16.0F);
        setPadding(padding, padding, padding, padding);
        inflate(context, R.layout.fd_view_instruction_item, this);

        numberView = findViewById(R.id.tv_number);
        contentView = findViewById(R.id.tv_content);
        iconView = findViewById(R.id.iv_icon);
    }

    /**
     * content is a string resource id, while icon is a drawable resource id.
     */
    public void bindResourceContent(Integer number, int content, int icon) {
        bindContent(number, ResourceUtils.getString(content), icon);
    }

    public void bindContent(Integer number, CharSequence content, int icon) {
        // A null number uses GONE, so the number takes no space. A value of 2 shows the text "2".
        if (number == null) {
            numberView.setVisibility(GONE);
        } else {
            numberView.setVisibility(VISIBLE);
            numberView.setText(String.valueOf(number));
        }

        contentView.setText(content);
        iconView.setImageResource(icon);
    }
}
