package fd.delivery.core.presentation.ui.order.multi;

import app.delivery.core.usecase.UseCase;
import fd.delivery.core.data.model.response.MultiOrderInfo;
import io.reactivex.Single;

/** The multi-order, loaded: handed to the screen. */
public final class LoadMultiInfoCallback implements UseCase.Call<MultiOrderInfo> {

    private final MultiOrderPresenter presenter;

    public LoadMultiInfoCallback(MultiOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Single<MultiOrderInfo> request() {
        return presenter.getMultiInfoUC.load();
    }

    @Override
    public void onSuccess(MultiOrderInfo result) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
            presenter.view.onMultiInfoLoaded(result);
        }
    }

    @Override
    public void onError(Throwable error) {
        presenter.onRequestError(error);
    }
}
