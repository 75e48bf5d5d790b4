package app.delivery.core.presentation.ui.home.profile.settings.notification;

import java.util.Collections;

import io.reactivex.functions.Consumer;

/** A failed read shows an empty list. */
public final class SoundListErrorConsumer implements Consumer<Throwable> {

    public final NotificationSoundSettingActivity activity;

    public SoundListErrorConsumer(NotificationSoundSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) {
        activity.showSounds(Collections.<NotificationSound>emptyList());
    }
}
