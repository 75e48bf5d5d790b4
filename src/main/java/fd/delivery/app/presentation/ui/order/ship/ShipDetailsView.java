package fd.delivery.app.presentation.ui.order.ship;

import java.util.List;

import fd.delivery.app.domain.order.ship.ArrivalCheck;
import fd.delivery.app.domain.order.ship.ShipOrder;
import fd.delivery.app.domain.transition.model.TransitionInfo;
import fd.delivery.app.presentation.ui.order.base.BaseOrderDetailsActivity;

/** What the ship order presenter tells its screen. */
public interface ShipDetailsView {

    void bindActions(BaseOrderDetailsActivity.StatusInfo status, List<TransitionInfo> actions);

    void bindOrder(ShipOrder order);

    void showLoadError(String message);

    /** A step or request failed: code is the step's (0 for a request), errorCode the server's. */
    void onRequestError(int code, int errorCode, String error);

    /** A step went through: its code and the order's state after it. */
    void onActionResult(int resultCode, int lastResultCode);

    void onTransitionClicked(TransitionInfo info);

    void refreshOrder();

    /** An arrival step checked against the driver's place, to confirm before it is sent. */
    void onTransitionRequested(TransitionInfo info, ArrivalCheck arrivalCheck, Object data);

    void showWalletDialog();

    /** How far an upload of the step has gone. */
    void onProgressChanged(int percent);

    void showContactDialog();

    void openGroupChat();

    void showInvalidOtpError();

    void showSenderDetails(boolean showRenreren, Integer expectedCash, String quantityUnit, Boolean dueWithCustomer);

    void showActionChoices();

    void bindSenderHeader();

    void bindReceiverHeader();
}
