package app.core.delivery.presentation.ui.home.notification;

import java.util.List;

import app.core.delivery.data.notification.NotificationItem;
import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** The notification screen: shows the driver's notifications, each on its tab's page. */
public interface NotificationView extends HubScheduleOverviewView {

    void showNotifications(List<NotificationItem> items);
}
