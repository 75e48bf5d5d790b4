package app.delivery.core.presentation.ui.home.income.daily.servicerate;

import android.app.Activity;
import android.view.View;

/** The service rate screen's back button: closes it. */
public final class ServiceRateBackClickListener implements View.OnClickListener {

    private final Activity activity;

    public ServiceRateBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
