package app.core.delivery.presentation.ui.home.order.pick;

import android.app.AlertDialog;
import android.content.Context;

import app.core.delivery.model.order.detail.Order;

import vn.foody.delivery.R;

/**
 * A grouped order's further addresses, listed for the driver, who accepts the order from here or
 * closes the list.
 */
public final class OrderPickDialog {

    private final Context context;
    private final Order order;
    public OrderPickDialogListener listener;

    public OrderPickDialog(Context context, Order order) {
        this.context = context;
        this.order = order;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.fd_label_more_addresses)
                .setItems(order.getMoreAddresses().toArray(new String[0]), null)
                .setPositiveButton(R.string.fd_action_accept, (dialog, which) -> {
                    if (listener != null) {
                        listener.onAccept(order);
                    }
                })
                .setNegativeButton(R.string.fd_action_close, null)
                .show();
    }
}
