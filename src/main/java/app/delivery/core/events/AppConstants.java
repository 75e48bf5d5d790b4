package app.delivery.core.events;

/** The older app's event names on the app's event broadcast. */
public final class AppConstants {

    /** The shipper's profile changed: screens that show it read the memory cache again. */
    public static final String PROFILE_UPDATED = "profile_updated";

    /** An order's state changed; its data is a NotificationData naming the order. */
    public static final String ORDER_STATE_CHANGED = "order_state_changed";
    /** An order went to another driver; its data is a NotificationData naming the order. */
    public static final String ORDER_REASSIGNED = "order_reassigned";
    /** A step of a multi-order changed; its data is a NotificationData naming the order. */
    public static final String ORDER_STEP_UPDATED = "order_step_updated";
    /** An order of a group was finished; its data is a NotificationData naming the order. */
    public static final String RESULT_ORDER_DONE = "order_done";
    /** An order group was closed; its data is a NotificationData naming the group. */
    public static final String RESULT_GROUP_CLOSED = "order_group_closed";
    /** Sent when the driver closes the order group screen. */
    public static final String RESULT_CLOSE_ALL = "close_all";
    /** Sent with RESULT_CLOSE_ALL when the driver closes the order group screen. */
    public static final String RESULT_SUBMITTED = "order_group_submitted";
    /** The driver's order list changed: screens that show it load it again. */
    public static final String ORDER_LIST_CHANGED = "order_list_changed";

    /** The driver's income changed: the home's income page loads again. */
    public static final String INCOME_CHANGED = "income_changed";
    /** The driver's wallet changed: the home's wallet page loads again. */
    public static final String WALLET_CHANGED = "wallet_changed";
    /** A chat of the driver changed: the home's chat page loads again. */
    public static final String CHAT_CHANGED = "chat_changed";
    /** The count of unread chat messages; its data is the count. */
    public static final String CHAT_UNREAD_CHANGED = "chat_unread_changed";
    /** The count of unread support chat messages; its data is the count. */
    public static final String FRESHCHAT_UNREAD_CHANGED = "freshchat_unread_changed";
    /** An app setting that the screens draw with (language, font size) changed. */
    public static final String SETTINGS_CHANGED = "settings_changed";

    /** A push was handed to the push handler: the data is the push's JSON. */
    public static final String PUSH_RECEIVED = "push_received";

    /** Stops a running service of the older app: the data is the service's class. */
    public static final String SERVICE_STOP_EVENT = "service_stop";

    /** The analytics event of a support chat message that came by push. */
    public static final String FRESHCHAT_MESSAGE_EVENT = "freshchat_message";

    private AppConstants() {
    }
}
