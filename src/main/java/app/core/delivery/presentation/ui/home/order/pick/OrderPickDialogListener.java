package app.core.delivery.presentation.ui.home.order.pick;

import app.core.delivery.model.order.detail.Order;

/** Hands an accept from the further addresses' dialog to the pick list, as the row's own accept button does. */
public final class OrderPickDialogListener {

    private final OrderPickCallback callback;

    public OrderPickDialogListener(OrderPickCallback callback) {
        this.callback = callback;
    }

    public void onAccept(Order order) {
        if (order.canAccept()) {
            callback.onAcceptOrder(order);
        } else {
            callback.onAcceptDenied(order.getOrderCode(), order.getStatus());
        }
    }
}
