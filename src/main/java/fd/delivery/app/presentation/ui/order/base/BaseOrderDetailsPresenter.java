package fd.delivery.app.presentation.ui.order.base;

import app.delivery.core.presentation.base.BasePresenter;

/** What an order details screen's base asks of the screen's presenter: its order, and a step sent. */
public abstract class BaseOrderDetailsPresenter<V> extends BasePresenter<V> {

    public BaseOrderDetailsPresenter(V view) {
        super(view);
    }

    /** Loads the order and hands it, with its status and steps, to the screen. */
    public abstract void loadOrder(String orderCode);

    /** Sends the step with code from the order's state, with what the driver added (may be null). */
    public abstract void submitTransition(int orderStateId, int code, ActionData payload);
}
