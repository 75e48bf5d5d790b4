package app.client.delivery.presentation.ui.home.profile.settings.fontsize;

import android.app.Activity;
import android.view.View;

/** The app bar's back button: closes the font size screen without saving. */
public final class FontSizeBackClickListener implements View.OnClickListener {

    public final Activity activity;

    public FontSizeBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
