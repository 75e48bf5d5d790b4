package app.core.delivery.presentation.ui.home.order.pick;

import android.content.Context;
import android.widget.LinearLayout;

import app.core.delivery.model.order.detail.Order;
import app.core.delivery.presentation.ui.home.order.pick.popup.AirPayPopupHolder;

/**
 * The pick list's side of its rows, which the list implements: the rows hand it taps on an order's
 * fee, its accept button and its further addresses, and show their RenreRen hint in its popup.
 */
public abstract class OrderPickCallback implements OrderPickItemContract.Callback {

    /** The popup the rows show an order's RenreRen hint in; none, no hint is shown. */
    public AirPayPopupHolder renreRenPopup;

    public abstract Context getContext();

    /** Shows the order's fee details by the fee row. */
    public abstract void showFeeDetail(Order order, LinearLayout anchor);

    /** Accepts the order for the driver. */
    public abstract void onAcceptOrder(Order order);

    /** Tells the driver the order can't be accepted in its status. */
    public abstract void onAcceptDenied(String orderCode, int status);
}
