package com.pellavio.delivery.presentation.ui.home.income.daily.companybonus;

import android.app.Activity;
import android.view.View;

/** The company bonus screen's back button: closes it. */
public final class BonusBackListener implements View.OnClickListener {

    private final Activity activity;

    public BonusBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
