/*
 * Shows one warning dialog whose message is formatted with the "orderCode" intent extra. The
 * activity has no content view and no title, so the dialog is all that appears. The dialog's
 * button dismisses it and closes the activity without an animation, and the back key is ignored.
 */
package com.pellavio.delivery.presentation.ui.assignorder.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;

import common.app.core.presentation.widget.dialog.ActionDialog;
import common.app.core.presentation.widget.dialog.ActionDialogData;
import common.app.core.data.helper.DateUtil;
import app.delivery.core.util.ResourceUtils;

import androidx.appcompat.app.AppCompatActivity;

import vn.foody.delivery.R;

public final class FdIgnoredAssignActivity extends AppCompatActivity {

    public String orderCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        orderCode = getIntent().getStringExtra("orderCode");

        // A missing extra becomes an empty string, so the message is formatted with an empty code
        // rather than null.
        if (orderCode == null) {
            orderCode = "";
        }

        ActionDialogData dialogData = new ActionDialogData();

        dialogData.iconResId = R.drawable.fd_ic_warning;
        dialogData.message = ResourceUtils.getFormattedString(R.string.fd_error_auto_accept_time_out_2, new Object[]{orderCode});
        dialogData.positiveText = ResourceUtils.getString(R.string.fd_action_got_it);

        dialogData.listener = new ActionDialog.ActionListener() {
            @Override
            public void onAction(DialogInterface dialogInterface) {
                dialogInterface.dismiss();

                finish();
                // Zero animations make the activity vanish together with the dialog.
                overridePendingTransition(0, 0);
            }
        };

        DateUtil.showActionDialog(this, dialogData);
    }

    /**
     * Back presses are swallowed, so the activity does not close through the back key.
     */
    @Override
    public void onBackPressed() {
        // DO NOTHING
    }
}
