package app.client.delivery.presentation.ui.home.profile.settings.singleassign;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import vn.foody.delivery.R;

/** What single assignment is: an order offered to this driver alone, to accept in time. */
public final class SingleAssignDialog {

    private SingleAssignDialog() {
    }

    public static AlertDialog show(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.fd_label_single_assign)
                .setMessage(R.string.fd_label_single_assign_info)
                .setPositiveButton(R.string.fd_action_close, null)
                .show();
    }
}
