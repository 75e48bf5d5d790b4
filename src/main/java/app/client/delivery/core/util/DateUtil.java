package app.client.delivery.core.util;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** The settings' message dialog: a title, a message and one button. */
public final class DateUtil {

    private DateUtil() {
    }

    public static AlertDialog showMessageDialog(Activity activity, String title, String message, String button,
                                                DialogInterface.OnClickListener listener, boolean cancelable) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, listener)
                .setCancelable(cancelable)
                .show();
    }
}
