package app.delivery.core.presentation.ui.home.profile.settings.notification;

import android.app.Activity;
import android.view.View;

/** The app bar's back button: closes the notification setting screen. */
public final class NotificationBackClickListener implements View.OnClickListener {

    public final Activity activity;

    public NotificationBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
