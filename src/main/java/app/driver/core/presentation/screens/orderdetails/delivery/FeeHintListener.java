package app.driver.core.presentation.screens.orderdetails.delivery;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import fd.delivery.app.domain.order.model.FeeLine;

/** A bill row with hints: a tap shows the row's label and its hints, one a line. */
public final class FeeHintListener implements View.OnClickListener {

    public final FeeLine feeItem;
    public final Context context;

    public FeeHintListener(FeeLine feeItem, Context context) {
        this.feeItem = feeItem;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(context)
                .setTitle(feeItem.getLabel() != null ? feeItem.getLabel().getText() : null)
                .setMessage(TextUtils.join("\n", feeItem.getHints()))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
