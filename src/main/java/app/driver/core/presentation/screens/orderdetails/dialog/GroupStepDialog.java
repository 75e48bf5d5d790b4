package app.driver.core.presentation.screens.orderdetails.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

/**
 * A step of an order group done: the group's orders as dots (the done one in the tint colour),
 * the title and text, and the one button that goes on.
 */
public class GroupStepDialog {

    public final Context context;
    public AlertDialog dialog;

    public GroupStepDialog(Context context) {
        this.context = context;
    }

    public void setData(int icon, List<Boolean> marks, int tintColor, String title, String content, String buttonText,
                        DialogInterface.OnClickListener listener, boolean cancelable) {
        SpannableStringBuilder message = new SpannableStringBuilder();
        for (Boolean mark : marks) {
            int start = message.length();
            message.append(Boolean.TRUE.equals(mark) ? "\u25CF " : "\u25CB ");
            if (Boolean.TRUE.equals(mark)) {
                message.setSpan(new ForegroundColorSpan(tintColor), start, message.length(), 0);
            }
        }
        message.append("\n").append(content);
        dialog = new AlertDialog.Builder(context)
                .setIcon(icon)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, listener)
                .setCancelable(cancelable)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
