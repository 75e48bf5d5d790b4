package app.delivery.core.presentation.ui.home.profile.settings.notification;

/** Hands the notification setting screen its settings. */
public class NotificationSettingPresenter {

    public final NotificationSettings settings = new NotificationSettings();
}
