package app.delivery.core.presentation.ui.orderdetails.group.overall;

import app.delivery.core.data.api.response.GroupOrderInfo;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The order group, loaded: handed to the screen. */
public final class OrderGroupInfoObserver implements UseCase.Call<GroupOrderInfo> {

    private final FdOrderGroupPresenter presenter;

    public OrderGroupInfoObserver(FdOrderGroupPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Single<GroupOrderInfo> request() {
        return presenter.getOrderGroupInfoUC.load();
    }

    @Override
    public void onSuccess(GroupOrderInfo result) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
            presenter.view.onGroupInfoLoaded(result);
        }
    }

    @Override
    public void onError(Throwable error) {
        presenter.onRequestError(error);
    }
}
