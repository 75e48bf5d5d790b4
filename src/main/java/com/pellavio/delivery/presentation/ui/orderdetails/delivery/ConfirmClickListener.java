package com.pellavio.delivery.presentation.ui.orderdetails.delivery;

import android.content.DialogInterface;
import android.content.Intent;

import app.core.courier.data.order.model.BadWeatherInfo;
import app.core.courier.data.transition.model.TransitionInfo;
import app.core.courier.presentation.screens.orderdetails.delivery.DeliveryDetailsPresenter;
import app.core.courier.util.ResourceUtils;

import com.pellavio.delivery.presentation.ui.orderdetails.imagearrived.FdArrivedPhotoActivity;

import vn.foody.delivery.R;

import kotlin.Pair;
import kotlin.text.StringsKt;

/**
 * Dialog button that confirms an order transition; info must be a TransitionInfo and target a
 * FdDeliveryDetailsActivity.
 */
public final class ConfirmClickListener
    implements DialogInterface.OnClickListener
{

    public final int mode;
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
            // Mode 0 stores the transition, then asks for an arrival photo, whose result returns
            // to onActivityResult with request code 41.
            case 0: {
                dialog.dismiss();
                ((FdDeliveryDetailsActivity) target).setPendingTransition((TransitionInfo) info);
                final FdDeliveryDetailsActivity activity = (FdDeliveryDetailsActivity) target;
                final int stateId = ((TransitionInfo) info).stateId;
                boolean isPickLocation = false;
                String name;
                String address;
                // State 100 photographs the pickup point, 101 the other point
                if (stateId == 100) {
                    name = activity.order.getPickName();
                    address = activity.order.getPickAddress();
                    isPickLocation = true;
                } else if (stateId == 101) {
                    name = activity.order.getDropName();
                    address = activity.order.getDropAddress();
                } else {
                    // Any other state sends empty name and address, with isPickLocation left
                    // false.
                    name = "";
                    address = "";
                }
                Intent intent = new Intent(activity, FdArrivedPhotoActivity.class);
                intent.putExtra("isPickLocation", isPickLocation);
                intent.putExtra("orderCode", activity.orderCode);
                intent.putExtra("orderType", activity.orderType);
                // stepCode is always sent empty from here.
                intent.putExtra("stepCode", "");
                intent.putExtra("orderStateId", activity.orderStateId);
                intent.putExtra("name", name);
                intent.putExtra("address", address);
                activity.startActivityForResult(intent, 41);
                break;
            }
            case 1: {
                dialog.dismiss();
                // Mode 1 first checks the payment type and amounts to decide whether the customer
                // must confirm.
                final Pair<Boolean, Boolean> outPickup = ((FdDeliveryDetailsActivity) target).checkCollection(
                    FdDeliveryDetailsActivity.getOrder((FdDeliveryDetailsActivity) target).getPaymentType(),
                    FdDeliveryDetailsActivity.getOrder((FdDeliveryDetailsActivity) target).getCollectAmount(),
                    FdDeliveryDetailsActivity.getOrder((FdDeliveryDetailsActivity) target).getPayAmount(),
                    (TransitionInfo) info
                );
                // If either flag is true, the transition is stored and the confirm screen opens
                // instead of changing state here.
                if (outPickup.e == true || outPickup.f == true) {
                    final String screenTitle = ResourceUtils.getString(R.string.fd_label_customer_confirm);
                    String title = ResourceUtils.getString(R.string.fd_label_moto_collect_customer);
                    title = StringsKt.removeSuffix(title, ":");
                    // The alert stays empty unless the order has bad weather info with a non-null
                    // message.
                    String alert = "";
                    final BadWeatherInfo weatherInfo = FdDeliveryDetailsActivity.getOrder((FdDeliveryDetailsActivity) target).getBadWeatherInfo();
                    if (weatherInfo != null) {
                        final String message = weatherInfo.getMessage();
                        if (message != null) {
                            alert = message;
                        }
                    }

                    ((FdDeliveryDetailsActivity) target).setPendingTransition((TransitionInfo) info);


                    ((FdDeliveryDetailsActivity) target).showConfirmScreen(
                        outPickup,
                        screenTitle,
                        ((TransitionInfo) info).actionName,
                        FdDeliveryDetailsActivity.getOrder((FdDeliveryDetailsActivity) target).getTotalAmount(),
                        title,
                        alert,
                        R.color.fd_collect
                    );

                    break;
                }

                ((DeliveryDetailsPresenter) ((FdDeliveryDetailsActivity) target).presenter).changeOrderState(
                    ((FdDeliveryDetailsActivity) target).orderStateId,
                    ((TransitionInfo) info).stateId,
                    null,
                    0
                );
                break;
            }
            default: throw null;
        }

    }
}
