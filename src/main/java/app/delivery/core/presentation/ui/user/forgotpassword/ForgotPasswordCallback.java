package app.delivery.core.presentation.ui.user.forgotpassword;

import com.google.gson.JsonObject;

import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The presenter's reset request, for the presenter. */
public final class ForgotPasswordCallback implements UseCase.Call<JsonObject> {

    private final ForgotPasswordPresenter presenter;

    public ForgotPasswordCallback(ForgotPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Single<JsonObject> request() {
        return presenter.resetPasswordRequest.send();
    }

    @Override
    public void onSuccess(JsonObject result) {
        presenter.onResetSent();
    }

    @Override
    public void onError(Throwable error) {
        presenter.onError(error);
    }
}
