package app.client.delivery.presentation.ui.home.profile.settings;

import com.google.gson.JsonObject;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** Whether the driver has a password, from the server, for the settings to open the right screen. */
public final class ChangePasswordCallback implements UseCase.Call<JsonObject> {

    public static final String PATH = "api/driver/password/status";

    private final SettingsPresenter presenter;

    public ChangePasswordCallback(SettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Single<JsonObject> request() {
        return Single.fromCallable(() -> FdListLoader.fetchData(PATH));
    }

    @Override
    public void onSuccess(JsonObject result) {
        presenter.onPassword(result.get("has_password").getAsBoolean());
    }

    @Override
    public void onError(Throwable error) {
        presenter.onError(error);
    }
}
