package com.pellavio.delivery.presentation.ui.home.profile.settings.singleassign;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.delivery.core.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import vn.foody.delivery.R;

/**
 * The auto-accept picker's base: a row per option of the action type handed in (2 the interval, 3
 * the order count, 4 the amount), the current value checked; a tapped row is the one picked, and
 * the save button hands its value back.
 */
public abstract class FdAutoAcceptSettingActivity extends base.BaseActivity {

    public LinearLayout optionsLayout;
    public Button saveButton;
    public int actionType;
    public String title;
    public String currentValue;
    public List values;
    public List labels;
    public int initialPosition = -1;
    public int selectedPosition = -1;
    public final List<OptionView> options = new ArrayList<>();

    /** A tapped row is the only one checked. */
    public final View.OnClickListener optionClickListener = view -> {
        selectedPosition = (Integer) view.getTag();
        for (int i = 0; i < options.size(); i++) {
            options.get(i).setChecked(i == selectedPosition);
        }
    };

    public void onNoValueSelected() {
        ResourceUtils.showToast(R.string.fd_msg_auto_accept_pick_one);
    }

    /** One option: its label and a check mark. */
    public static final class OptionView extends LinearLayout {

        public final TextView labelView;
        public final RadioButton checkView;
        public String value;

        public OptionView(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            int padding = ResourceUtils.dpToPx(12.0F);
            setPadding(padding, padding, padding, padding);
            labelView = new TextView(context);
            addView(labelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            checkView = new RadioButton(context);
            checkView.setClickable(false);
            addView(checkView);
        }

        public void setChecked(boolean checked) {
            checkView.setChecked(checked);
        }
    }
}
