package driver.app.core.presentation.ui.home.profile.checkin.bikeinfo;

import com.pellavio.delivery.presentation.ui.home.profile.checkin.bikeinfo.FdInputBikeInfoActivity;

/** A model row was picked: the send button follows the choice. */
public class BikeModelListener implements FdInputBikeInfoActivity.OnOtherSelectedListener {

    private final FdInputBikeInfoActivity activity;

    public BikeModelListener(FdInputBikeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOtherSelected() {
        activity.updateSendButton();
    }
}
