package core.app.main.presentation.ui.home.profile.quitwork;

import com.google.gson.JsonObject;

import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;
import vn.foody.delivery.R;

/** The presenter's quit-work request, for the presenter. */
public final class QuitWorkSubmitCallback implements UseCase.Call<JsonObject> {

    private final QuitWorkPresenter presenter;

    public QuitWorkSubmitCallback(QuitWorkPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Single<JsonObject> request() {
        return presenter.quitWorkRequest.send();
    }

    @Override
    public void onSuccess(JsonObject state) {
        presenter.onQuitWorkChanged(state, R.string.fd_label_quit_work_sent);
    }

    @Override
    public void onError(Throwable error) {
        presenter.onError(error);
    }
}
