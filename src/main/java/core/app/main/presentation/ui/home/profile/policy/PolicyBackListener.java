package core.app.main.presentation.ui.home.profile.policy;

import android.view.View;

/** The policy screen's back button: closes it. */
public final class PolicyBackListener implements View.OnClickListener {

    private final PolicyListActivity screen;

    public PolicyBackListener(PolicyListActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.finish();
    }
}
