package app.delivery.core.presentation.ui.home.profile.contactinfo;

import android.app.Activity;

import io.reactivex.functions.Consumer;

/** On a profile update the personal information screen is built again from the memory cache. */
public final class ContactInfoClickListener implements Consumer<Object> {

    public final Activity activity;

    public ContactInfoClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object data) {
        activity.recreate();
    }
}
