package app.core.courier.presentation.screens.offlineorder;

import app.delivery.partner.repository.order.model.OrderData;

import io.reactivex.functions.Consumer;

import java.util.List;

/** Puts the loaded orders in the screen's list, while the screen is there. */
public final class OfflineOrdersRefreshListener implements Consumer<List<OrderData>> {

    public final OfflineOrdersPresenter presenter;

    public OfflineOrdersRefreshListener(OfflineOrdersPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<OrderData> orders) {
        if (presenter.view != null) {
            presenter.view.adapter.setOrders(orders);
        }
    }
}
