package common.app.core.presentation.widget.dialog;

/**
 * What an action dialog shows: an optional icon and title, the message, the action button with
 * its listener, and an optional cancel button.
 */
public class ActionDialogData {

    public int iconResId;
    public String title;
    public CharSequence message;
    public String positiveText;
    public String negativeText;
    public ActionDialog.ActionListener listener;
}
