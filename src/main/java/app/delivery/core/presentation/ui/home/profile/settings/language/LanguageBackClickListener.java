package app.delivery.core.presentation.ui.home.profile.settings.language;

import android.app.Activity;
import android.view.View;

/** The app bar's back button: closes the language screen without saving. */
public final class LanguageBackClickListener implements View.OnClickListener {

    public final Activity activity;

    public LanguageBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
