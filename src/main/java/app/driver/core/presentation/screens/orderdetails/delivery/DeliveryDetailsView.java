package app.driver.core.presentation.screens.orderdetails.delivery;

import java.util.List;

import app.driver.core.data.order.detail.OrderDetail;
import fd.delivery.app.domain.order.ship.ArrivalCheck;
import fd.delivery.app.domain.transition.model.TransitionInfo;
import fd.delivery.app.presentation.ui.order.base.BaseOrderDetailsActivity;

/** What the delivery order presenter tells its screen. */
public interface DeliveryDetailsView {

    void bindActions(BaseOrderDetailsActivity.StatusInfo status, List<TransitionInfo> actions);

    void onOrderLoaded(OrderDetail order);

    void showLoadError(String message);

    void showLoading();

    void hideLoading();

    /** The order's parties for the driver to reach (the customer first), while they wait on it. */
    void showParties(boolean isGroup, Integer orderLifeCycle, String orderInfo, Boolean hasCustomer);

    /** A step was checked (extra TRUE: as a report that the merchant is closed). */
    void onTransitionChecked(TransitionInfo transition, ArrivalCheck checkResult, Object extra);

    /** A step went through: the state before and the step's code. */
    void onTransitionSuccess(int previousActionId, int newActionId);

    void onTransitionFailed(int actionId, int errorType, String errorCode);

    /** The step needs the receiver's signature first. */
    void showRequireSignature(int actionId, int transitionId);

    /** A step of a group order is done: the group's next order, or its end. */
    void onGroupOrderStep(int actionType);

    void openRenreRenDeepLink(String deepLink);

    void onOpenRenreRenFailed();

    void onReloadRequested();
}
