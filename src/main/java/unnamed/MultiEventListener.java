package unnamed;

import com.pellavio.delivery.presentation.ui.orderdetails.multi.FdMultiMainActivity;

import fd.delivery.core.event.data.NotificationData;
import io.reactivex.functions.Consumer;

/**
 * An order event the multi-order screen listens to (0 state changed, 1 reassigned, 2 step
 * updated): its data goes to the screen's handling of order events.
 */
public final class MultiEventListener<T> implements Consumer<T> {

    public final int event;
    private final FdMultiMainActivity activity;

    public MultiEventListener(int event, FdMultiMainActivity activity) {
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
