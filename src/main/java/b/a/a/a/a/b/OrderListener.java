package b.a.a.a.a.b;

import io.reactivex.functions.Consumer;

/** The driver's orders changed: the orders page loads again. */
public final class OrderListener implements Consumer<Object> {

    private final HomeBaseActivity home;

    public OrderListener(HomeBaseActivity home) {
        this.home = home;
    }

    @Override
    public void accept(Object data) {
        home.loadTab(null, HomeBaseActivity.TAB_ORDERS);
    }
}
