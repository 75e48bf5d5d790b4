package app.delivery.shared.common.helper;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.Date;

import app.delivery.core.util.DateFormatType;

/** The check-in screen's time helpers (HH:mm) and dialogs. */
public final class DateUtil {

    private DateUtil() {
    }

    /** The hour and minute of an HH:mm text, or null when the text is no such time. */
    public static int[] parseTime(String text) {
        if (text == null || !text.matches("\\d{1,2}:\\d{2}")) {
            return null;
        }
        String[] parts = text.split(":");
        int hour = Integer.parseInt(parts[0]);
        int minute = Integer.parseInt(parts[1]);
        return hour < 24 && minute < 60 ? new int[]{hour, minute} : null;
    }

    public static String formatTime(long millis, DateFormatType type) {
        return app.delivery.core.common.helper.DateUtil.formatDate(new Date(millis), type);
    }

    public static void showMessageDialog(Activity activity, String title, String message,
                                         DialogInterface.OnClickListener onOk) {
        showActionDialog(activity, title, message, activity.getString(android.R.string.ok), onOk);
    }

    public static void showActionDialog(Activity activity, String title, String message, String action,
                                        DialogInterface.OnClickListener onAction) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(action, onAction)
                .show();
    }
}
