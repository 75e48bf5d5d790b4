/*
 * Dialog button that only dismisses the dialog; it holds no state, so the one shared instance
 * serves every dialog.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.delivery;

import android.content.DialogInterface;

public final class DismissClickListener
    implements DialogInterface.OnClickListener
{

    public static final DismissClickListener instance = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
