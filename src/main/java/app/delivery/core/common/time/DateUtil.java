package app.delivery.core.common.time;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.delivery.core.util.DateFormatType;
import app.delivery.core.widget.dialog.DialogHelper;

/** The hub schedule screens' date helpers (days and weeks in the device's time zone) and dialogs. */
public final class DateUtil {

    private DateUtil() {
    }

    public static String format(long millis, DateFormatType type) {
        return new SimpleDateFormat(type.pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatDate(long millis, DateFormatType type) {
        return format(millis, type);
    }

    /** The time of a server day (yyyy-MM-dd), or 0 when the text is no such day. */
    public static long parseDate(String text) {
        if (text == null) {
            return 0L;
        }
        try {
            return new SimpleDateFormat(DateFormatType.YYYY_MM_DD.pattern, Locale.US).parse(text).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    /** The start of the Monday of the date's week. */
    public static Date getStartOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int sinceMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DATE, -sinceMonday);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static Date getEndOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    /** Minutes as hours and minutes, e.g. 90 is 1h30. */
    public static String formatDuration(int minutes) {
        return String.format(Locale.US, "%dh%02d", minutes / 60, minutes % 60);
    }

    public static void showConfirmDialog(Activity activity, String title, String message,
                                         String positiveText, DialogInterface.OnClickListener onPositive,
                                         String negativeText, DialogInterface.OnClickListener onNegative) {
        DialogHelper.showConfirmDialog(activity, title, message, positiveText, onPositive, negativeText, onNegative, true);
    }

    public static void showMessageDialog(Activity activity, String title, String message,
                                         String okText, DialogInterface.OnClickListener onOk) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, onOk)
                .show();
    }
}
