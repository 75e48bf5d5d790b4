package fd.delivery.core.event.data;

/** What an order event of the app carries: a message for the driver (may be blank) and the order. */
public class NotificationData {

    public String message;
    public String orderCode;
}
