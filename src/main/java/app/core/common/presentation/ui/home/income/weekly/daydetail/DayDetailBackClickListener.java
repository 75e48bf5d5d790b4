package app.core.common.presentation.ui.home.income.weekly.daydetail;

import android.view.View;

/** The screen's back button: closes it. */
public final class DayDetailBackClickListener implements View.OnClickListener {

    private final FdIncomeDayDetailActivity screen;

    public DayDetailBackClickListener(FdIncomeDayDetailActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.finish();
    }
}
