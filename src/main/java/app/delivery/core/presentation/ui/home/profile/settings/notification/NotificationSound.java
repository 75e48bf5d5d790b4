package app.delivery.core.presentation.ui.home.profile.settings.notification;

/** One notification sound of the device: its title and its ringtone URI. */
public final class NotificationSound {

    public final String name;
    public final String uri;

    public NotificationSound(String name, String uri) {
        this.name = name;
        this.uri = uri;
    }
}
