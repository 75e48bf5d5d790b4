/*
 * Supplies one shared dialog click listener that closes whichever dialog it is attached to, used
 * for cancel buttons.
 */
package com.pellavio.delivery.presentation.ui.home.profile.contract;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
