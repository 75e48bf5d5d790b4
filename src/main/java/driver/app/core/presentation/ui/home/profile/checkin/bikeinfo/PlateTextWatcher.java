package driver.app.core.presentation.ui.home.profile.checkin.bikeinfo;

import android.text.Editable;
import android.text.TextWatcher;

import com.pellavio.delivery.presentation.ui.home.profile.checkin.bikeinfo.FdInputBikeInfoActivity;

/** The plate changed: the send button follows it. */
public class PlateTextWatcher implements TextWatcher {

    private final FdInputBikeInfoActivity activity;

    public PlateTextWatcher(FdInputBikeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateSendButton();
    }
}
