package app.delivery.shared.presentation.ui.home.profile.checkin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pellavio.delivery.presentation.ui.camera.FdCameraActivity_;

import java.util.ArrayList;
import java.util.List;

import app.delivery.core.presentation.base.BaseActivity;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.util.DateFormatType;
import app.delivery.shared.common.helper.DateUtil;
import app.dialog.SingleChoiceDialog;
import driver.app.core.model.vehicle.record.VehicleRecord;
import vn.foody.delivery.R;

/**
 * The other version's hub check-in: today's shift times, the driver's place (picked on the
 * location screen), the city and, when the vehicle needs one, its photo. State 1 has no place
 * yet, 2 may send, 3 is checked in. Its generated subclass binds the views and their clicks.
 */
public class CheckInActivity extends BaseActivity implements CheckInView {

    public View startTimeLayout;
    public TextView startTimeText;
    public View endTimeLayout;
    public TextView endTimeText;
    public TextView inOrOutShiftText;
    public TextView locationAddressText;
    public TextView todayText;
    public TextView cityPickerText;
    public TextView unsupportedCityText;
    public TextView checkInButton;
    public TextView termsOfHubText;

    public int checkInState = 1;
    public String startTime;
    public String endTime;
    public String picturePath;
    public VehicleRecord vehicleRecord;
    public long startShiftId;
    public long endShiftId;
    public long selectedCityId;
    public List<SingleChoiceDialog.Choice> cities;

    @Override
    public BasePresenter createPresenter() {
        return new CheckInPresenter(this);
    }

    @Override
    public void injectDependencies() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fd_activity_check_in);
        todayText.setText(DateUtil.formatTime(System.currentTimeMillis(), DateFormatType.DD_MM_YYYY));
        ((CheckInPresenter) presenter).loadInfo();
    }

    @Override
    public void showCheckInInfo(JsonObject info) {
        vehicleRecord = new Gson().fromJson(info.get("vehicle"), VehicleRecord.class);
        startShiftId = info.get("start_shift_id").getAsLong();
        endShiftId = info.get("end_shift_id").getAsLong();
        inOrOutShiftText.setText(info.get("in_shift").getAsBoolean()
                ? R.string.fd_label_check_in_in_shift : R.string.fd_label_check_in_out_shift);
        cities = new ArrayList<>();
        long driverCity = info.get("city_id").getAsLong();
        for (JsonElement element : info.getAsJsonArray("cities")) {
            JsonObject city = element.getAsJsonObject();
            SingleChoiceDialog.Choice choice = new SingleChoiceDialog.Choice(city.get("id").getAsLong(), 0, city.get("name").getAsString());
            cities.add(choice);
            if (choice.itemId == driverCity) {
                selectedCityId = choice.itemId;
                cityPickerText.setText(choice.label);
            }
        }
        // The driver's own city has no hubs: another must be picked.
        unsupportedCityText.setVisibility(selectedCityId == 0L ? View.VISIBLE : View.GONE);
    }

    /** Times are picked until the check-in is sent. */
    public boolean canPickTime() {
        return checkInState != 3;
    }

    /** Asks the camera for the vehicle's photo (request 34). */
    public void requestPicture() {
        startActivityForResult(new Intent(this, FdCameraActivity_.class), 34);
    }

    public void onPictureTaken(String path) {
        picturePath = path;
    }

    /** Goes on with the check-in, the photo now taken. */
    public void submitPicture() {
        hideLoading();
        checkInButton.performClick();
    }

    @Override
    public void onCheckedIn() {
        checkInState = 3;
        inOrOutShiftText.setText(R.string.fd_label_check_in_in_shift);
        checkInButton.setText(R.string.fd_action_done);
    }

    public void completeCheckIn() {
        setResult(RESULT_OK);
        finish();
    }
}
