/*
 * Confirm button for a delivery state change, chosen by mode. Mode 0 marks the transition pending
 * and opens FdArrivedPhotoActivity for a result, passing the order and the name and address of the
 * point being photographed. Mode 1 checks the order's payment requirements. If either flag is
 * raised, it marks the transition pending and shows a payment dialog; otherwise it asks the
 * presenter to perform the transition at once.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.delivery;

import android.content.DialogInterface;
import android.content.Intent;

import app.delivery.core.util.ResourceUtils;
import app.driver.core.data.order.detail.OrderDetail;
import app.driver.core.presentation.screens.orderdetails.delivery.DeliveryDetailsPresenter;
import fd.delivery.app.domain.transition.model.TransitionInfo;

import com.pellavio.delivery.presentation.ui.orderdetails.imagearrived.FdArrivedPhotoActivity;

import vn.foody.delivery.R;

import kotlin.Pair;
import kotlin.text.StringsKt;

public final class ConfirmClickListener
    implements DialogInterface.OnClickListener
{

    public final int mode;
    /**
     * A TransitionInfo in both modes; its code is the target state and, in mode 1, its message is
     * shown in the payment dialog.
     */
    public final Object info;
    public final Object target;

    public ConfirmClickListener(final int mode, final Object target, final Object info) {
        this.mode = mode;
        this.target = target;
        this.info = info;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                dialog.dismiss();
                ((FdDeliveryDetailsActivity) target).markTransitionPending((TransitionInfo) info);
                final FdDeliveryDetailsActivity activity = (FdDeliveryDetailsActivity) target;
                final int stateId = ((TransitionInfo) info).code;
                boolean isPickLocation = false;
                String name;
                String address;
                // State 100 photographs the pickup point, 101 the other point
                if (stateId == 100) {
                    name = activity.order.getMerchantName();
                    address = activity.order.getMerchantAddress();
                    isPickLocation = true;
                } else if (stateId == 101) {
                    name = activity.order.getCustomerName();
                    address = activity.order.getCustomerAddress();
                } else {
                    // Codes other than 100 and 101 still open the photo screen, with empty name
                    // and address and isPickLocation false.
                    name = "";
                    address = "";
                }
                Intent intent = new Intent(activity, FdArrivedPhotoActivity.class);
                intent.putExtra("isPickLocation", isPickLocation);
                intent.putExtra("orderCode", activity.orderCode);
                intent.putExtra("orderType", activity.orderType);
                // stepCode is sent empty from here.
                intent.putExtra("stepCode", "");
                intent.putExtra("orderStateId", activity.orderStateId);
                intent.putExtra("name", name);
                intent.putExtra("address", address);
                // The photo screen's result comes back to the activity's onActivityResult under
                // request code 41.
                activity.startActivityForResult(intent, 41);
                break;
            }
            case 1: {
                dialog.dismiss();
                final FdDeliveryDetailsActivity activity = (FdDeliveryDetailsActivity) target;
                final OrderDetail order = activity.order;
                // Either flag of the returned pair is enough to route through the payment dialog
                // instead of moving straight to the next state.
                final Pair<Boolean, Boolean> outPickup = activity.checkDeliveryRequirements(
                    order.getPaymentType(),
                    order.getEstimatePrice(),
                    order.getPaymentTotal(),
                    (TransitionInfo) info
                );
                if (outPickup.getFirst() || outPickup.getSecond()) {
                    final String screenTitle = ResourceUtils.getString(R.string.fd_label_customer_confirm);
                    String title = ResourceUtils.getString(R.string.fd_label_moto_collect_customer);
                    // removeSuffix drops only a trailing colon and leaves the label as it is if
                    // there is none, so "Collect:" becomes "Collect".
                    title = StringsKt.removeSuffix(title, ":");
                    // The money shown is what the customer pays (empty when the order gives none).
                    final String money = order.getCollectPrice() != null && order.getCollectPrice().getText() != null
                        ? order.getCollectPrice().getText() : "";

                    // In this mode the transition is marked pending only on the dialog path; the
                    // direct path below does not mark it.
                    activity.markTransitionPending((TransitionInfo) info);

                    activity.showPaymentDialog(
                        outPickup,
                        screenTitle,
                        ((TransitionInfo) info).message,
                        order.getPaymentMethod(),
                        title,
                        money,
                        R.color.fd_collect
                    );

                    // Leaving here skips the direct call below, which passes the current state id,
                    // the target code, null and 0 to the presenter.
                    break;
                }

                ((DeliveryDetailsPresenter) activity.presenter).performTransition(
                    activity.orderStateId,
                    ((TransitionInfo) info).code,
                    null,
                    0
                );
                break;
            }
            // Any mode other than 0 or 1 throws a NullPointerException.
            default: throw null;
        }

    }
}
