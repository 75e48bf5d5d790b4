package app.driver.core.event.model;

/** A chat message about an order (its type, e.g. "system_take_order_back", and its text), as broadcast under KEY. */
public class ChatEvent {

    public static final String KEY = "order_chat_event";

    public final String orderCode;
    public final String type;
    public final String message;

    public ChatEvent(String orderCode, String type, String message) {
        this.orderCode = orderCode;
        this.type = type;
        this.message = message;
    }
}
