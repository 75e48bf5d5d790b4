package app.client.delivery.presentation.ui.home.profile.settings;

import com.google.gson.JsonObject;

import app.delivery.core.data.remote.FdDataCall;

/** Whether the driver has a password, from the server, for the settings to open the right screen. */
public final class ChangePasswordCallback extends FdDataCall {

    public static final String PATH = "api/driver/password/status";

    private final SettingsPresenter presenter;

    public ChangePasswordCallback(SettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected String path() {
        return PATH;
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
