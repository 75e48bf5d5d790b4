package shipper.app.core.ui.screen.wallet.payment.password;

import com.google.gson.JsonObject;

import java.util.Collections;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** Checks the entered wallet password with the server, for the presenter. */
public final class PasswordSubmitCallback implements UseCase.Call<JsonObject> {

    public static final String PATH = "api/driver/wallet/password/verify";

    private final PasswordInputPresenter presenter;
    private final String password;

    public PasswordSubmitCallback(PasswordInputPresenter presenter, String password) {
        this.presenter = presenter;
        this.password = password;
    }

    @Override
    public Single<JsonObject> request() {
        return Single.fromCallable(() -> FdListLoader.postData(PATH, Collections.singletonMap("password", password)));
    }

    @Override
    public void onSuccess(JsonObject result) {
        presenter.onVerified(password);
    }

    @Override
    public void onError(Throwable error) {
        presenter.onError(error);
    }
}
