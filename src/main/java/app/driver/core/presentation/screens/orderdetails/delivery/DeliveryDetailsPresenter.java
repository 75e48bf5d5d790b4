package app.driver.core.presentation.screens.orderdetails.delivery;


import java.util.HashMap;
import java.util.Map;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.partner.local.prefs.SessionStore;
import app.driver.core.data.order.detail.OrderDetail;
import app.driver.core.domain.renreren.GetRenreRenSchemeInfoUseCase;
import app.driver.core.presentation.screens.orderdetails.group.OrderGroup;
import fd.delivery.app.domain.order.ship.ArrivalCheck;
import fd.delivery.app.domain.transition.model.TransitionInfo;
import fd.delivery.app.presentation.ui.order.base.ActionData;
import fd.delivery.app.presentation.ui.order.base.BaseOrderDetailsPresenter;

/**
 * The delivery order details' presenter: loads the order with its status, steps and group, the
 * parties waiting on it and its chat, checks a step, and sends the steps (with the driver's note)
 * and the cancel with proof through the app's API. The driver's own settings (reminders, tooltips)
 * are kept in the session store under the driver's id.
 */
public class DeliveryDetailsPresenter extends BaseOrderDetailsPresenter<DeliveryDetailsView> {

    public static final String PATH_ORDER = "api/driver/orders/delivery/detail";
    public static final String PATH_PARTIES = "api/driver/orders/delivery/parties";
    public static final String PATH_CHECK = "api/driver/orders/delivery/check_transition";
    public static final String PATH_TRANSITION = "api/driver/orders/delivery/transition";
    public static final String PATH_CANCEL_WITH_PROOF = "api/driver/orders/delivery/cancel_with_proof";
    public static final String PATH_CHAT = "api/driver/orders/delivery/chat";
    /** The server's message of a step that needs the receiver's signature first. */
    public static final String ERROR_REQUIRE_SIGNATURE = "error_require_signature";

    public SessionStore userCache;
    public String userId;
    public GetRenreRenSchemeInfoUseCase getRenreRenSchemeInfoUC = new GetRenreRenSchemeInfoUseCase();
    public String orderCode;
    /** Whether the order's group (when it has one) came with it. */
    public boolean groupOrder;
    /** The next confirmation is the driver's first on this screen (its sound plays once). */
    public boolean firstConfirm = true;

    public DeliveryDetailsPresenter(DeliveryDetailsView view) {
        super(view);
    }

    @Override
    public void loadOrder(String orderCode) {
        this.orderCode = orderCode;
        disposables.add(FdListLoader.loadData(PATH_ORDER + "?order_code=" + orderCode, data -> {
            if (view == null) {
                return;
            }
            if (data.has("group") && !data.get("group").isJsonNull()) {
                OrderGroup.put(gson.fromJson(data.get("group"), OrderGroup.class));
                groupOrder = true;
            }
            view.bindActions(parseStatus(data), parseTransitions(data));
            view.onOrderLoaded(gson.fromJson(data.get("order"), OrderDetail.class));
        }, error -> {
            if (view != null) {
                view.showLoadError(error.getMessage());
            }
        }));
    }

    /** The parties of the order, shown once while they wait on the driver (pending). */
    public void loadConversation(String orderRef) {
        disposables.add(FdListLoader.loadData(PATH_PARTIES + "?order_code=" + orderRef, data -> {
            if (view == null || !data.has("pending") || !data.get("pending").getAsBoolean()) {
                return;
            }
            view.showParties(data.has("is_group") && data.get("is_group").getAsBoolean(),
                    intOrNull(data.get("life_cycle")),
                    data.has("info") && !data.get("info").isJsonNull() ? data.get("info").getAsString() : null,
                    data.has("has_customer") ? data.get("has_customer").getAsBoolean() : null);
        }, error -> {
        }));
    }

    /** The order's chat, opened on the screen once it is known. */
    public void openChat(String orderRef) {
        openChatGroup(PATH_CHAT, orderRef);
    }

    /** Checks a step against the driver's place and the order (extra goes back with the answer). */
    public void checkTransition(TransitionInfo info, Object extra) {
        Map<String, String> fields = new HashMap<>();
        fields.put("order_code", orderCode);
        fields.put("code", String.valueOf(info.code));
        disposables.add(post(PATH_CHECK, fields).subscribe(data -> {
            if (view != null) {
                view.onTransitionChecked(info, gson.fromJson(data, ArrivalCheck.class), extra);
            }
        }, error -> onError(info.code, error)));
    }

    /** Sends the step with code from the state, with the driver's note when there is one. */
    public void performTransition(int orderStateId, int code, ActionData extra, int flags) {
        submitTransition(orderStateId, code, extra);
    }

    @Override
    public void submitTransition(int orderStateId, int code, ActionData payload) {
        Map<String, String> fields = transitionFields(orderCode, orderStateId, code, payload);
        disposables.add(post(PATH_TRANSITION, fields).subscribe(data -> done(orderStateId, code),
                error -> onError(code, error)));
    }

    /** Cancels the order with the step, the driver's proof sent with it. */
    public void cancelWithProof(TransitionInfo info, String orderId) {
        Map<String, String> fields = new HashMap<>();
        fields.put("order_id", orderId);
        fields.put("code", String.valueOf(info.code));
        disposables.add(post(PATH_CANCEL_WITH_PROOF, fields).subscribe(data -> done(0, info.code),
                error -> onError(info.code, error)));
    }

    private void done(int previous, int code) {
        if (view == null) {
            return;
        }
        if (groupOrder) {
            view.onGroupOrderStep(code);
        }
        view.onTransitionSuccess(previous, code);
        firstConfirm = false;
    }

    public boolean isFirstConfirm() {
        return firstConfirm;
    }

    /** A step that needs the signature asks for it; any other failure goes to the screen. */
    @Override
    public void onError(int code, Throwable error) {
        if (view == null) {
            return;
        }
        if (ERROR_REQUIRE_SIGNATURE.equals(error.getMessage())) {
            view.showRequireSignature(0, code);
        } else {
            view.onTransitionFailed(code, 0, error.getMessage());
        }
    }
}
