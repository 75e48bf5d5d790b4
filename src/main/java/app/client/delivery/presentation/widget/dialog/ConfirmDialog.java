package app.client.delivery.presentation.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A notice with a title, a message and two buttons, built from its fields by {@link #prepare()}. */
public class ConfirmDialog extends AlertDialog {

    public int type;
    public String title;
    public CharSequence message;
    public String positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public String negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public boolean cancelable = true;

    public ConfirmDialog(Context context) {
        super(context);
    }

    public void prepare() {
        setTitle(title);
        setMessage(message);
        setButton(BUTTON_POSITIVE, positiveText, positiveListener);
        setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
        setCancelable(cancelable);
    }
}
