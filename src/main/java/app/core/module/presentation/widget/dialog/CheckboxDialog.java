package app.core.module.presentation.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import common.app.core.presentation.widget.dialog.ActionDialog;
import vn.foody.delivery.R;

/**
 * A message with a "don't remind me again" box. Its fields are set, then {@link #setup()} builds
 * it; the positive button calls its listener with the dialog, which reads {@link #isChecked()}.
 */
public class CheckboxDialog extends AlertDialog {

    public int iconRes;
    public String title;
    public String message;
    public String positiveText;
    public ActionDialog.ActionListener positiveListener;
    public String negativeText;
    public ActionDialog.ActionListener negativeListener;
    public boolean cancelable = true;
    private CheckBox checkBox;

    public CheckboxDialog(Context context) {
        super(context);
    }

    public void setup() {
        if (iconRes != 0) {
            setIcon(iconRes);
        }
        setTitle(title);
        setMessage(message);
        checkBox = new CheckBox(getContext());
        checkBox.setText(R.string.fd_label_do_not_remind_again);
        setView(checkBox, 48, 0, 48, 0);
        setButton(BUTTON_POSITIVE, positiveText, listenerOf(positiveListener));
        if (negativeText != null) {
            setButton(BUTTON_NEGATIVE, negativeText, listenerOf(negativeListener));
        }
        setCancelable(cancelable);
    }

    public boolean isChecked() {
        return checkBox != null && checkBox.isChecked();
    }

    private DialogInterface.OnClickListener listenerOf(ActionDialog.ActionListener listener) {
        return (dialog, which) -> {
            if (listener != null) {
                listener.onAction(this);
            } else {
                dismiss();
            }
        };
    }
}
