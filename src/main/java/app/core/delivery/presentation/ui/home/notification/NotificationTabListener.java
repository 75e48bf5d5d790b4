package app.core.delivery.presentation.ui.home.notification;

import io.reactivex.functions.Consumer;

/** A notification event shows the tab it names. */
public final class NotificationTabListener implements Consumer<Object> {

    private final FdNotificationBaseActivity screen;

    public NotificationTabListener(FdNotificationBaseActivity screen) {
        this.screen = screen;
    }

    @Override
    public void accept(Object tab) {
        if (tab instanceof Integer) {
            screen.selectTab((Integer) tab);
        }
    }
}
