package app.delivery.core.common.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.util.Patterns;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;

import app.delivery.core.util.DateFormatType;
import app.delivery.core.widget.dialog.DialogHelper;
import vn.foody.delivery.R;

/** Date formatting and text helpers of the delivery screens. */
public final class DateUtil {

    private DateUtil() {
    }

    /**
     * Formats a server time given as epoch seconds or milliseconds in digits; any other text is
     * returned as it is.
     */
    public static String formatDate(String time, DateFormatType type) {
        if (time == null) {
            return "";
        }
        long millis = digitsToMillis(time);
        return millis < 0 ? time : new SimpleDateFormat(type.pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** Epoch seconds or milliseconds in digits, in milliseconds; -1 for any other text. */
    private static long digitsToMillis(String time) {
        long value;
        try {
            value = Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
        // Ten digits or fewer are seconds.
        return value < 100_000_000_000L ? value * 1000L : value;
    }

    /**
     * A server time (epoch seconds or milliseconds in digits, or yyyy-MM-dd HH:mm:ss) in
     * milliseconds; a time that is neither never comes (Long.MAX_VALUE).
     */
    public static long toMillis(String time) {
        long millis = digitsToMillis(time);
        if (millis >= 0) {
            return millis;
        }
        Date date = parseDate(time, DateFormatType.YYYY_MM_DD_HH_MM_SS);
        return date == null ? Long.MAX_VALUE : date.getTime();
    }

    /** The date of text in the type's pattern, or null when there is none. */
    public static Date parseDate(String text, DateFormatType type) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(type.pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** A date in the type's pattern; no date is empty. */
    public static String formatDate(Date date, DateFormatType type) {
        return date == null ? "" : new SimpleDateFormat(type.pattern, Locale.getDefault()).format(date);
    }

    /** Marks each web link and phone number of content in spannable with a copy of span's role. */
    public static void addLinks(String content, Spannable spannable, ClickableSpan span) {
        Matcher web = Patterns.WEB_URL.matcher(content);
        while (web.find()) {
            spannable.setSpan(new LinkSpan(span, web.group()), web.start(), web.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        Matcher phone = Patterns.PHONE.matcher(content);
        while (phone.find()) {
            spannable.setSpan(new LinkSpan(span, phone.group()), phone.start(), phone.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** Hands the tapped link's own text to the given span's owner. */
    private static final class LinkSpan extends ClickableSpan {
        private final ClickableSpan target;
        private final String link;

        LinkSpan(ClickableSpan target, String link) {
            this.target = target;
            this.link = link;
        }

        @Override
        public void onClick(android.view.View widget) {
            if (target instanceof LinkTarget) {
                ((LinkTarget) target).onLinkClicked(link);
            } else {
                target.onClick(widget);
            }
        }
    }

    /** A span that wants the tapped link's text. */
    public interface LinkTarget {
        void onLinkClicked(String link);
    }

    /** Asks the driver to confirm: the positive button runs onConfirm, the negative onClose (null: it only closes). */
    public static void showConfirmDialog(Activity activity, String title, String message, String confirmText,
            DialogInterface.OnClickListener onConfirm, String closeText, DialogInterface.OnClickListener onClose) {
        DialogHelper.showConfirmDialog(activity, title, message, confirmText, onConfirm, closeText, onClose, true);
    }

    /** Tells the driver something: the OK button runs onOk (null: it only closes). */
    public static void showAlertDialog(Activity activity, String title, String message,
            DialogInterface.OnClickListener onOk) {
        showConfirmDialog(activity, title, message, activity.getString(R.string.fd_action_ok), onOk, null, null);
    }

    /** Offers to call the phone number: the call button runs onCall, the close button onClose. */
    public static void showCallDialog(Activity activity, String phone, DialogInterface.OnClickListener onCall,
            DialogInterface.OnClickListener onClose) {
        showConfirmDialog(activity, activity.getString(R.string.fd_action_call), phone,
                activity.getString(R.string.fd_action_call), onCall, activity.getString(R.string.fd_action_close), onClose);
    }
}
