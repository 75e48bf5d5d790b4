package fd.delivery.app.presentation.ui.order.ship;


import java.util.HashMap;
import java.util.Map;

import app.delivery.core.data.remote.FdListLoader;
import fd.delivery.app.domain.order.ship.ArrivalCheck;
import fd.delivery.app.domain.order.ship.ShipOrder;
import fd.delivery.app.domain.transition.model.TransitionInfo;
import fd.delivery.app.presentation.ui.order.base.ActionData;
import fd.delivery.app.presentation.ui.order.base.BaseOrderDetailsPresenter;

/**
 * The ship order details' presenter: loads the order with its status and steps, the sender's
 * details and the order's chat, checks an arrival against the driver's place and sends the steps
 * (with their note or OTP) and the decline, each through the app's API.
 */
public class ShipDetailsPresenter extends BaseOrderDetailsPresenter<ShipDetailsView> {

    public static final String PATH_ORDER = "api/driver/orders/ship/detail";
    public static final String PATH_SENDER = "api/driver/orders/ship/sender";
    public static final String PATH_ARRIVAL_CHECK = "api/driver/orders/ship/arrival_check";
    public static final String PATH_TRANSITION = "api/driver/orders/ship/transition";
    public static final String PATH_DECLINE = "api/driver/orders/ship/decline";
    public static final String PATH_CHAT = "api/driver/orders/ship/chat";
    /** The server's message of a wrong OTP. */
    public static final String ERROR_INVALID_OTP = "error_invalid_otp";

    public String orderCode;
    /** Whether the driver's steps are sent for them (set with the order). */
    public boolean autoSubmit;
    /** The order whose sender details were last shown, so a reload doesn't show them again. */
    public String senderShownFor;

    public ShipDetailsPresenter(ShipDetailsView view) {
        super(view);
    }

    @Override
    public void loadOrder(String orderCode) {
        this.orderCode = orderCode;
        disposables.add(FdListLoader.loadData(PATH_ORDER + "?order_code=" + orderCode, data -> {
            if (view == null) {
                return;
            }
            autoSubmit = data.has("auto_submit") && data.get("auto_submit").getAsBoolean();
            view.bindActions(parseStatus(data), parseTransitions(data));
            view.bindOrder(gson.fromJson(data.get("order"), ShipOrder.class));
        }, error -> {
            if (view != null) {
                view.showLoadError(error.getMessage());
            }
        }));
    }

    /** The sender's details, shown once an order while it waits on them (pending). */
    public void loadDetail(String orderRef) {
        disposables.add(FdListLoader.loadData(PATH_SENDER + "?order_code=" + orderRef, data -> {
            if (view == null || !data.has("pending") || !data.get("pending").getAsBoolean()
                    || orderRef.equals(senderShownFor)) {
                return;
            }
            senderShownFor = orderRef;
            view.showSenderDetails(
                    data.has("show_renreren") && data.get("show_renreren").getAsBoolean(),
                    intOrNull(data.get("expected_cash")),
                    data.has("quantity_unit") ? data.get("quantity_unit").getAsString() : null,
                    data.has("due_with_customer") ? data.get("due_with_customer").getAsBoolean() : null);
        }, error -> {
        }));
    }

    public boolean canAutoSubmit() {
        return autoSubmit;
    }

    /** An arrival step: checked against the driver's place, then handed back to confirm. */
    public void handleTransition(TransitionInfo info) {
        Map<String, String> fields = new HashMap<>();
        fields.put("order_code", orderCode);
        fields.put("code", String.valueOf(info.code));
        disposables.add(post(PATH_ARRIVAL_CHECK, fields).subscribe(data -> {
            if (view != null) {
                view.onTransitionRequested(info, gson.fromJson(data, ArrivalCheck.class), null);
            }
        }, error -> onError(info.code, error)));
    }

    @Override
    public void submitTransition(int orderStateId, int code, ActionData payload) {
        Map<String, String> fields = transitionFields(orderCode, orderStateId, code, payload);
        if (payload != null && payload.otp != null) {
            fields.put("otp", payload.otp);
        }
        disposables.add(post(PATH_TRANSITION, fields).subscribe(data -> {
            if (view != null) {
                view.onActionResult(code, data.get("state").getAsInt());
            }
        }, error -> onError(code, error)));
    }

    /** Declines the order with the step (the server closes it for the driver: its state after). */
    public void submitDecline(TransitionInfo info, String orderId) {
        Map<String, String> fields = new HashMap<>();
        fields.put("order_id", orderId);
        fields.put("code", String.valueOf(info.code));
        disposables.add(post(PATH_DECLINE, fields).subscribe(data -> {
            if (view != null) {
                view.onActionResult(info.code, data.get("state").getAsInt());
            }
        }, error -> onError(info.code, error)));
    }

    /** The order's chat, opened on the screen once it is known. */
    public void loadChatGroup(String orderRef) {
        openChatGroup(PATH_CHAT, orderRef);
    }

    /** A wrong OTP asks for it again; any other error goes to the screen. */
    @Override
    public void onError(int code, Throwable error) {
        if (view == null) {
            return;
        }
        if (ERROR_INVALID_OTP.equals(error.getMessage())) {
            view.showInvalidOtpError();
        } else {
            view.onRequestError(code, 0, error.getMessage());
        }
    }
}
