package app.delivery.core.data.common;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import core.delivery.app.data.remote.meta.PasswordPolicy;

/** The older app's form checks and message dialog. */
public final class DateUtil {

    private DateUtil() {
    }

    public static boolean isValidPassword(String password, PasswordPolicy policy) {
        return policy.accepts(password);
    }

    public static void showDialog(Activity activity, String title, String message,
                                  DialogInterface.OnClickListener onOk) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onOk)
                .show();
    }

    public static void showDialog(Activity activity, String title, String message, String okText,
                                  DialogInterface.OnClickListener onOk) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, onOk)
                .show();
    }
}
