package app.core.lib.presentation.ui.home.profile.daybonus;

import android.view.View;

/** The screen's back button: closes it. */
public final class DayBonusBackClickListener implements View.OnClickListener {

    private final DayBonusActivity screen;

    public DayBonusBackClickListener(DayBonusActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.finish();
    }
}
