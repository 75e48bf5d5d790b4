package fd.delivery.app.presentation.widget.sheet;

import android.content.Context;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import vn.foody.delivery.R;

/**
 * The sheet that confirms an order's step: its title and message, a note when asked for; the
 * cancel button only where the order type allows it. The listener gets the choice.
 */
public class ActionSheet {

    public final Context context;
    public int orderType;
    public boolean showCancelReason;
    public boolean showNote;
    public boolean requirePhoto;
    public boolean requireSignature;
    public boolean requireOtp;
    public String title;
    public String message;
    public String selectedReason;
    public boolean allowCancel;
    public Listener listener;

    public ActionSheet(Context context) {
        this.context = context;
    }

    public void show() {
        EditText noteView = showNote ? new EditText(context) : null;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title != null ? title : context.getString(R.string.fd_dialog_title_notification))
                .setMessage(message)
                .setView(noteView)
                .setCancelable(false)
                .setPositiveButton(R.string.fd_action_confirm, (dialog, which) ->
                        listener.onConfirmed(noteView != null ? noteView.getText().toString() : selectedReason));
        if (allowCancel) {
            builder.setNegativeButton(R.string.fd_action_cancel, (dialog, which) -> listener.onCancelled());
        }
        builder.show();
    }

    public interface Listener {
        void onConfirmed(String note);

        void onCancelled();
    }
}
