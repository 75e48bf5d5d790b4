package app.delivery.core.presentation.ui.home.profile.settings.notification;

import android.app.Activity;
import android.view.View;

/** The app bar's back button: closes the notification sound screen. */
public final class SoundBackClickListener implements View.OnClickListener {

    public final Activity activity;

    public SoundBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
