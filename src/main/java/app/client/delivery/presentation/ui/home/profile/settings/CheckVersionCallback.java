package app.client.delivery.presentation.ui.home.profile.settings;

import com.google.gson.JsonObject;

import app.delivery.core.data.remote.FdDataCall;

/** The latest version of the app the server knows (its version code). */
public final class CheckVersionCallback extends FdDataCall {

    public static final String PATH = "api/driver/app_version";

    private final SettingsPresenter presenter;

    public CheckVersionCallback(SettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected String path() {
        return PATH;
    }

    @Override
    public void onSuccess(JsonObject result) {
        presenter.onVersion(result.get("latest_version_code").getAsInt());
    }

    @Override
    public void onError(Throwable error) {
    }
}
