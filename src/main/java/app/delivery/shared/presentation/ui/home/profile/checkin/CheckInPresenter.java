package app.delivery.shared.presentation.ui.home.profile.checkin;

import com.google.gson.JsonObject;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** Loads what today's check-in needs, keeps the picked place and sends the check-in. */
public class CheckInPresenter extends BasePresenter<CheckInView> {

    public static final String INFO_PATH = "api/driver/hub/check_in/info";

    /** The screen, as the screen's generated class reads it. */
    public final CheckInView overviewView;
    public final CheckInRepository repository = new CheckInRepository();
    public double latitude;
    public double longitude;
    public float accuracy;
    public float heading;

    public CheckInPresenter(CheckInView view) {
        super(view);
        overviewView = view;
    }

    public void loadInfo() {
        view.showLoading();
        disposables.add(repository.execute(new UseCase.Call<JsonObject>() {
            @Override
            public Single<JsonObject> request() {
                return Single.fromCallable(() -> FdListLoader.fetchData(INFO_PATH));
            }

            @Override
            public void onSuccess(JsonObject info) {
                view.hideLoading();
                view.showCheckInInfo(info);
            }

            @Override
            public void onError(Throwable error) {
                CheckInPresenter.this.onError(error);
            }
        }));
    }

    public void updateLocation(double latitude, double longitude, float accuracy, float heading) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.heading = heading;
    }

    public void onCheckedIn() {
        view.hideLoading();
        view.onCheckedIn();
    }

    public void onPictureFailed() {
        view.hideLoading();
        view.showGeneralError();
    }

    public void onError(Throwable error) {
        view.hideLoading();
        view.showError(error.getMessage());
    }
}
