package core.app.delivery.presentation.ui.orderdetails.delivery.pickuptime;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.delivery.core.presentation.base.BaseActivity;

/**
 * The pick-up time of an order: the driver picks in how many minutes the order is picked up and
 * sends it; sent, the screen closes with OK.
 */
public abstract class BaseDetailActivity extends BaseActivity<PickUpTimePresenter>
        implements PickUpTimeView, TimeOptionView.OnTimeClickListener {

    public String orderCode;
    public boolean isFromOrderDetails;
    public int selectedMinutes;
    public LinearLayout layoutTime;
    public Button btnSend;
    public final List<TimeOptionView> timeOptions = new ArrayList<>();

    @Override
    public PickUpTimePresenter createPresenter() {
        return new PickUpTimePresenter(this);
    }

    @Override
    public void injectDependencies() {
    }

    @Override
    public void onTimeSelected(int minutes) {
        selectedMinutes = minutes;
        for (TimeOptionView option : timeOptions) {
            option.showSelected(minutes);
        }
        btnSend.setEnabled(true);
    }

    @Override
    public void onPickUpTimeSet() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
