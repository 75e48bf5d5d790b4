package b.a.a.a.a.b;

import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The home's order count: while orders wait unseen, the orders page loads them (reload). */
public final class OrderCountCallback implements UseCase.Call<Integer> {

    private final HomePresenter presenter;
    private final boolean reload;

    public OrderCountCallback(HomePresenter presenter, boolean reload) {
        this.presenter = presenter;
        this.reload = reload;
    }

    @Override
    public Single<Integer> request() {
        return presenter.orderCountUseCase.count();
    }

    @Override
    public void onSuccess(Integer count) {
        HomeBaseActivity home = presenter.view;
        if (home == null) {
            return;
        }
        home.hasUnreadOrders = count > 0;
        if (reload && home.hasUnreadOrders) {
            home.loadTab(null, HomeBaseActivity.TAB_ORDERS);
        }
    }

    @Override
    public void onError(Throwable error) {
    }
}
