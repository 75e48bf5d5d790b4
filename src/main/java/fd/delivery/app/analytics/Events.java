package fd.delivery.app.analytics;

/** The names of the events the order screens record. */
public final class Events {

    public static final String EVENT_ORDER_CLOSED = "order_closed";

    private Events() {
    }
}
