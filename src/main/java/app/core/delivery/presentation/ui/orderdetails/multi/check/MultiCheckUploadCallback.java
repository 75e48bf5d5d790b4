package app.core.delivery.presentation.ui.orderdetails.multi.check;

import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The presenter's step check, for the presenter. */
public final class MultiCheckUploadCallback implements UseCase.Call<String> {

    private final MultiCheckDetailsPresenter presenter;

    public MultiCheckUploadCallback(MultiCheckDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Single<String> request() {
        return presenter.changeStateMultiStepUseCase.send();
    }

    @Override
    public void onSuccess(String result) {
        presenter.onChecked();
    }

    @Override
    public void onError(Throwable error) {
        presenter.onError(error);
    }
}
