package app.delivery.shared.presentation.ui.home.order.pick.view;

import android.view.View;

import app.delivery.core.events.AppConstants;
import fd.delivery.core.event.Analytics;

/**
 * The retry button of the pick list's blocked-time overlay, one listener for every overlay: it
 * holds no view, so it asks the order list to load again through the app's event broadcast.
 */
public final class RetryClickListener implements View.OnClickListener {

    public static final RetryClickListener INSTANCE = new RetryClickListener();

    private RetryClickListener() {
    }

    @Override
    public void onClick(View v) {
        Analytics.send(AppConstants.ORDER_LIST_CHANGED, null);
    }
}
