package app.core.delivery.presentation.ui.home.notification;

import com.dalveren.foody.driver.login.business.LoginRepository;

import java.util.List;

import app.core.delivery.data.notification.NotificationItem;
import app.core.delivery.data.notification.NotificationRequest;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** Loads the signed-in driver's notifications and hands them to the screen. */
public class NotificationPresenter extends BasePresenter<HubScheduleOverviewView> {

    /** The signed-in driver, as the app's login keeps it. */
    public static final class UserRepository {
        public long getUserId() {
            return LoginRepository.INSTANCE.getLoginData().getUserId();
        }
    }

    public final NotificationRequest notificationRequest = new NotificationRequest();
    public final UserRepository userRepository = new UserRepository();

    public NotificationPresenter(NotificationView view) {
        super(view);
    }

    public void onNotifications(List<NotificationItem> items) {
        if (view != null) {
            ((NotificationView) view).showNotifications(items);
        }
    }
}
