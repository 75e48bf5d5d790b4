package app.delivery.core.presentation.ui.orderdetails.group.overall;

import com.google.gson.JsonObject;

import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The order group, denied: the group is loaded again, its stops now in their new state. */
public final class DenyOrderGroupObserver implements UseCase.Call<JsonObject> {

    private final FdOrderGroupPresenter presenter;

    public DenyOrderGroupObserver(FdOrderGroupPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Single<JsonObject> request() {
        return presenter.denyOrderGroupUC.send();
    }

    @Override
    public void onSuccess(JsonObject result) {
        presenter.getOrderGroupInfoUC.groupCode = presenter.groupCode;
        presenter.getOrderGroupInfoUC.forceRefresh = true;
        presenter.disposables.add(presenter.getOrderGroupInfoUC.execute(new OrderGroupInfoObserver(presenter), true, true));
    }

    @Override
    public void onError(Throwable error) {
        presenter.onRequestError(error);
    }
}
