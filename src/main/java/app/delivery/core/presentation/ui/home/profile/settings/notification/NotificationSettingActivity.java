package app.delivery.core.presentation.ui.home.profile.settings.notification;

import androidx.appcompat.widget.SwitchCompat;

import base.BaseActivity;
import com.pellavio.delivery.presentation.ui.home.profile.view.FdProfileRowView;

/**
 * The notification setting: the sound toggles for a changed order state and a received order,
 * and the row that picks the received order's sound. The generated subclass binds and fills them.
 */
public class NotificationSettingActivity extends BaseActivity {

    public Object presenter = new NotificationSettingPresenter();
    public SwitchCompat changeOrderSwitch;
    public SwitchCompat receiveOrderSwitch;
    public FdProfileRowView soundReceiveRow;
}
