/*
 * Builds a cancelable, full-width dialog anchored to the bottom of the screen, with start over,
 * discard and cancel buttons, and forwards each tap to a DiscardListener. The dialog is created
 * once in the constructor and reused for every show. show and dismiss do nothing when UsageTracker
 * reports the given context invalid. The button handlers read the listener field on each click, so
 * a listener set after construction still takes effect.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalveren.sz.mediasdk.mediautils.ScreenUtils;

import app.logging3.AppLogger;
import app.media4.UsageTracker;

import res.LayoutIds;
import res.StringIds;
import res.StyleIds;
import res.ViewIds;

import app.delivery.core.util.ResourceUtils;

public class DiscardDialog implements View.OnClickListener {

    /**
     * May be null, in which case button taps are ignored; it is read at click time, not captured
     * when the dialog is built.
     */
    public DiscardListener listener;
    public Dialog dialog;

    public DiscardDialog(Context context) {
        this.dialog = createDialog(context);
    }

    public final Dialog createDialog(Context context) {
        final Dialog dialog = new Dialog(context, StyleIds.customerDialog);
        // Touching outside or pressing back closes the dialog without any DiscardListener
        // callback, since no cancel listener is attached.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(LayoutIds.media_sdk_dialog_discard);

        Window window = dialog.getWindow();
        // getWindow can return null; then the default width, gravity and animation stay in place.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Full screen width plus bottom gravity makes the dialog span the screen along its
            // lower edge.
            params.width = ScreenUtils.getScreenWidth(context);
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            window.setWindowAnimations(StyleIds.dialogWindowAnim);
        }
        TextView startOver = dialog.findViewById(ViewIds.tv_start_over);
        startOver.setText(ResourceUtils.getString(StringIds.media_sdk_btn_startover));
        startOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener receives the dialog itself and the button does not dismiss it,
                    // so closing it is up to the listener.
                    listener.onStartOver(dialog);
                }
            }
        });
        TextView discard = dialog.findViewById(ViewIds.tv_discard);
        discard.setText(ResourceUtils.getString(StringIds.media_sdk_pick_button_discard));
        discard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDiscard(dialog);
                }
            }
        });
        TextView cancel = dialog.findViewById(ViewIds.tv_cancel);
        cancel.setText(ResourceUtils.getString(StringIds.media_sdk_btn_cancel));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Cancel is always reported with forceQuit false.
                    listener.onCancel(dialog, false);
                }
            }
        });
        return dialog;
    }

    public void setListener(DiscardListener listener) {
        this.listener = listener;
    }

    public void show(Context context) {
        // Exceptions thrown by show are logged rather than propagated, so a failed show leaves the
        // caller running.
        if (dialog != null && !UsageTracker.isContextInvalid(context)) {
            try {
                dialog.show();
            } catch (Exception e) {
                AppLogger.error(e, "showLoadingDialog error");
            }
        }
    }

    public void dismiss(Context context) {
        // An invalid context returns early before the dialog is touched; otherwise it dismisses
        // only a showing dialog, so repeated calls do nothing.
        if (UsageTracker.isContextInvalid(context)) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * One callback per button, each given the dialog so the handler can close it.
     */
    public interface DiscardListener {
        void onCancel(Dialog dialog, boolean forceQuit);
        void onDiscard(Dialog dialog);
        void onStartOver(Dialog dialog);
    }
}
