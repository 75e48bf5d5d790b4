package app.delivery.shared.presentation.ui.home.profile.checkin;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;
import shared.delivery.core.data.media.DateUtil;

/** Sends today's check-in: the shift's end, the shifts, the picked place, the city and the vehicle photo. */
public class CheckInTask implements UseCase.Call<JsonObject> {

    public static final String PATH = "api/driver/hub/check_in";

    private final CheckInPresenter presenter;
    private final String endTime;
    private final long checkInTime;
    private final long startShiftId;
    private final long endShiftId;
    private final String picturePath;
    private final Long cityId;

    public CheckInTask(CheckInPresenter presenter, String endTime, long checkInTime, long startShiftId,
                       long endShiftId, String picturePath, Long cityId) {
        this.presenter = presenter;
        this.endTime = endTime;
        this.checkInTime = checkInTime;
        this.startShiftId = startShiftId;
        this.endShiftId = endShiftId;
        this.picturePath = picturePath;
        this.cityId = cityId;
    }

    @Override
    public Single<JsonObject> request() {
        return Single.fromCallable(() -> {
            Map<String, String> fields = new HashMap<>();
            fields.put("end_time", endTime);
            // 0 is the server's own time of receipt.
            fields.put("check_in_time", String.valueOf(checkInTime));
            fields.put("start_shift_id", String.valueOf(startShiftId));
            fields.put("end_shift_id", String.valueOf(endShiftId));
            fields.put("lat", String.valueOf(presenter.latitude));
            fields.put("lng", String.valueOf(presenter.longitude));
            if (cityId != null) {
                fields.put("city_id", String.valueOf(cityId));
            }
            if (picturePath != null && !picturePath.isEmpty()) {
                String photo = DateUtil.encodeImageFile(picturePath, 1024);
                if (photo != null) {
                    fields.put("photo", photo);
                }
            }
            return FdListLoader.postData(PATH, fields);
        });
    }

    @Override
    public void onSuccess(JsonObject result) {
        presenter.onCheckedIn();
    }

    @Override
    public void onError(Throwable error) {
        presenter.onError(error);
    }
}
