package app.delivery.core.local.util;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** The map screens' location check and their one-button message dialog. */
public final class DateUtil {

    private DateUtil() {
    }

    /** Whether a fix was ever had: 0/0 is the fields' default, and the range is the globe's. */
    public static boolean isValidLocation(double lat, double lng) {
        return !(lat == 0.0 && lng == 0.0) && lat >= -90.0 && lat <= 90.0 && lng >= -180.0 && lng <= 180.0;
    }

    public static void showDialog(Activity activity, String title, String message, String buttonText,
                                  DialogInterface.OnClickListener onClick) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(buttonText, onClick)
                .show();
    }
}
