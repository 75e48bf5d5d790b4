/*
 * Warning panel with a content text, a check box and two buttons, laid out vertically on white
 * with equal padding. The check box and both buttons hand their events to listener objects built
 * with this view, so those listeners can reach its public fields such as callback, warningEnabled
 * and showAgain.
 */
package com.pellavio.delivery.presentation.ui.home.order.pick.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.delivery.shared.presentation.ui.home.order.pick.view.SingleAssignCheckedChangeListener;
import app.delivery.shared.presentation.ui.home.order.pick.view.SingleAssignClickListener;
import app.delivery.core.util.ResourceUtils;

import vn.foody.delivery.R;

public class FdSingleAssignWarningView extends LinearLayout {

    public TextView contentText;
    public SingleAssignCallback callback;
    public boolean warningEnabled = true;
    public boolean showAgain = true;


    public FdSingleAssignWarningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setBackgroundResource(android.R.color.white);
        // 12 dp converted to pixels for the current screen density, used on all four sides.
        int padding = ResourceUtils.dpToPx(12.0F);
        setPadding(padding, padding, padding, padding);
        setOrientation(LinearLayout.VERTICAL);

        inflate(context, R.layout.fd_view_order_pick_single_assign_warning, this);

        contentText = findViewById(R.id.tv_content);
        CheckBox checkBox = findViewById(R.id.checkbox);
        checkBox.setOnCheckedChangeListener(new SingleAssignCheckedChangeListener(this));
        // One listener instance serves both buttons, so any per-button behaviour depends on the
        // clicked view it receives.
        SingleAssignClickListener clickListener = new SingleAssignClickListener(this);
        findViewById(R.id.btn_no).setOnClickListener(clickListener);
        findViewById(R.id.btn_turn_on).setOnClickListener(clickListener);
    }

    public void setCallback(SingleAssignCallback callback) {
        this.callback = callback;
    }

    public interface SingleAssignCallback {
    }
}
