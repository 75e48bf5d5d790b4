package app.delivery.core.presentation.ui.home.profile.settings.notification;

import java.util.List;

import io.reactivex.functions.Consumer;

/** Shows the sounds read, on the main thread. */
public final class SoundListConsumer implements Consumer<List<NotificationSound>> {

    public final NotificationSoundSettingActivity activity;

    public SoundListConsumer(NotificationSoundSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(List<NotificationSound> sounds) {
        activity.showSounds(sounds);
    }
}
