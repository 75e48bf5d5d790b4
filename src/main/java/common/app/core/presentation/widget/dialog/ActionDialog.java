package common.app.core.presentation.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * A dialog that asks for one action. It closes only through its buttons: the action button calls
 * the data's listener with the dialog, the cancel button (shown when the data gives its text)
 * dismisses it.
 */
public final class ActionDialog {

    public interface ActionListener {
        void onAction(DialogInterface dialog);
    }

    private ActionDialog() {
    }

    public static AlertDialog show(Activity activity, final ActionDialogData data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(data.message)
                .setCancelable(false);
        if (data.iconResId != 0) {
            builder.setIcon(data.iconResId);
        }
        if (data.title != null) {
            builder.setTitle(data.title);
        }
        builder.setPositiveButton(data.positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (data.listener != null) {
                    data.listener.onAction(dialog);
                } else {
                    dialog.dismiss();
                }
            }
        });
        if (data.negativeText != null) {
            builder.setNegativeButton(data.negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        return builder.show();
    }
}
