package app.core.common.presentation.ui.home.income.weekly.weekdetail;

import android.view.View;

/** The screen's back button: closes it. */
public final class WeekDetailBackClickListener implements View.OnClickListener {

    private final FdIncomeWeekDetailActivity screen;

    public WeekDetailBackClickListener(FdIncomeWeekDetailActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.finish();
    }
}
