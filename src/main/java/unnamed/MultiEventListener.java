package unnamed;

import app.delivery.core.presentation.base.BaseActivity;
import fd.delivery.core.event.data.NotificationData;
import io.reactivex.functions.Consumer;

/**
 * An order event a screen of the older core listens to (the multi-order screen: 0 state changed,
 * 1 reassigned, 2 step updated; the order group's: 0 order changed, 1 route changed, 2 order done,
 * 3 group closed): its data goes to the screen's handling of order events.
 */
public final class MultiEventListener<T> implements Consumer<T> {

    public final int event;
    private final BaseActivity<?> activity;

    public MultiEventListener(int event, BaseActivity<?> activity) {
        this.event = event;
        this.activity = activity;
    }

    @Override
    public void accept(T data) {
        if (data instanceof NotificationData) {
            activity.onEventReceived((NotificationData) data);
        }
    }
}
