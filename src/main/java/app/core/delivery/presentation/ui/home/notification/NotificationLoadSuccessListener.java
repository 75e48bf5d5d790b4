package app.core.delivery.presentation.ui.home.notification;

import java.util.ArrayList;

import app.core.delivery.data.notification.NotificationItem;
import io.reactivex.functions.Consumer;

/** Hands the loaded notifications to the presenter. */
public final class NotificationLoadSuccessListener implements Consumer<ArrayList<NotificationItem>> {

    private final NotificationPresenter presenter;

    public NotificationLoadSuccessListener(NotificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(ArrayList<NotificationItem> items) {
        presenter.onNotifications(items);
    }
}
