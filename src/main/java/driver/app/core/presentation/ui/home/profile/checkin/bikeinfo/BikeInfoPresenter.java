package driver.app.core.presentation.ui.home.profile.checkin.bikeinfo;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.pellavio.delivery.presentation.ui.home.profile.checkin.bikeinfo.FdInputBikeInfoActivity;

import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.partner.local.prefs.SessionStore;
import driver.app.core.model.metadata.response.VehicleMetaData;
import driver.app.core.repository.vehicle.VehicleInfoRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import vn.foody.delivery.R;

/**
 * Checks the plate and model the driver entered on the bike info screen and sends them; the
 * screen closes once the server has them.
 */
public class BikeInfoPresenter extends BasePresenter<BikeInfoView> {

    /** The model the driver names in the "other" row. */
    public static final int OTHER_MODEL_ID = -1;

    public SessionStore sessionStore;
    public VehicleInfoRepository vehicleRepository;

    public BikeInfoPresenter(BikeInfoView view) {
        super(view);
    }

    /**
     * A plate is two digits of the province, the series (a letter, then a letter or digit) and
     * four or five digits; dashes and dots between them are left out. For example "59X1-123.45".
     */
    public static boolean isValidLicensePlate(String plate) {
        return plate != null && plate.replaceAll("[-.]", "").matches("\\d{2}[A-Z][A-Z0-9]\\d{4,5}");
    }

    public void proceed(FdInputBikeInfoActivity.BikeModelAdapter adapter) {
        String plate = ((TextView) ((Activity) view).findViewById(R.id.et_license_plate)).getText().toString();
        if (!isValidLicensePlate(plate)) {
            view.showInvalidLicensePlate();
            return;
        }
        Integer position = adapter.getSelectedPosition();
        if (position == null) {
            view.showInvalidBikeModel();
            return;
        }
        VehicleMetaData.VehicleModel model = adapter.getVehicles().get(position);
        String otherName = adapter.getOtherReasonText();
        if (model.id == OTHER_MODEL_ID && TextUtils.isEmpty(otherName == null ? null : otherName.trim())) {
            view.showInvalidBikeModel();
            return;
        }
        view.showLoading();
        disposables.add(vehicleRepository.updateVehicle(plate,
                        model.id == OTHER_MODEL_ID ? null : model.id,
                        model.id == OTHER_MODEL_ID ? otherName.trim() : null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(vehicle -> onVehicleUpdated(), this::onError));
    }

    public void onVehicleUpdated() {
        if (view != null) {
            view.hideLoading();
            view.closeScreen();
        }
    }

    public void onError(Throwable error) {
        if (view != null) {
            view.hideLoading();
            view.showError(error.getMessage());
        }
    }
}
