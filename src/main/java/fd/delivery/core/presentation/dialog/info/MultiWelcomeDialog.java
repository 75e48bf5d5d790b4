package fd.delivery.core.presentation.dialog.info;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** A dialog that tells the driver about a kind of order: an icon, a title, a text and one or two buttons. */
public class MultiWelcomeDialog extends AlertDialog {

    public int iconRes;
    public CharSequence title;
    public CharSequence content;
    public String positiveText;
    public String negativeText;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;
    public boolean cancelable;

    public MultiWelcomeDialog(Context context) {
        super(context);
    }

    /** Puts the fields set so far on the dialog; the negative button only when it has a text. */
    public void build() {
        setIcon(iconRes);
        setTitle(title);
        setMessage(content);
        setButton(BUTTON_POSITIVE, positiveText, positiveListener);
        if (negativeText != null) {
            setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
        }
        setCancelable(cancelable);
    }
}
